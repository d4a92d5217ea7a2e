/*
 * Wraps the temp-key header layout, whose root is a single TextView serving both as getRoot and as
 * tvBarrierKeysTitle.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.smarthome.R;

public final class ItemAccessBarrierTempKeyHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvBarrierKeysTitle;

  private ItemAccessBarrierTempKeyHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tvBarrierKeysTitle) {
    this.rootView = rootView;
    this.tvBarrierKeysTitle = tvBarrierKeysTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccessBarrierTempKeyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccessBarrierTempKeyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so layout parameters come from the parent,
    // then added to it only when attachToParent is true; a null parent then throws.
    View root = inflater.inflate(R.layout.item_access_barrier_temp_key_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccessBarrierTempKeyHeaderBinding bind(@NonNull View rootView) {
    // A null input fails here with the message rootView rather than later in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title field and the root are the same object, and a root that is not a TextView throws a
    // ClassCastException.
    TextView tvBarrierKeysTitle = (TextView) rootView;

    return new ItemAccessBarrierTempKeyHeaderBinding((TextView) rootView, tvBarrierKeysTitle);
  }
}

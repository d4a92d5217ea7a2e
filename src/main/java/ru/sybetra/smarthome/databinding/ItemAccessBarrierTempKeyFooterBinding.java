/*
 * Wraps the temp-key footer layout, whose root is a lone TextView exposed both through getRoot and
 * as tvDisclaimer.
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

public final class ItemAccessBarrierTempKeyFooterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvDisclaimer;

  private ItemAccessBarrierTempKeyFooterBinding(@NonNull TextView rootView,
      @NonNull TextView tvDisclaimer) {
    this.rootView = rootView;
    this.tvDisclaimer = tvDisclaimer;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccessBarrierTempKeyFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccessBarrierTempKeyFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent give layout parameters to the root. Attaching happens
    // afterwards only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_access_barrier_temp_key_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccessBarrierTempKeyFooterBinding bind(@NonNull View rootView) {
    // This explicit check raises a NullPointerException with the message rootView before the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The disclaimer is the root itself, so no child lookup occurs, and a root of any other type
    // throws a ClassCastException.
    TextView tvDisclaimer = (TextView) rootView;

    return new ItemAccessBarrierTempKeyFooterBinding((TextView) rootView, tvDisclaimer);
  }
}

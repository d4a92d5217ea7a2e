/*
 * Wraps the item_intercom_choice_title layout, a lone TextView, as a ViewBinding. inflate creates
 * it, optionally adds it to a parent, and passes it to bind, which returns a binding whose getRoot
 * is that TextView.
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

public final class ItemIntercomChoiceTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemIntercomChoiceTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntercomChoiceTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntercomChoiceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_intercom_choice_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntercomChoiceTitleBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what makes a null view fail here instead of
    // yielding a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemIntercomChoiceTitleBinding((TextView) rootView);
  }
}

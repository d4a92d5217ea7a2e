/*
 * Wraps the item_hour layout, a single MaterialButton that serves both as the root and as the
 * mbHour field. Both inflate overloads end in bind, which needs no child search.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class ItemHourBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton mbHour;

  private ItemHourBinding(@NonNull MaterialButton rootView, @NonNull MaterialButton mbHour) {
    this.rootView = rootView;
    this.mbHour = mbHour;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it shape the button's layout params without
    // adding it; the flag below decides that.
    View root = inflater.inflate(R.layout.item_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHourBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialButton throws ClassCastException here; both fields then refer
    // to one object.
    MaterialButton mbHour = (MaterialButton) rootView;

    return new ItemHourBinding((MaterialButton) rootView, mbHour);
  }
}

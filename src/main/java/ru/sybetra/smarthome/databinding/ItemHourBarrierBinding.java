/*
 * Binds the item_hour_barrier layout, whose root is itself a MaterialButton. inflate builds the
 * view and calls bind, which checks for null and exposes the same button both as getRoot and as
 * mbHour.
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

public final class ItemHourBarrierBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton mbHour;

  private ItemHourBarrierBinding(@NonNull MaterialButton rootView, @NonNull MaterialButton mbHour) {
    this.rootView = rootView;
    this.mbHour = mbHour;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHourBarrierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHourBarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hour_barrier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHourBarrierBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a binding holding null would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mbHour is the root view, not a child, so no id lookup is done and mbHour and getRoot always
    // return the same object.
    MaterialButton mbHour = (MaterialButton) rootView;

    return new ItemHourBarrierBinding((MaterialButton) rootView, mbHour);
  }
}

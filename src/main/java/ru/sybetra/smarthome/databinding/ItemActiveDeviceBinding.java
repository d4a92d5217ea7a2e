/*
 * Holds the active-device item, whose whole layout is one LinearButtonBig root with no child views
 * bound; inflate builds it from its resource and bind casts it.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.linearButton.ui.LinearButtonBig;

public final class ItemActiveDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearButtonBig rootView;

  private ItemActiveDeviceBinding(@NonNull LinearButtonBig rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearButtonBig getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActiveDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActiveDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false keeps the parent's layout parameters for the root, and attachToParent
    // true with a null parent throws.
    View root = inflater.inflate(R.layout.item_active_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActiveDeviceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // A null root fails here with the message rootView before any cast.
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearButtonBig throws a ClassCastException.
    return new ItemActiveDeviceBinding((LinearButtonBig) rootView);
  }
}

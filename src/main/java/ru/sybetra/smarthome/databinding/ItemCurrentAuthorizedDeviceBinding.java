/*
 * Binds the item_current_authorized_device layout, a LinearLayout holding a divider view and two
 * LinearButtonBig buttons, lbCurrentDevice and lbTerminateOtherSessions. Inflating passes the new
 * root to bind. bind resolves the three children in a fixed order and throws on the first one
 * missing, so every public field of a returned binding is non-null.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.linearButton.ui.LinearButtonBig;

public final class ItemCurrentAuthorizedDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearButtonBig lbCurrentDevice;

  @NonNull
  public final LinearButtonBig lbTerminateOtherSessions;

  private ItemCurrentAuthorizedDeviceBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull LinearButtonBig lbCurrentDevice, @NonNull LinearButtonBig lbTerminateOtherSessions) {
    this.rootView = rootView;
    this.divider = divider;
    this.lbCurrentDevice = lbCurrentDevice;
    this.lbTerminateOtherSessions = lbTerminateOtherSessions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrentAuthorizedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrentAuthorizedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent while still
    // returning the root itself. The manual addView below attaches it when asked.
    View root = inflater.inflate(R.layout.item_current_authorized_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrentAuthorizedDeviceBinding bind(@NonNull View rootView) {
    // Lookups run divider, lbCurrentDevice, then lbTerminateOtherSessions. If lbCurrentDevice is
    // absent, the break leaves id at R.id.lbCurrentDevice, so the message names it and the last
    // lookup never runs.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.lbCurrentDevice;
      LinearButtonBig lbCurrentDevice = ViewBindings.findChildViewById(rootView, id);
      if (lbCurrentDevice == null) {
        break missingId;
      }

      id = R.id.lbTerminateOtherSessions;
      LinearButtonBig lbTerminateOtherSessions = ViewBindings.findChildViewById(rootView, id);
      if (lbTerminateOtherSessions == null) {
        break missingId;
      }

      return new ItemCurrentAuthorizedDeviceBinding((LinearLayout) rootView, divider, lbCurrentDevice, lbTerminateOtherSessions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

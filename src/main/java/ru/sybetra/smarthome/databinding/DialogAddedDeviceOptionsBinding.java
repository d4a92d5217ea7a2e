/*
 * Exposes the views of the dialog_added_device_options layout: four LinearLayout option rows, a
 * divider and two text views. inflate creates the view tree and calls bind. bind finds each child
 * by id, stops at the first absent one, and throws a NullPointerException naming that resource. On
 * success, every field is final and non-null for the life of the binding.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.dialog_added_device_options.
 */
public final class DialogAddedDeviceOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llChangeTariff;

  @NonNull
  public final LinearLayout llChangeTimezone;

  @NonNull
  public final LinearLayout llChangeWifiNetwork;

  @NonNull
  public final LinearLayout llDeleteCamera;

  /**
   * Declared as a plain View, so a widget of any class under this id satisfies bind.
   */
  @NonNull
  public final View mdDivider2;

  @NonNull
  public final TextView tvCameraName;

  @NonNull
  public final TextView tvConnectionType;

  private DialogAddedDeviceOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llChangeTariff, @NonNull LinearLayout llChangeTimezone, @NonNull LinearLayout llChangeWifiNetwork, @NonNull LinearLayout llDeleteCamera, @NonNull View mdDivider2, @NonNull TextView tvCameraName, @NonNull TextView tvConnectionType) {
    this.rootView = rootView;
    this.llChangeTariff = llChangeTariff;
    this.llChangeTimezone = llChangeTimezone;
    this.llChangeWifiNetwork = llChangeWifiNetwork;
    this.llDeleteCamera = llDeleteCamera;
    this.mdDivider2 = mdDivider2;
    this.tvCameraName = tvCameraName;
    this.tvConnectionType = tvConnectionType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddedDeviceOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddedDeviceOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned View is the layout root. addView then
    // attaches it only on request, and requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_added_device_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddedDeviceOptionsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the catch-all message below can name the failing view.
    // For example, if llDeleteCamera and tvCameraName are both absent, llDeleteCamera is reported
    // because it is checked first.
    missingId: {
      id = R.id.llChangeTariff;
      // The result is cast to LinearLayout on assignment, so a row built from a different layout
      // class throws ClassCastException.
      LinearLayout llChangeTariff = ViewBindings.findChildViewById(rootView, id);
      if (llChangeTariff == null) {
        break missingId;
      }

      id = R.id.llChangeTimezone;
      LinearLayout llChangeTimezone = ViewBindings.findChildViewById(rootView, id);
      if (llChangeTimezone == null) {
        break missingId;
      }

      id = R.id.llChangeWifiNetwork;
      LinearLayout llChangeWifiNetwork = ViewBindings.findChildViewById(rootView, id);
      if (llChangeWifiNetwork == null) {
        break missingId;
      }

      id = R.id.llDeleteCamera;
      LinearLayout llDeleteCamera = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteCamera == null) {
        break missingId;
      }

      id = R.id.mdDivider2;
      View mdDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (mdDivider2 == null) {
        break missingId;
      }

      id = R.id.tvCameraName;
      TextView tvCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraName == null) {
        break missingId;
      }

      id = R.id.tvConnectionType;
      TextView tvConnectionType = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionType == null) {
        break missingId;
      }

      // All seven children were found. The root itself must be a LinearLayout, or this cast
      // throws.
      return new DialogAddedDeviceOptionsBinding((LinearLayout) rootView, llChangeTariff, llChangeTimezone, llChangeWifiNetwork, llDeleteCamera, mdDivider2, tvCameraName, tvConnectionType);
    }
    // Converts the numeric id kept by the failed step into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

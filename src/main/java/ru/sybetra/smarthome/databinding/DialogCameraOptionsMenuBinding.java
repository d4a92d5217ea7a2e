/*
 * Binds the dialog_camera_options_menu layout: a shimmer container, a LinearLayout of loaded
 * options and eight MaterialButtons, all exposed as final fields. inflate creates the views and
 * passes the root to bind, or callers can bind an existing root directly. bind resolves all ten
 * children in a fixed order. If any is absent, no binding is built and a NullPointerException
 * names the first absent id, so a returned binding never has a null field.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.dialog_camera_options_menu.
 */
public final class DialogCameraOptionsMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field uses the com.facebook.shimmer class, not the app's own ShimmerFrameLayout that
   * CameraSmallItemBinding uses. If the layout places the other class under this id, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShimmerFrameLayout cameraOptionsShimmer;

  @NonNull
  public final LinearLayout llLoadedOptions;

  @NonNull
  public final MaterialButton mbCameraDetectionAreas;

  @NonNull
  public final MaterialButton mbCameraInfo;

  @NonNull
  public final MaterialButton mbCameraSettings;

  @NonNull
  public final MaterialButton mbConnectSipMonitor;

  @NonNull
  public final MaterialButton mbRebootCamera;

  @NonNull
  public final MaterialButton mbRenameCamera;

  @NonNull
  public final MaterialButton mbRenameIntercom;

  @NonNull
  public final MaterialButton mbUpgradeCamera;

  private DialogCameraOptionsMenuBinding(@NonNull LinearLayout rootView, @NonNull ShimmerFrameLayout cameraOptionsShimmer, @NonNull LinearLayout llLoadedOptions, @NonNull MaterialButton mbCameraDetectionAreas, @NonNull MaterialButton mbCameraInfo, @NonNull MaterialButton mbCameraSettings, @NonNull MaterialButton mbConnectSipMonitor, @NonNull MaterialButton mbRebootCamera, @NonNull MaterialButton mbRenameCamera, @NonNull MaterialButton mbRenameIntercom, @NonNull MaterialButton mbUpgradeCamera) {
    this.rootView = rootView;
    this.cameraOptionsShimmer = cameraOptionsShimmer;
    this.llLoadedOptions = llLoadedOptions;
    this.mbCameraDetectionAreas = mbCameraDetectionAreas;
    this.mbCameraInfo = mbCameraInfo;
    this.mbCameraSettings = mbCameraSettings;
    this.mbConnectSipMonitor = mbConnectSipMonitor;
    this.mbRebootCamera = mbRebootCamera;
    this.mbRenameCamera = mbRenameCamera;
    this.mbRenameIntercom = mbRenameIntercom;
    this.mbUpgradeCamera = mbUpgradeCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraOptionsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraOptionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root. Attaching, if asked for, happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_camera_options_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraOptionsMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id. If both mbRebootCamera and mbUpgradeCamera are absent, the
    // exception names mbRebootCamera, since it is checked earlier.
    missingId: {
      id = R.id.cameraOptionsShimmer;
      // The generic lookup casts to ShimmerFrameLayout on assignment. A view of another class with
      // this id throws ClassCastException instead of breaking out.
      ShimmerFrameLayout cameraOptionsShimmer = ViewBindings.findChildViewById(rootView, id);
      if (cameraOptionsShimmer == null) {
        break missingId;
      }

      id = R.id.llLoadedOptions;
      LinearLayout llLoadedOptions = ViewBindings.findChildViewById(rootView, id);
      if (llLoadedOptions == null) {
        break missingId;
      }

      id = R.id.mbCameraDetectionAreas;
      // Each of the eight buttons must be a MaterialButton or a subclass. A plain Button with one
      // of these ids fails the cast, not the null check.
      MaterialButton mbCameraDetectionAreas = ViewBindings.findChildViewById(rootView, id);
      if (mbCameraDetectionAreas == null) {
        break missingId;
      }

      id = R.id.mbCameraInfo;
      MaterialButton mbCameraInfo = ViewBindings.findChildViewById(rootView, id);
      if (mbCameraInfo == null) {
        break missingId;
      }

      id = R.id.mbCameraSettings;
      MaterialButton mbCameraSettings = ViewBindings.findChildViewById(rootView, id);
      if (mbCameraSettings == null) {
        break missingId;
      }

      id = R.id.mbConnectSipMonitor;
      MaterialButton mbConnectSipMonitor = ViewBindings.findChildViewById(rootView, id);
      if (mbConnectSipMonitor == null) {
        break missingId;
      }

      id = R.id.mbRebootCamera;
      MaterialButton mbRebootCamera = ViewBindings.findChildViewById(rootView, id);
      if (mbRebootCamera == null) {
        break missingId;
      }

      id = R.id.mbRenameCamera;
      MaterialButton mbRenameCamera = ViewBindings.findChildViewById(rootView, id);
      if (mbRenameCamera == null) {
        break missingId;
      }

      id = R.id.mbRenameIntercom;
      MaterialButton mbRenameIntercom = ViewBindings.findChildViewById(rootView, id);
      if (mbRenameIntercom == null) {
        break missingId;
      }

      id = R.id.mbUpgradeCamera;
      MaterialButton mbUpgradeCamera = ViewBindings.findChildViewById(rootView, id);
      if (mbUpgradeCamera == null) {
        break missingId;
      }

      // The order of arguments here must follow the constructor's parameter order. Nine of them
      // share the MaterialButton or LinearLayout types, so a swap would still compile.
      return new DialogCameraOptionsMenuBinding((LinearLayout) rootView, cameraOptionsShimmer, llLoadedOptions, mbCameraDetectionAreas, mbCameraInfo, mbCameraSettings, mbConnectSipMonitor, mbRebootCamera, mbRenameCamera, mbRenameIntercom, mbUpgradeCamera);
    }
    // Turns the id kept from the failed step into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

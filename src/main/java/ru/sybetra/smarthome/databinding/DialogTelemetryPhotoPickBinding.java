/*
 * Binds the telemetry photo-pick dialog: a CardView root holding a LinearLayout named
 * llLoadedOptions and three buttons, for cancel, camera and gallery. inflate loads
 * R.layout.dialog_telemetry_photo_pick, optionally adds it to a parent, and calls bind. bind
 * resolves the four children in field order and returns a binding only when all are present. The
 * container and buttons are exposed as public final fields, so callers can attach handlers or
 * change visibility directly after binding.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogTelemetryPhotoPickBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout llLoadedOptions;

  @NonNull
  public final MaterialButton mbCancel;

  @NonNull
  public final MaterialButton mbFromCamera;

  @NonNull
  public final MaterialButton mbFromGallery;

  private DialogTelemetryPhotoPickBinding(@NonNull CardView rootView,
      @NonNull LinearLayout llLoadedOptions, @NonNull MaterialButton mbCancel,
      @NonNull MaterialButton mbFromCamera, @NonNull MaterialButton mbFromGallery) {
    this.rootView = rootView;
    this.llLoadedOptions = llLoadedOptions;
    this.mbCancel = mbCancel;
    this.mbFromCamera = mbFromCamera;
    this.mbFromGallery = mbFromGallery;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTelemetryPhotoPickBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root element's layout_* attributes are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTelemetryPhotoPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads the parent for layout parameters and never attaches. A true
    // attachToParent requires a non-null parent for addView below.
    View root = inflater.inflate(R.layout.dialog_telemetry_photo_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTelemetryPhotoPickBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order ll_loaded_options, mb_cancel, mb_from_camera, mb_from_gallery.
    // Because id is updated before each one, a break reports the first view that is missing. With
    // camera and gallery both missing, only mb_from_camera is named.
    missingId: {
      id = R.id.ll_loaded_options;
      LinearLayout llLoadedOptions = ViewBindings.findChildViewById(rootView, id);
      if (llLoadedOptions == null) {
        break missingId;
      }

      id = R.id.mb_cancel;
      MaterialButton mbCancel = ViewBindings.findChildViewById(rootView, id);
      if (mbCancel == null) {
        break missingId;
      }

      id = R.id.mb_from_camera;
      MaterialButton mbFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (mbFromCamera == null) {
        break missingId;
      }

      id = R.id.mb_from_gallery;
      MaterialButton mbFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (mbFromGallery == null) {
        break missingId;
      }

      // The CardView cast depends on the layout root. A different root type throws
      // ClassCastException here, after all four children have been found.
      return new DialogTelemetryPhotoPickBinding((CardView) rootView, llLoadedOptions, mbCancel,
          mbFromCamera, mbFromGallery);
    }
    // getResourceName converts the failing id into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the device edit card and exposes its change-camera, delete and rename buttons. Callers
 * either inflate it or bind an existing view. bind looks the three ids up in that order and
 * returns a holder whose fields never change, or throws NullPointerException naming the first
 * missing id.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogDeviceEditBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton mbChangeCameraButton;

  @NonNull
  public final MaterialButton mbDeleteButton;

  @NonNull
  public final MaterialButton mbRenameButton;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private DialogDeviceEditBinding(@NonNull CardView rootView,
      @NonNull MaterialButton mbChangeCameraButton, @NonNull MaterialButton mbDeleteButton,
      @NonNull MaterialButton mbRenameButton) {
    this.rootView = rootView;
    this.mbChangeCameraButton = mbChangeCameraButton;
    this.mbDeleteButton = mbDeleteButton;
    this.mbRenameButton = mbRenameButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater. With attachToParent true the view is added to parent
    // afterwards, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_device_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceEditBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mb_change_camera_button;
      MaterialButton mbChangeCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (mbChangeCameraButton == null) {
        break missingId;
      }

      id = R.id.mb_delete_button;
      MaterialButton mbDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (mbDeleteButton == null) {
        break missingId;
      }

      id = R.id.mb_rename_button;
      MaterialButton mbRenameButton = ViewBindings.findChildViewById(rootView, id);
      if (mbRenameButton == null) {
        break missingId;
      }

      // Root must be a CardView; the cast fails with ClassCastException otherwise.
      return new DialogDeviceEditBinding((CardView) rootView, mbChangeCameraButton, mbDeleteButton,
          mbRenameButton);
    }
    // Example: if only mb_rename_button is missing, the first two lookups pass, id is left at
    // mb_rename_button, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

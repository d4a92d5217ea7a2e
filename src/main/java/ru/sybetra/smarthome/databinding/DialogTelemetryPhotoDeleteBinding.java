/*
 * Binds the telemetry photo-delete dialog: a CardView root with two buttons, one labelled no and
 * one labelled yes. Both inflate overloads load R.layout.dialog_telemetry_photo_delete and end in
 * bind. bind checks the no button and then the yes button, and builds the binding only when both
 * are present. Otherwise it throws an exception naming the first missing id.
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

public final class DialogTelemetryPhotoDeleteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton mbDeletePhotoNo;

  @NonNull
  public final MaterialButton mbDeletePhotoYes;

  private DialogTelemetryPhotoDeleteBinding(@NonNull CardView rootView,
      @NonNull MaterialButton mbDeletePhotoNo, @NonNull MaterialButton mbDeletePhotoYes) {
    this.rootView = rootView;
    this.mbDeletePhotoNo = mbDeletePhotoNo;
    this.mbDeletePhotoYes = mbDeletePhotoYes;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTelemetryPhotoDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTelemetryPhotoDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater, so the view is added to the parent only by the
    // explicit addView call. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_telemetry_photo_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTelemetryPhotoDeleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds whichever button is being looked up. If both buttons are missing, the break happens
    // at the first lookup, so only mb_delete_photo_no is reported.
    missingId: {
      id = R.id.mb_delete_photo_no;
      MaterialButton mbDeletePhotoNo = ViewBindings.findChildViewById(rootView, id);
      if (mbDeletePhotoNo == null) {
        break missingId;
      }

      id = R.id.mb_delete_photo_yes;
      MaterialButton mbDeletePhotoYes = ViewBindings.findChildViewById(rootView, id);
      if (mbDeletePhotoYes == null) {
        break missingId;
      }

      // Reached only when both buttons are found. The cast requires the layout root to be a
      // CardView, and any other root type throws ClassCastException.
      return new DialogTelemetryPhotoDeleteBinding((CardView) rootView, mbDeletePhotoNo,
          mbDeletePhotoYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_smart_entry_photo layout, a LinearLayout root holding three ImageView icons,
 * ivCancelIcon, ivCheckIcon and ivFailureIcon, a ShapeableImageView photo and a
 * LinearProgressIndicator. Both inflate overloads produce the root and call bind. bind finds the
 * five children in declaration order and stops at the first missing one with a
 * NullPointerException naming its resource. Every public field of a returned binding is therefore
 * non-null and fixed for the binding's life.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.item_smart_entry_photo.
 */
public final class ItemSmartEntryPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancelIcon;

  @NonNull
  public final ImageView ivCheckIcon;

  @NonNull
  public final ImageView ivFailureIcon;

  /**
   * If the view with id ivPhoto is a plain ImageView, the assignment in bind throws
   * ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final ShapeableImageView ivPhoto;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  private ItemSmartEntryPhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCancelIcon, @NonNull ImageView ivCheckIcon, @NonNull ImageView ivFailureIcon, @NonNull ShapeableImageView ivPhoto, @NonNull LinearProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.ivCancelIcon = ivCancelIcon;
    this.ivCheckIcon = ivCheckIcon;
    this.ivFailureIcon = ivFailureIcon;
    this.ivPhoto = ivPhoto;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartEntryPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartEntryPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root. parent, if given, only supplies its
    // layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_smart_entry_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartEntryPhotoBinding bind(@NonNull View rootView) {
    // Example: with the three icons found but ivPhoto absent, id is R.id.ivPhoto when the break
    // fires and progressIndicator is never searched. The message then ends with the
    // package:id/ivPhoto name.
    int id;
    missingId: {
      id = R.id.ivCancelIcon;
      ImageView ivCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelIcon == null) {
        break missingId;
      }

      id = R.id.ivCheckIcon;
      ImageView ivCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckIcon == null) {
        break missingId;
      }

      id = R.id.ivFailureIcon;
      ImageView ivFailureIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFailureIcon == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ShapeableImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new ItemSmartEntryPhotoBinding((LinearLayout) rootView, ivCancelIcon, ivCheckIcon, ivFailureIcon, ivPhoto, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

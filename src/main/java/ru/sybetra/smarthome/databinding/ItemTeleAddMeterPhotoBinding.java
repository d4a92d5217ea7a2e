/*
 * Holds the views of one item_tele_add_meter_photo layout: a thumbnail image, a frame for the
 * selected photo, a delete frame and an empty-photo frame, all under a LinearLayout root. inflate
 * turns the layout into views and hands the root to bind. bind finds the four children by id,
 * stops at the first one it cannot find and throws a NullPointerException that names it. The
 * holder is created only after every lookup succeeds, so its fields are never null.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.sybetra.smarthome.R;

public final class ItemTeleAddMeterPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final FrameLayout flSelectedPhoto;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final LinearLayout llEmptyPhotoFrame;

  private ItemTeleAddMeterPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flDelete,
      @NonNull FrameLayout flSelectedPhoto,
      @NonNull ImageView ivThumbnail,
      @NonNull LinearLayout llEmptyPhotoFrame) {
    this.rootView = rootView;
    this.flDelete = flDelete;
    this.flSelectedPhoto = flSelectedPhoto;
    this.ivThumbnail = ivThumbnail;
    this.llEmptyPhotoFrame = llEmptyPhotoFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeleAddMeterPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeleAddMeterPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tele_add_meter_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeleAddMeterPhotoBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break out of the labeled block it names the view that
    // was missing; for example, if flDelete and flSelectedPhoto are found but ivThumbnail is not,
    // the message names ivThumbnail.
    int id;
    missingId: {
      id = R.id.flDelete;
      FrameLayout flDelete = ViewBindings.findChildViewById(rootView, id);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.flSelectedPhoto;
      FrameLayout flSelectedPhoto = ViewBindings.findChildViewById(rootView, id);
      if (flSelectedPhoto == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.llEmptyPhotoFrame;
      LinearLayout llEmptyPhotoFrame = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyPhotoFrame == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ItemTeleAddMeterPhotoBinding((LinearLayout) rootView, flDelete, flSelectedPhoto, ivThumbnail, llEmptyPhotoFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_picture layout, a ConstraintLayout root holding a LinearLayout container, two
 * AppCompatImageViews, a ShimmerFrameLayout and a status text. bind finds the five children by ID
 * in a fixed order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first absent ID, so a layout edit that drops or renames one of
 * these views fails here, not later when the field is used.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.shimmer.ShimmerFrameLayout;

public final class ItemPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cvEventContainer;

  @NonNull
  public final AppCompatImageView ivPicture;

  @NonNull
  public final AppCompatImageView ivStatus;

  /**
   * Typed as ru.sybetra.smarthome.views.shimmer.ShimmerFrameLayout, the project's own class, so the
   * layout's view with this ID must be that class or a subclass.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerPhotoHolder;

  @NonNull
  public final TextView tvStatus;

  private ItemPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cvEventContainer, @NonNull AppCompatImageView ivPicture,
      @NonNull AppCompatImageView ivStatus, @NonNull ShimmerFrameLayout shimmerPhotoHolder,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.cvEventContainer = cvEventContainer;
    this.ivPicture = ivPicture;
    this.ivStatus = ivStatus;
    this.shimmerPhotoHolder = shimmerPhotoHolder;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the parent only supplies layout parameters; addView
    // attaches afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictureBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the constructor call and falls through to the
    // exception, with id still holding the ID that failed. For example, if ivStatus is missing,
    // cvEventContainer and ivPicture are found, id is set to ivStatus's ID, and the message
    // reports that resource name.
    missingId: {
      id = R.id.cvEventContainer;
      LinearLayout cvEventContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvEventContainer == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      AppCompatImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.shimmerPhotoHolder;
      // A view with this ID of a different class makes the assignment throw ClassCastException,
      // not the missing-view exception.
      ShimmerFrameLayout shimmerPhotoHolder = ViewBindings.findChildViewById(rootView, id);
      if (shimmerPhotoHolder == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other type throws ClassCastException.
      return new ItemPictureBinding((ConstraintLayout) rootView, cvEventContainer, ivPicture,
          ivStatus, shimmerPhotoHolder, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

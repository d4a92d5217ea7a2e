/*
 * Binds the item_services_fav_child layout, a ConstraintLayout root holding four
 * AppCompatImageViews and a CameraX PreviewView. Both inflate overloads end in bind, which finds
 * the five children by ID in a fixed order. It builds the binding only when all are present, and
 * otherwise throws a NullPointerException naming the first missing ID.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class ItemServicesFavChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivInvertCamera;

  @NonNull
  public final AppCompatImageView ivTakePhoto;

  @NonNull
  public final AppCompatImageView ivVignette;

  /**
   * A camera PreviewView from androidx.camera.view; a view with this ID of another class makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final PreviewView pvPhotoActivity;

  private ItemServicesFavChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivInvertCamera,
      @NonNull AppCompatImageView ivTakePhoto, @NonNull AppCompatImageView ivVignette,
      @NonNull PreviewView pvPhotoActivity) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivInvertCamera = ivInvertCamera;
    this.ivTakePhoto = ivTakePhoto;
    this.ivVignette = ivVignette;
    this.pvPhotoActivity = pvPhotoActivity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServicesFavChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root's layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServicesFavChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only supplies layout parameters; addView
    // attaches afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_services_fav_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServicesFavChildBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If ivTakePhoto is missing, ivClose and ivInvertCamera are
    // found first, id is left at ivTakePhoto's ID, and the exception names it.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivInvertCamera;
      AppCompatImageView ivInvertCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivInvertCamera == null) {
        break missingId;
      }

      id = R.id.ivTakePhoto;
      AppCompatImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.ivVignette;
      AppCompatImageView ivVignette = ViewBindings.findChildViewById(rootView, id);
      if (ivVignette == null) {
        break missingId;
      }

      id = R.id.pvPhotoActivity;
      PreviewView pvPhotoActivity = ViewBindings.findChildViewById(rootView, id);
      if (pvPhotoActivity == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemServicesFavChildBinding((ConstraintLayout) rootView, ivClose, ivInvertCamera,
          ivTakePhoto, ivVignette, pvPhotoActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gathers the views of a camera capture screen under one object: five ImageViews and a
 * PreviewView. inflate builds the layout, unattached by default, and defers to bind. bind looks up
 * the six children in order and returns an instance only when each is present. Otherwise it
 * throws, naming the first missing ID.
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

import androidx.camera.view.PreviewView;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.fragment_take_recognizable_photo.
 */
public final class FragmentTakeRecognizablePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFlashlight;

  @NonNull
  public final ImageView ivInvertCamera;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final ImageView ivVignette;

  @NonNull
  public final PreviewView preview;

  /**
   * Reachable only from bind, so every stored reference has passed its null check.
   */
  private FragmentTakeRecognizablePhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivFlashlight, @NonNull ImageView ivInvertCamera, @NonNull ImageView ivTakePhoto, @NonNull ImageView ivVignette, @NonNull PreviewView preview) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFlashlight = ivFlashlight;
    this.ivInvertCamera = ivInvertCamera;
    this.ivTakePhoto = ivTakePhoto;
    this.ivVignette = ivVignette;
    this.preview = preview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTakeRecognizablePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root is not attached anywhere
    // and no parent is used to build its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTakeRecognizablePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_take_recognizable_photo, parent, false);
    // Added by hand because the inflater was told not to attach; with attachToParent true, a null
    // parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTakeRecognizablePhotoBinding bind(@NonNull View rootView) {
    int id;
    // The block is left with break at the first null lookup. If ivBack through ivTakePhoto are
    // found but ivVignette is not, id equals R.id.ivVignette and preview is never searched.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFlashlight;
      ImageView ivFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashlight == null) {
        break missingId;
      }

      id = R.id.ivInvertCamera;
      ImageView ivInvertCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivInvertCamera == null) {
        break missingId;
      }

      id = R.id.ivTakePhoto;
      ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.ivVignette;
      ImageView ivVignette = ViewBindings.findChildViewById(rootView, id);
      if (ivVignette == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even after all six children
      // were found.
      return new FragmentTakeRecognizablePhotoBinding((LinearLayout) rootView, ivBack, ivFlashlight, ivInvertCamera, ivTakePhoto, ivVignette, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

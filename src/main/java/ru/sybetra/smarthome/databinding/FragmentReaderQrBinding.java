/*
 * Binds fragment_reader_qr, a LinearLayout root holding two ImageViews and a CameraX PreviewView,
 * into non-null public fields. inflate creates the tree without attaching it, adds it to the
 * parent only on request, and passes the layout root to bind. bind resolves ivBackButton,
 * ivOpenGallery and previewView in that order; the first one not found stops the search, and its
 * id names the NullPointerException.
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
 * View binding of R.layout.fragment_reader_qr.
 */
public final class FragmentReaderQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivOpenGallery;

  @NonNull
  public final PreviewView previewView;

  private FragmentReaderQrBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackButton, @NonNull ImageView ivOpenGallery, @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.ivBackButton = ivBackButton;
    this.ivOpenGallery = ivOpenGallery;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReaderQrBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, so a caller
    // that adds this root to a container later gets that container's defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReaderQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reader_qr, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReaderQrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBackButton;
      // The lookup searches the root's descendants, not the root itself, so an id placed on the
      // root would count as missing.
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivOpenGallery;
      ImageView ivOpenGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenGallery == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      return new FragmentReaderQrBinding((LinearLayout) rootView, ivBackButton, ivOpenGallery, previewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the views of the intercom photo screen: a ConstraintLayout, two FrameLayouts, a progress
 * LinearLayout, a MaterialButton, a MaterialToolbar and a timer TextView. Callers get an instance
 * through inflate, which builds the tree and passes its root to bind, or by calling bind on a tree
 * they already hold. bind resolves seven child IDs in declaration order. It returns an instance
 * holding all of them, or stops at the first absent ID and throws NullPointerException naming it.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.fragment_take_photo_from_intercom.
 */
public final class FragmentTakePhotoFromIntercomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final FrameLayout flPlayerContainer;

  @NonNull
  public final FrameLayout flPlayerError;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final MaterialButton mbTakePhoto;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextView tvTimer;

  /**
   * Only bind calls this, after every lookup has succeeded, so each final field is set once and
   * never null.
   */
  private FragmentTakePhotoFromIntercomBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clContainer, @NonNull FrameLayout flPlayerContainer, @NonNull FrameLayout flPlayerError, @NonNull LinearLayout llProgress, @NonNull MaterialButton mbTakePhoto, @NonNull MaterialToolbar topAppBar, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.flPlayerContainer = flPlayerContainer;
    this.flPlayerError = flPlayerError;
    this.llProgress = llProgress;
    this.mbTakePhoto = mbTakePhoto;
    this.topAppBar = topAppBar;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTakePhotoFromIntercomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTakePhotoFromIntercomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params suited to parent without
    // adding it. The returned view is then the root and not the parent.
    View root = inflater.inflate(R.layout.fragment_take_photo_from_intercom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTakePhotoFromIntercomBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss. If clContainer and
    // flPlayerContainer are found but flPlayerError is not, id still holds R.id.flPlayerError when
    // the block is left, and the later four are never searched.
    missingId: {
      id = R.id.clContainer;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.flPlayerContainer;
      FrameLayout flPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPlayerContainer == null) {
        break missingId;
      }

      id = R.id.flPlayerError;
      FrameLayout flPlayerError = ViewBindings.findChildViewById(rootView, id);
      if (flPlayerError == null) {
        break missingId;
      }

      id = R.id.llProgress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.mbTakePhoto;
      MaterialButton mbTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (mbTakePhoto == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      return new FragmentTakePhotoFromIntercomBinding((LinearLayout) rootView, clContainer, flPlayerContainer, flPlayerError, llProgress, mbTakePhoto, topAppBar, tvTimer);
    }
    // getResourceName yields the package:type/entry form, so a miss reads like "Missing required
    // view with ID: <package>:id/tvTimer" instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

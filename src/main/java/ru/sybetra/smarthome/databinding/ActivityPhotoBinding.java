/*
 * Inflates or wraps the activity_photo layout and keeps its app bar, toolbar, photo image view and
 * loading progress bar as final fields alongside the LinearLayout root. Both inflate overloads end
 * in bind, the only caller of the private constructor. bind looks the four views up one by one and
 * stops with a NullPointerException naming the first one it cannot find.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.activity_photo.
 */
public final class ActivityPhotoBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it as the binding's top-level view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ProgressBar pbLoadPhoto;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityPhotoBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar, @NonNull ProgressBar pbLoadPhoto, @NonNull ImageView photoView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.pbLoadPhoto = pbLoadPhoto;
    this.photoView = photoView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's layout attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo, parent, false);
    // The view is attached here rather than by inflate, so attachToParent true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that failed.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.pbLoadPhoto;
      ProgressBar pbLoadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadPhoto == null) {
        break missingId;
      }

      id = R.id.photoView;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityPhotoBinding((LinearLayout) rootView, appbar, pbLoadPhoto, photoView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

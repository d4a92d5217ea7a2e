/*
 * Wraps an inflated R.layout.fragment_confirm_photos tree in an immutable holder. It holds the
 * LinearLayout root and four required descendants: a LinearProgressIndicator, a RecyclerView, a
 * NestedScrollView and a MaterialToolbar. The inflate overloads inflate the layout and delegate to
 * bind. bind looks each view up in order and either constructs the binding or throws a
 * NullPointerException naming the first id not found.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.fragment_confirm_photos.
 */
public final class FragmentConfirmPhotosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final NestedScrollView svNoPhotosPlaceholder;

  @NonNull
  public final MaterialToolbar topAppBar;

  private FragmentConfirmPhotosBinding(@NonNull LinearLayout rootView, @NonNull LinearProgressIndicator progress, @NonNull RecyclerView rvPhotos, @NonNull NestedScrollView svNoPhotosPlaceholder, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.progress = progress;
    this.rvPhotos = rvPhotos;
    this.svNoPhotosPlaceholder = svNoPhotosPlaceholder;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent shape the layout parameters while attaching stays under
    // attachToParent, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_confirm_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmPhotosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup, so the break leaves the absent view's id for the error.
      // Descendants are searched, not rootView itself.
      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvPhotos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.svNoPhotosPlaceholder;
      NestedScrollView svNoPhotosPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (svNoPhotosPlaceholder == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentConfirmPhotosBinding((LinearLayout) rootView, progress, rvPhotos, svNoPhotosPlaceholder, topAppBar);
    }
    // With topAppBar missing after the other three were found, for example, the message ends in
    // id/topAppBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the add-new-device activity layout, a LinearLayout root with a FrameLayout content area
 * and a toolbar, to typed fields. inflate forwards to bind, which looks both children up once and
 * throws a NullPointerException naming the first absent id, so an instance never holds a null
 * view.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class ActivityAddNewDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout clContentLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAddNewDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout clContentLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.clContentLayout = clContentLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout's own root; if attachToParent is true, a null
    // parent makes addView fail.
    View root = inflater.inflate(R.layout.activity_add_new_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The content area is checked before the toolbar, so when both are absent the error names
      // cl_content_layout.
      id = R.id.cl_content_layout;
      FrameLayout clContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (clContentLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout with another root type would raise
      // ClassCastException here.
      return new ActivityAddNewDeviceBinding((LinearLayout) rootView, clContentLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

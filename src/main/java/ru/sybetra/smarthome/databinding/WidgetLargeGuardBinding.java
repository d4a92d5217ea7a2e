/*
 * Binds the widget_large_guard layout, whose root is a LinearLayout, to typed fields: one
 * ImageView and two TextViews looked up by ID, plus the root. inflate creates the tree from the
 * layout and passes its root to bind, and bind also accepts a tree inflated elsewhere. Lookups run
 * in a fixed order; the first one that returns null stops binding with a NullPointerException that
 * names that ID.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class WidgetLargeGuardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLargeGuardWidgetImage;

  /**
   * Refers to the same LinearLayout as rootView, because bind takes it from the root argument
   * rather than from a lookup.
   */
  @NonNull
  public final LinearLayout llWidgetGuardRoot;

  @NonNull
  public final TextView tvLargeGuardWidgetName;

  @NonNull
  public final TextView tvLargeGuardWidgetTitle;

  private WidgetLargeGuardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLargeGuardWidgetImage, @NonNull LinearLayout llWidgetGuardRoot,
      @NonNull TextView tvLargeGuardWidgetName, @NonNull TextView tvLargeGuardWidgetTitle) {
    this.rootView = rootView;
    this.ivLargeGuardWidgetImage = ivLargeGuardWidgetImage;
    this.llWidgetGuardRoot = llWidgetGuardRoot;
    this.tvLargeGuardWidgetName = tvLargeGuardWidgetName;
    this.tvLargeGuardWidgetTitle = tvLargeGuardWidgetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLargeGuardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied as layout params and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLargeGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, not parent;
    // attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.widget_large_guard, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLargeGuardBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be reported by name.
    int id;
    // The return inside this block is the only exit on success, so any break leads straight to the
    // exception below.
    missingId: {
      id = R.id.ivLargeGuardWidgetImage;
      ImageView ivLargeGuardWidgetImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeGuardWidgetImage == null) {
        break missingId;
      }

      // The root needs no lookup or null check because it is the argument itself; the cast fails
      // if the layout's root is not a LinearLayout.
      LinearLayout llWidgetGuardRoot = (LinearLayout) rootView;

      id = R.id.tvLargeGuardWidgetName;
      TextView tvLargeGuardWidgetName = ViewBindings.findChildViewById(rootView, id);
      if (tvLargeGuardWidgetName == null) {
        break missingId;
      }

      id = R.id.tvLargeGuardWidgetTitle;
      TextView tvLargeGuardWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLargeGuardWidgetTitle == null) {
        break missingId;
      }

      return new WidgetLargeGuardBinding((LinearLayout) rootView, ivLargeGuardWidgetImage,
          llWidgetGuardRoot, tvLargeGuardWidgetName, tvLargeGuardWidgetTitle);
    }
    // getResourceName turns the number left in id into its resource name, so if only
    // tvLargeGuardWidgetName is missing, the message names that ID rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the widget_small_guard layout, whose root is a LinearLayout, to one ImageView and one
 * TextView found by ID, plus the root. inflate creates the tree from the layout and passes its
 * root to bind; bind can also take a tree inflated elsewhere. The first lookup that returns null
 * ends binding with a NullPointerException naming that ID.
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

public final class WidgetSmallGuardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSmallGuardWidgetImage;

  /**
   * Refers to the same LinearLayout as rootView, because bind takes it from the argument rather
   * than from a lookup.
   */
  @NonNull
  public final LinearLayout llWidgetGuardRoot;

  @NonNull
  public final TextView tvCustomName;

  private WidgetSmallGuardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSmallGuardWidgetImage, @NonNull LinearLayout llWidgetGuardRoot,
      @NonNull TextView tvCustomName) {
    this.rootView = rootView;
    this.ivSmallGuardWidgetImage = ivSmallGuardWidgetImage;
    this.llWidgetGuardRoot = llWidgetGuardRoot;
    this.tvCustomName = tvCustomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSmallGuardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not applied, and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSmallGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root, not parent; attaching happens
    // on the next lines if asked for.
    View root = inflater.inflate(R.layout.widget_small_guard, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSmallGuardBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be reported by name.
    int id;
    // A break from this labelled block is the only way to reach the throw below.
    missingId: {
      id = R.id.ivSmallGuardWidgetImage;
      ImageView ivSmallGuardWidgetImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallGuardWidgetImage == null) {
        break missingId;
      }

      // The root needs no null check because it is the argument itself; a root of another type
      // fails the cast.
      LinearLayout llWidgetGuardRoot = (LinearLayout) rootView;

      // This is the shared tv_custom_name ID, which the barrier and skud small layouts use for
      // their text view as well.
      id = R.id.tv_custom_name;
      TextView tvCustomName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomName == null) {
        break missingId;
      }

      return new WidgetSmallGuardBinding((LinearLayout) rootView, ivSmallGuardWidgetImage,
          llWidgetGuardRoot, tvCustomName);
    }
    // getResourceName gives the name of the ID left in id, so a missing image is reported as
    // R.id.ivSmallGuardWidgetImage even though tv_custom_name was never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

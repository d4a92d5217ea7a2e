/*
 * Binds the widget_small_skud layout, whose root is a LinearLayout, to one ImageView and one
 * TextView found by ID, plus the root. inflate builds the tree and passes its root to bind, which
 * also accepts a tree inflated elsewhere. An instance is made only when both lookups succeed;
 * otherwise a NullPointerException names the first missing ID.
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

public final class WidgetSmallSkudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSmallSkudWidgetImage;

  /**
   * Holds the same object as rootView, taken by casting the root in bind instead of searching for
   * it.
   */
  @NonNull
  public final LinearLayout smallWidgetSkudRoot;

  @NonNull
  public final TextView tvCustomName;

  private WidgetSmallSkudBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSmallSkudWidgetImage, @NonNull LinearLayout smallWidgetSkudRoot,
      @NonNull TextView tvCustomName) {
    this.rootView = rootView;
    this.ivSmallSkudWidgetImage = ivSmallSkudWidgetImage;
    this.smallWidgetSkudRoot = smallWidgetSkudRoot;
    this.tvCustomName = tvCustomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSmallSkudBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from the root's layout_ attributes and the result
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSmallSkudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the returned view the layout's root, which bind needs; parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.widget_small_skud, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSmallSkudBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, while success returns from inside it.
    missingId: {
      id = R.id.ivSmallSkudWidgetImage;
      ImageView ivSmallSkudWidgetImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallSkudWidgetImage == null) {
        break missingId;
      }

      // No lookup is needed for the root; the cast fails with ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout smallWidgetSkudRoot = (LinearLayout) rootView;

      // Uses the shared tv_custom_name ID, the same one the barrier and guard small layouts use,
      // not a skud-specific one.
      id = R.id.tv_custom_name;
      TextView tvCustomName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomName == null) {
        break missingId;
      }

      return new WidgetSmallSkudBinding((LinearLayout) rootView, ivSmallSkudWidgetImage,
          smallWidgetSkudRoot, tvCustomName);
    }
    // For example, if the image is found but tv_custom_name is not, id holds R.id.tv_custom_name
    // and that resource's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

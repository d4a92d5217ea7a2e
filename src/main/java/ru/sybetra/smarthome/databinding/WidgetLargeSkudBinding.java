/*
 * Binds the widget_large_skud layout, whose root is a LinearLayout, to typed fields: one ImageView
 * and two TextViews found by ID, plus the root itself. inflate builds the tree from the layout and
 * passes its root to bind; bind can also be given a tree inflated elsewhere. Only a tree that
 * holds all three IDs yields an instance, and otherwise the first missing ID is reported in a
 * NullPointerException.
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

public final class WidgetLargeSkudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLargeSkudWidgetImage;

  /**
   * Holds the same object as rootView, taken by casting the root in bind instead of searching for
   * it.
   */
  @NonNull
  public final LinearLayout llLargeSkudWidgetRoot;

  @NonNull
  public final TextView tvLargeSkudWidgetName;

  @NonNull
  public final TextView tvLargeSkudWidgetTitle;

  private WidgetLargeSkudBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLargeSkudWidgetImage, @NonNull LinearLayout llLargeSkudWidgetRoot,
      @NonNull TextView tvLargeSkudWidgetName, @NonNull TextView tvLargeSkudWidgetTitle) {
    this.rootView = rootView;
    this.ivLargeSkudWidgetImage = ivLargeSkudWidgetImage;
    this.llLargeSkudWidgetRoot = llLargeSkudWidgetRoot;
    this.tvLargeSkudWidgetName = tvLargeSkudWidgetName;
    this.tvLargeSkudWidgetTitle = tvLargeSkudWidgetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLargeSkudBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes give no layout params and the result stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLargeSkudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the returned view the layout's root, which bind needs; parent is
    // used only to build the root's layout params.
    View root = inflater.inflate(R.layout.widget_large_skud, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLargeSkudBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block; success returns from within it, so the
    // code after it runs only when a view is missing.
    missingId: {
      id = R.id.ivLargeSkudWidgetImage;
      ImageView ivLargeSkudWidgetImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeSkudWidgetImage == null) {
        break missingId;
      }

      // No lookup is needed for the root, and id is unchanged here; a non-LinearLayout root throws
      // ClassCastException.
      LinearLayout llLargeSkudWidgetRoot = (LinearLayout) rootView;

      id = R.id.tvLargeSkudWidgetName;
      TextView tvLargeSkudWidgetName = ViewBindings.findChildViewById(rootView, id);
      if (tvLargeSkudWidgetName == null) {
        break missingId;
      }

      id = R.id.tvLargeSkudWidgetTitle;
      TextView tvLargeSkudWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLargeSkudWidgetTitle == null) {
        break missingId;
      }

      return new WidgetLargeSkudBinding((LinearLayout) rootView, ivLargeSkudWidgetImage,
          llLargeSkudWidgetRoot, tvLargeSkudWidgetName, tvLargeSkudWidgetTitle);
    }
    // For example, if the image is found but tvLargeSkudWidgetName is not, id holds that ID and
    // the name lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the widget_large_barrier layout, whose root is a LinearLayout, to typed fields: one
 * ImageView and two TextViews found by ID, plus the root itself. inflate creates the tree from the
 * layout and passes its root to bind, while bind can also be called directly on a tree inflated
 * elsewhere. If any of the three lookups fails, no instance is made and a NullPointerException
 * names the missing ID.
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

public final class WidgetLargeBarrierBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLargeBarrierWidgetImage;

  /**
   * Same object as rootView. bind fills it by casting the root, not by an ID lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final LinearLayout llLargeBarrierWidgetRoot;

  @NonNull
  public final TextView tvLargeBarrierWidgetName;

  @NonNull
  public final TextView tvLargeBarrierWidgetTitle;

  private WidgetLargeBarrierBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLargeBarrierWidgetImage,
      @NonNull LinearLayout llLargeBarrierWidgetRoot,
      @NonNull TextView tvLargeBarrierWidgetName,
      @NonNull TextView tvLargeBarrierWidgetTitle) {
    this.rootView = rootView;
    this.ivLargeBarrierWidgetImage = ivLargeBarrierWidgetImage;
    this.llLargeBarrierWidgetRoot = llLargeBarrierWidgetRoot;
    this.tvLargeBarrierWidgetName = tvLargeBarrierWidgetName;
    this.tvLargeBarrierWidgetTitle = tvLargeBarrierWidgetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLargeBarrierBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from its layout_ attributes and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLargeBarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root instead of parent, so bind searches the
    // new tree; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.widget_large_barrier, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLargeBarrierBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be reported by name.
    int id;
    // Leaving this block by break is the only way to reach the throw below, since success returns
    // from inside it.
    missingId: {
      id = R.id.ivLargeBarrierWidgetImage;
      ImageView ivLargeBarrierWidgetImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeBarrierWidgetImage == null) {
        break missingId;
      }

      // No lookup here, so id keeps R.id.ivLargeBarrierWidgetImage until the next assignment; a
      // root that is not a LinearLayout throws ClassCastException.
      LinearLayout llLargeBarrierWidgetRoot = (LinearLayout) rootView;

      id = R.id.tvLargeBarrierWidgetName;
      TextView tvLargeBarrierWidgetName = ViewBindings.findChildViewById(rootView, id);
      if (tvLargeBarrierWidgetName == null) {
        break missingId;
      }

      id = R.id.tvLargeBarrierWidgetTitle;
      TextView tvLargeBarrierWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLargeBarrierWidgetTitle == null) {
        break missingId;
      }

      return new WidgetLargeBarrierBinding((LinearLayout) rootView, ivLargeBarrierWidgetImage,
          llLargeBarrierWidgetRoot, tvLargeBarrierWidgetName, tvLargeBarrierWidgetTitle);
    }
    // If the image and name are found but the title is not, id is R.id.tvLargeBarrierWidgetTitle
    // when the block is left, and that resource's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

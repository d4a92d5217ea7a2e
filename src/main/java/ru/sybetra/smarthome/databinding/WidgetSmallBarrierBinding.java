/*
 * Binds the widget_small_barrier layout, whose root is a LinearLayout, to an ImageView and a
 * TextView found by ID, plus the root itself. inflate builds the tree and hands its root to bind,
 * which can also be called on a tree inflated elsewhere. If either lookup fails, no instance is
 * made and a NullPointerException names the missing ID.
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

public final class WidgetSmallBarrierBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSmallBarrierWidgetImage;

  /**
   * Same object as rootView, filled by casting the root in bind, so it is never reported missing.
   */
  @NonNull
  public final LinearLayout smallWidgetBarrierRoot;

  @NonNull
  public final TextView tvCustomName;

  private WidgetSmallBarrierBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSmallBarrierWidgetImage,
      @NonNull LinearLayout smallWidgetBarrierRoot, @NonNull TextView tvCustomName) {
    this.rootView = rootView;
    this.ivSmallBarrierWidgetImage = ivSmallBarrierWidgetImage;
    this.smallWidgetBarrierRoot = smallWidgetBarrierRoot;
    this.tvCustomName = tvCustomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSmallBarrierBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are built from the root's layout_ attributes, and the view
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSmallBarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout's own root, the tree
    // bind must search; parent only shapes its layout params.
    View root = inflater.inflate(R.layout.widget_small_barrier, parent, false);
    // A null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSmallBarrierBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be reported by name.
    int id;
    // Success returns from inside this block, so the code after it runs only after a break.
    missingId: {
      id = R.id.ivSmallBarrierWidgetImage;
      ImageView ivSmallBarrierWidgetImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallBarrierWidgetImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout; id is
      // unchanged by this step.
      LinearLayout smallWidgetBarrierRoot = (LinearLayout) rootView;

      // The ID is tv_custom_name, not a barrier-specific one, so the text view is found by the
      // same ID used in the guard and skud small layouts.
      id = R.id.tv_custom_name;
      TextView tvCustomName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomName == null) {
        break missingId;
      }

      return new WidgetSmallBarrierBinding((LinearLayout) rootView, ivSmallBarrierWidgetImage,
          smallWidgetBarrierRoot, tvCustomName);
    }
    // If the image is present but tv_custom_name is not, id holds R.id.tv_custom_name and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

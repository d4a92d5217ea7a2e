/*
 * Holds typed references to the views of the camera_small_item layout, so callers can reach them
 * without repeating id lookups. A caller either inflates the layout through an inflate overload,
 * which hands the new root to bind, or passes an already inflated root straight to bind. bind
 * resolves each required child by id and builds the object once. If any child is absent, bind
 * fails at once and names the first absent id, so a binding never holds a null view.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import ru.sybetra.smarthome.views.shimmer.ShimmerFrameLayout;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.camera_small_item.
 */
public final class CameraSmallItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final MaterialCheckBox cameraFavouriteCb;

  @NonNull
  public final TextView errText;

  @NonNull
  public final View errView;

  @NonNull
  public final ImageView errorPlaceholder;

  @NonNull
  public final ImageView preview;

  /**
   * bind never looks this up by id: it passes the root itself, so this field is the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View scrll;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private CameraSmallItemBinding(@NonNull LinearLayout rootView_, @NonNull MaterialCheckBox cameraFavouriteCb, @NonNull TextView errText, @NonNull View errView, @NonNull ImageView errorPlaceholder, @NonNull ImageView preview, @NonNull LinearLayout rootView, @NonNull View scrll, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.cameraFavouriteCb = cameraFavouriteCb;
    this.errText = errText;
    this.errView = errView;
    this.errorPlaceholder = errorPlaceholder;
    this.preview = preview;
    this.rootView = rootView;
    this.scrll = scrll;
    this.shimmerViewContainer = shimmerViewContainer;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static CameraSmallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left unattached and the layout parameters written on its
    // XML root get no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies LayoutParams.
    // The addView below does the attaching, and it throws NullPointerException if attachToParent
    // is true while parent is null.
    View root = inflater.inflate(R.layout.camera_small_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSmallItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out of this block leaves id set to
    // the first absent view. For example, if errText and title are both absent, the message names
    // errText, because errText is checked earlier.
    missingId: {
      id = R.id.cameraFavouriteCb;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // a different class throws ClassCastException instead of breaking out.
      MaterialCheckBox cameraFavouriteCb = ViewBindings.findChildViewById(rootView, id);
      if (cameraFavouriteCb == null) {
        break missingId;
      }

      id = R.id.errText;
      TextView errText = ViewBindings.findChildViewById(rootView, id);
      if (errText == null) {
        break missingId;
      }

      id = R.id.errView;
      View errView = ViewBindings.findChildViewById(rootView, id);
      if (errView == null) {
        break missingId;
      }

      id = R.id.errorPlaceholder;
      ImageView errorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholder == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.scrll;
      View scrll = ViewBindings.findChildViewById(rootView, id);
      if (scrll == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root must itself be a LinearLayout, or
      // this cast throws ClassCastException.
      return new CameraSmallItemBinding((LinearLayout) rootView, cameraFavouriteCb, errText, errView, errorPlaceholder, preview, (LinearLayout) rootView, scrll, shimmerViewContainer, subTitle, title);
    }
    // getResourceName turns the numeric id left by the failed step into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

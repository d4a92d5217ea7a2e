/*
 * Holds typed references to the eleven child views of the skud_small_item layout plus its
 * LinearLayout root, so callers reach them without repeated lookups. inflate builds the view tree
 * without attaching it, adds it to the parent only when asked, and then hands the root to bind.
 * bind looks each child up by id in a fixed order and builds the binding only when every lookup
 * succeeds. If a child is missing, the lookup stops at the first absent id and throws
 * NullPointerException naming that id's resource. A layout that drops or renames any of these ids
 * therefore fails at bind time rather than later.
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

import ru.sybetra.smarthome.views.shimmer.ShimmerFrameLayout;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.skud_small_item.
 */
public final class SkudSmallItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is set from the root that bind casts to LinearLayout, so the layout's
   * top element has to be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnOpenFr;

  @NonNull
  public final TextView errText;

  @NonNull
  public final View errView;

  @NonNull
  public final ImageView errorPlaceholder;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View isDisabled;

  @NonNull
  public final TextView label;

  @NonNull
  public final View openBtn;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind creates instances, and it does so only after all eleven lookups have
   * returned views; every field is therefore non-null.
   */
  private SkudSmallItemBinding(@NonNull LinearLayout rootView, @NonNull View btnOpenFr, @NonNull TextView errText, @NonNull View errView, @NonNull ImageView errorPlaceholder, @NonNull ImageView icon, @NonNull View isDisabled, @NonNull TextView label, @NonNull View openBtn, @NonNull ImageView preview, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnOpenFr = btnOpenFr;
    this.errText = errText;
    this.errView = errView;
    this.errorPlaceholder = errorPlaceholder;
    this.icon = icon;
    this.isDisabled = isDisabled;
    this.label = label;
    this.openBtn = openBtn;
    this.preview = preview;
    this.shimmerViewContainer = shimmerViewContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkudSmallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against a
    // container, and the returned view is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkudSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view itself below. This way bind
    // receives the layout's own root, not the parent that an attaching inflate would return, while
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.skud_small_item, parent, false);
    // When attachToParent is true, parent has to be non-null for addView to work.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkudSmallItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; the return
    // inside is reached only when every child was found.
    missingId: {
      id = R.id.btnOpenFr;
      View btnOpenFr = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenFr == null) {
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

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.isDisabled;
      View isDisabled = ViewBindings.findChildViewById(rootView, id);
      if (isDisabled == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.openBtn;
      View openBtn = ViewBindings.findChildViewById(rootView, id);
      if (openBtn == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The same root serves as the binding's root, which is why the cast needs the top element to
      // be a LinearLayout.
      return new SkudSmallItemBinding((LinearLayout) rootView, btnOpenFr, errText, errView, errorPlaceholder, icon, isDisabled, label, openBtn, preview, shimmerViewContainer, title);
    }
    // Example: if errView is absent, btnOpenFr and errText succeed, the third lookup breaks with
    // id set to R.id.errView, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

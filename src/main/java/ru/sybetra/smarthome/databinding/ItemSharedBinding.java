/*
 * Binds the item_shared layout, a LinearLayout root holding a ConstraintLayout clDelete, a divider
 * view and two TextViews, tvSharedDate and tvSharedName. Both inflate overloads hand the new root
 * to bind. bind resolves the four children in declaration order and throws on the first missing
 * one, so each public field of a returned binding is non-null.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.item_shared.
 */
public final class ItemSharedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * If the view with id clDelete is not a ConstraintLayout, bind throws ClassCastException at the
   * assignment rather than the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout clDelete;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvSharedDate;

  @NonNull
  public final TextView tvSharedName;

  private ItemSharedBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clDelete, @NonNull View divider, @NonNull TextView tvSharedDate, @NonNull TextView tvSharedName) {
    this.rootView = rootView;
    this.clDelete = clDelete;
    this.divider = divider;
    this.tvSharedDate = tvSharedDate;
    this.tvSharedName = tvSharedName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the root. parent only lends layout params unless
    // attachToParent requests the addView.
    View root = inflater.inflate(R.layout.item_shared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharedBinding bind(@NonNull View rootView) {
    // Example: with clDelete and divider found but tvSharedDate missing, id is R.id.tvSharedDate
    // at the break and tvSharedName is never looked up.
    int id;
    missingId: {
      id = R.id.clDelete;
      ConstraintLayout clDelete = ViewBindings.findChildViewById(rootView, id);
      if (clDelete == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvSharedDate;
      TextView tvSharedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedDate == null) {
        break missingId;
      }

      id = R.id.tvSharedName;
      TextView tvSharedName = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedName == null) {
        break missingId;
      }

      return new ItemSharedBinding((LinearLayout) rootView, clDelete, divider, tvSharedDate, tvSharedName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

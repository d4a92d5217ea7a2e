/*
 * Binds the item_intercom_guest layout, a ConstraintLayout root with an ImageView, ivRemove, and a
 * title TextView. bind finds ivRemove and tvGuestIntercomTitle by id in that order and throws a
 * NullPointerException naming the first one that is missing. llGuestIntercomRoot is the root
 * itself rather than a child, so it and getRoot return the same object.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class ItemIntercomGuestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ConstraintLayout llGuestIntercomRoot;

  @NonNull
  public final TextView tvGuestIntercomTitle;

  private ItemIntercomGuestBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRemove,
      @NonNull ConstraintLayout llGuestIntercomRoot, @NonNull TextView tvGuestIntercomTitle) {
    this.rootView = rootView;
    this.ivRemove = ivRemove;
    this.llGuestIntercomRoot = llGuestIntercomRoot;
    this.tvGuestIntercomTitle = tvGuestIntercomTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntercomGuestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntercomGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses attachToRoot false so the returned view is the ConstraintLayout root; it
    // joins the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_intercom_guest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntercomGuestBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      // Reuses the root instead of searching, so this step cannot fail and leaves id unchanged.
      ConstraintLayout llGuestIntercomRoot = (ConstraintLayout) rootView;

      id = R.id.tvGuestIntercomTitle;
      TextView tvGuestIntercomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestIntercomTitle == null) {
        break missingId;
      }

      return new ItemIntercomGuestBinding((ConstraintLayout) rootView, ivRemove, llGuestIntercomRoot,
          tvGuestIntercomTitle);
    }
    // Example: with ivRemove found but tvGuestIntercomTitle absent, id is
    // R.id.tvGuestIntercomTitle and its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

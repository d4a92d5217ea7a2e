/*
 * Wraps the LinearLayout root of item_ucams_parent_account and two TextViews, one for a shared
 * date and one for a shared username. inflate creates the views and hands the root to bind. bind
 * finds tvSharedDate and then tvUcamsSharedUsername by id and throws a NullPointerException naming
 * the first one it does not find.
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

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.item_ucams_parent_account.
 */
public final class ItemUcamsParentAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSharedDate;

  @NonNull
  public final TextView tvUcamsSharedUsername;

  private ItemUcamsParentAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSharedDate, @NonNull TextView tvUcamsSharedUsername) {
    this.rootView = rootView;
    this.tvSharedDate = tvSharedDate;
    this.tvUcamsSharedUsername = tvUcamsSharedUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUcamsParentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUcamsParentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the item root; the addView below does the
    // attaching, and requires parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ucams_parent_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUcamsParentAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSharedDate;
      TextView tvSharedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedDate == null) {
        break missingId;
      }

      id = R.id.tvUcamsSharedUsername;
      TextView tvUcamsSharedUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUcamsSharedUsername == null) {
        break missingId;
      }

      // Only reached when both lookups found a view; the cast assumes the root element is a
      // LinearLayout.
      return new ItemUcamsParentAccountBinding((LinearLayout) rootView, tvSharedDate, tvUcamsSharedUsername);
    }
    // id is whichever lookup failed, for example R.id.tvUcamsSharedUsername when only the date
    // view exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps activity_shared_guests and exposes its app bar, toolbar, share button, address
 * and hint text views, guest list and swipe-refresh container as non-null final fields. The
 * private constructor is reached only through bind, which both inflate overloads call after
 * inflating. bind checks seven ids in a fixed sequence and leaves the labelled block at the first
 * absent view, so a layout missing several views reports only the first. When all seven are
 * present, it returns a binding whose root is the LinearLayout passed in.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.activity_shared_guests.
 */
public final class ActivitySharedGuestsBinding implements ViewBinding {
  /**
   * The top-level view, which the binding hands out through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final RecyclerView rvSharedGuests;

  /**
   * Looked up below the root like every other field, so it is a descendant of the LinearLayout
   * root rather than the root itself.
   */
  @NonNull
  public final SwipeRefreshLayout srlSharedRoot;

  @NonNull
  public final MaterialToolbar toolbarShared;

  @NonNull
  public final TextView tvAddressShared;

  @NonNull
  public final TextView tvSharedHint;

  private ActivitySharedGuestsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnShare, @NonNull RecyclerView rvSharedGuests, @NonNull SwipeRefreshLayout srlSharedRoot, @NonNull MaterialToolbar toolbarShared, @NonNull TextView tvAddressShared, @NonNull TextView tvSharedHint) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnShare = btnShare;
    this.rvSharedGuests = rvSharedGuests;
    this.srlSharedRoot = srlSharedRoot;
    this.toolbarShared = toolbarShared;
    this.tvAddressShared = tvAddressShared;
    this.tvSharedHint = tvSharedHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharedGuestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharedGuestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the root's layout parameters from parent while
    // leaving the add to the next step.
    View root = inflater.inflate(R.layout.activity_shared_guests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharedGuestsBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block carries the failing id down to the error message below.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.rvSharedGuests;
      RecyclerView rvSharedGuests = ViewBindings.findChildViewById(rootView, id);
      if (rvSharedGuests == null) {
        break missingId;
      }

      id = R.id.srlSharedRoot;
      SwipeRefreshLayout srlSharedRoot = ViewBindings.findChildViewById(rootView, id);
      if (srlSharedRoot == null) {
        break missingId;
      }

      id = R.id.toolbarShared;
      MaterialToolbar toolbarShared = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShared == null) {
        break missingId;
      }

      id = R.id.tvAddressShared;
      TextView tvAddressShared = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressShared == null) {
        break missingId;
      }

      id = R.id.tvSharedHint;
      TextView tvSharedHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedHint == null) {
        break missingId;
      }

      return new ActivitySharedGuestsBinding((LinearLayout) rootView, appBarLayout, btnShare, rvSharedGuests, srlSharedRoot, toolbarShared, tvAddressShared, tvSharedHint);
    }
    // The message uses the full resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

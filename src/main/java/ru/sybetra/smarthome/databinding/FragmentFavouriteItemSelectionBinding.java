/*
 * Gives typed references to seven required children of the item selection layout under a
 * LinearLayout root. Both inflate overloads inflate the layout without attaching it, add it to the
 * parent only when attachToParent is true, and then call bind. bind looks up each id in turn,
 * breaks out at the first one that yields null, and throws with that id's resource name. Otherwise
 * it passes the root and all seven views to the private constructor, so every public field is set
 * once and is non-null.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.fragment_favourite_item_selection.
 */
public final class FragmentFavouriteItemSelectionBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a LinearLayout, narrowing the View return type of the
   * ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialButton mbActionButton;

  @NonNull
  public final LinearLayout placeholder;

  @NonNull
  public final SwipeRefreshLayout refresher;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvProblemDescription;

  private FragmentFavouriteItemSelectionBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar, @NonNull MaterialButton mbActionButton, @NonNull LinearLayout placeholder, @NonNull SwipeRefreshLayout refresher, @NonNull RecyclerView rvItems, @NonNull MaterialToolbar toolbar, @NonNull TextView tvProblemDescription) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.mbActionButton = mbActionButton;
    this.placeholder = placeholder;
    this.refresher = refresher;
    this.rvItems = rvItems;
    this.toolbar = toolbar;
    this.tvProblemDescription = tvProblemDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouriteItemSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the caller receives an unattached root and must
    // add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouriteItemSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since parent.addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_favourite_item_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouriteItemSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order matches the constructor's parameter order. When several ids are missing,
      // the first one checked is reported: a layout lacking both rvItems and toolbar yields an
      // error naming rvItems.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.mbActionButton;
      MaterialButton mbActionButton = ViewBindings.findChildViewById(rootView, id);
      if (mbActionButton == null) {
        break missingId;
      }

      id = R.id.placeholder;
      LinearLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.refresher;
      SwipeRefreshLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvProblemDescription;
      TextView tvProblemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemDescription == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException when the root handed to bind is another
      // kind of ViewGroup.
      return new FragmentFavouriteItemSelectionBinding((LinearLayout) rootView, appbar, mbActionButton, placeholder, refresher, rvItems, toolbar, tvProblemDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

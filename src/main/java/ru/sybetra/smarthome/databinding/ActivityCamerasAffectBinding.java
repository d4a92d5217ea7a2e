/*
 * Turns the cameras-affect activity layout into an object with one typed field per required view,
 * so callers handle its list, refresh container, filter controls and empty state without repeated
 * lookups. inflate creates the views and hands the root to bind. bind resolves all eight children
 * in a fixed order and either returns a complete instance or throws, so a caller never sees a
 * partly filled binding. The fields are final and set once in the private constructor.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.sybetra.smarthome.R;

public final class ActivityCamerasAffectBinding implements ViewBinding {
  /**
   * The layout's top ConstraintLayout, returned by getRoot; it is separate from clFilterFab, which
   * is another ConstraintLayout found inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout clFilterFab;

  @NonNull
  public final CardView cvFilterButton;

  @NonNull
  public final CardView cvIsFiltered;

  @NonNull
  public final LinearLayout llEmptyLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCamerasAffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ConstraintLayout clFilterFab,
      @NonNull CardView cvFilterButton, @NonNull CardView cvIsFiltered,
      @NonNull LinearLayout llEmptyLayout, @NonNull RecyclerView rv,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.clFilterFab = clFilterFab;
    this.cvFilterButton = cvFilterButton;
    this.cvIsFiltered = cvIsFiltered;
    this.llEmptyLayout = llEmptyLayout;
    this.rv = rv;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamerasAffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamerasAffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is this layout's root rather than
    // the parent; parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_cameras_affect, parent, false);
    // When attaching, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamerasAffectBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in a fixed order and id always holds the one being tried; for example, if rv is
    // missing, the five views before it are found and discarded, and the message names rv, not
    // swipe_container or toolbar, even if those are missing too.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cl_filter_fab;
      ConstraintLayout clFilterFab = ViewBindings.findChildViewById(rootView, id);
      if (clFilterFab == null) {
        break missingId;
      }

      id = R.id.cv_filter_button;
      CardView cvFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (cvFilterButton == null) {
        break missingId;
      }

      id = R.id.cv_is_filtered;
      CardView cvIsFiltered = ViewBindings.findChildViewById(rootView, id);
      if (cvIsFiltered == null) {
        break missingId;
      }

      id = R.id.ll_empty_layout;
      LinearLayout llEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root is cast to ConstraintLayout to
      // match the field type.
      return new ActivityCamerasAffectBinding((ConstraintLayout) rootView, appbar, clFilterFab,
          cvFilterButton, cvIsFiltered, llEmptyLayout, rv, swipeContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

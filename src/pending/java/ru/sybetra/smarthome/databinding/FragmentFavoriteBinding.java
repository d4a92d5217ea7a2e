package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import ru.dalmevia.videodozor.DozorView;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.fragment_favorite.
 */
public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton addBtn;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialCardView cvContainer;

  @NonNull
  public final FloatingActionButton delBtn;

  @NonNull
  public final DozorView dozorView;

  @NonNull
  public final View fabBkg;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final LinearLayout incDiscountsPartners;

  @NonNull
  public final ItemPaymentInvoiceBannerBinding incInvoices;

  @NonNull
  public final LottieAnimationView lavDiscountBackground;

  @NonNull
  public final LottieAnimationView lavDiscountImage;

  @NonNull
  public final MaterialButton mbAddWidget;

  @NonNull
  public final FloatingActionButton menuBtn;

  @NonNull
  public final RecyclerView parentRV;

  @NonNull
  public final LinearLayout placeholder;

  @NonNull
  public final FrameLayout providerStoriesView;

  @NonNull
  public final CoordinatorLayout rootFavoriteView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvTitle;

  private FragmentFavoriteBinding(@NonNull LinearLayout rootView, @NonNull FloatingActionButton addBtn, @NonNull AppBarLayout appBarLayout, @NonNull MaterialCardView cvContainer, @NonNull FloatingActionButton delBtn, @NonNull DozorView dozorView, @NonNull View fabBkg, @NonNull FrameLayout flRoot, @NonNull LinearLayout incDiscountsPartners, @NonNull ItemPaymentInvoiceBannerBinding incInvoices, @NonNull LottieAnimationView lavDiscountBackground, @NonNull LottieAnimationView lavDiscountImage, @NonNull MaterialButton mbAddWidget, @NonNull FloatingActionButton menuBtn, @NonNull RecyclerView parentRV, @NonNull LinearLayout placeholder, @NonNull FrameLayout providerStoriesView, @NonNull CoordinatorLayout rootFavoriteView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.appBarLayout = appBarLayout;
    this.cvContainer = cvContainer;
    this.delBtn = delBtn;
    this.dozorView = dozorView;
    this.fabBkg = fabBkg;
    this.flRoot = flRoot;
    this.incDiscountsPartners = incDiscountsPartners;
    this.incInvoices = incInvoices;
    this.lavDiscountBackground = lavDiscountBackground;
    this.lavDiscountImage = lavDiscountImage;
    this.mbAddWidget = mbAddWidget;
    this.menuBtn = menuBtn;
    this.parentRV = parentRV;
    this.placeholder = placeholder;
    this.providerStoriesView = providerStoriesView;
    this.rootFavoriteView = rootFavoriteView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addBtn;
      FloatingActionButton addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cvContainer;
      MaterialCardView cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }

      id = R.id.delBtn;
      FloatingActionButton delBtn = ViewBindings.findChildViewById(rootView, id);
      if (delBtn == null) {
        break missingId;
      }

      id = R.id.dozorView;
      DozorView dozorView = ViewBindings.findChildViewById(rootView, id);
      if (dozorView == null) {
        break missingId;
      }

      id = R.id.fabBkg;
      View fabBkg = ViewBindings.findChildViewById(rootView, id);
      if (fabBkg == null) {
        break missingId;
      }

      id = R.id.flRoot;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.incDiscountsPartners;
      LinearLayout incDiscountsPartners = ViewBindings.findChildViewById(rootView, id);
      if (incDiscountsPartners == null) {
        break missingId;
      }

      id = R.id.incInvoices;
      View incInvoices = ViewBindings.findChildViewById(rootView, id);
      if (incInvoices == null) {
        break missingId;
      }
      ItemPaymentInvoiceBannerBinding binding_incInvoices = ItemPaymentInvoiceBannerBinding.bind(incInvoices);

      id = R.id.lavDiscountBackground;
      LottieAnimationView lavDiscountBackground = ViewBindings.findChildViewById(rootView, id);
      if (lavDiscountBackground == null) {
        break missingId;
      }

      id = R.id.lavDiscountImage;
      LottieAnimationView lavDiscountImage = ViewBindings.findChildViewById(rootView, id);
      if (lavDiscountImage == null) {
        break missingId;
      }

      id = R.id.mbAddWidget;
      MaterialButton mbAddWidget = ViewBindings.findChildViewById(rootView, id);
      if (mbAddWidget == null) {
        break missingId;
      }

      id = R.id.menuBtn;
      FloatingActionButton menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.parentRV;
      RecyclerView parentRV = ViewBindings.findChildViewById(rootView, id);
      if (parentRV == null) {
        break missingId;
      }

      id = R.id.placeholder;
      LinearLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.providerStoriesView;
      FrameLayout providerStoriesView = ViewBindings.findChildViewById(rootView, id);
      if (providerStoriesView == null) {
        break missingId;
      }

      id = R.id.rootFavoriteView;
      CoordinatorLayout rootFavoriteView = ViewBindings.findChildViewById(rootView, id);
      if (rootFavoriteView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentFavoriteBinding((LinearLayout) rootView, addBtn, appBarLayout, cvContainer, delBtn, dozorView, fabBkg, flRoot, incDiscountsPartners, binding_incInvoices, lavDiscountBackground, lavDiscountImage, mbAddWidget, menuBtn, parentRV, placeholder, providerStoriesView, rootFavoriteView, swipeRefreshLayout, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the fifteen child views of the favorite layout under one object whose getRoot returns
 * the outer LinearLayout; two of them are wrapped as bindings of included layouts. Both inflate
 * overloads inflate the layout detached, add it to the parent only when asked, and hand it to
 * bind. bind checks each id in a fixed order and stops at the first absent one with a
 * NullPointerException that names it. It calls the private constructor only when all fifteen are
 * found, so a binding never holds a null field.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import ru.dalmevia.videodozor.DozorView;
import ru.sybetra.providerStories.ui.ProviderStoriesView;
import ru.sybetra.smarthome.R;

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

  /**
   * Typed as plain View, so the lookup below accepts any view class that carries this id.
   */
  @NonNull
  public final View fabBkg;

  /**
   * Not a view but the binding object of an included layout. The included view is reached through
   * that object, not through a field here.
   */
  @NonNull
  public final ItemDiscountsPartnersBannerBinding incDiscountsPartners;

  @NonNull
  public final ItemPaymentInvoiceBannerBinding incInvoices;

  @NonNull
  public final MaterialButton mbAddWidget;

  @NonNull
  public final FloatingActionButton menuBtn;

  @NonNull
  public final RecyclerView parentRV;

  @NonNull
  public final LinearLayout placeholder;

  @NonNull
  public final ProviderStoriesView providerStoriesView;

  /**
   * A CoordinatorLayout found inside the root. It is distinct from rootView, the outer
   * LinearLayout that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout rootFavoriteView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentFavoriteBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton addBtn,
      @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialCardView cvContainer,
      @NonNull FloatingActionButton delBtn,
      @NonNull DozorView dozorView,
      @NonNull View fabBkg,
      @NonNull ItemDiscountsPartnersBannerBinding incDiscountsPartners,
      @NonNull ItemPaymentInvoiceBannerBinding incInvoices,
      @NonNull MaterialButton mbAddWidget,
      @NonNull FloatingActionButton menuBtn,
      @NonNull RecyclerView parentRV,
      @NonNull LinearLayout placeholder,
      @NonNull ProviderStoriesView providerStoriesView,
      @NonNull CoordinatorLayout rootFavoriteView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.appBarLayout = appBarLayout;
    this.cvContainer = cvContainer;
    this.delBtn = delBtn;
    this.dozorView = dozorView;
    this.fabBkg = fabBkg;
    this.incDiscountsPartners = incDiscountsPartners;
    this.incInvoices = incInvoices;
    this.mbAddWidget = mbAddWidget;
    this.menuBtn = menuBtn;
    this.parentRV = parentRV;
    this.placeholder = placeholder;
    this.providerStoriesView = providerStoriesView;
    this.rootFavoriteView = rootFavoriteView;
    this.swipeRefreshLayout = swipeRefreshLayout;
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
    // Inflated detached. With attachToParent true the parent must be non-null, because addView is
    // called on it directly.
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
      // The fifteen lookups run in this fixed order, and id is set before each one. A layout
      // missing several views reports the earliest in the order, for example addBtn rather than
      // delBtn when both are absent.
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
      // Requested as a plain View, so this check fails only when no view has the id, whatever its
      // class.
      View fabBkg = ViewBindings.findChildViewById(rootView, id);
      if (fabBkg == null) {
        break missingId;
      }

      id = R.id.incDiscountsPartners;
      // The included layout's view is first found like any other child and then wrapped. A null
      // here breaks out before the wrapper's bind is ever called.
      View incDiscountsPartnersView = ViewBindings.findChildViewById(rootView, id);
      if (incDiscountsPartnersView == null) {
        break missingId;
      }
      ItemDiscountsPartnersBannerBinding incDiscountsPartners = ItemDiscountsPartnersBannerBinding.bind(incDiscountsPartnersView);

      id = R.id.incInvoices;
      View incInvoicesView = ViewBindings.findChildViewById(rootView, id);
      if (incInvoicesView == null) {
        break missingId;
      }
      // Same two steps as incDiscountsPartners: find the included view by id, and only if it is
      // present pass it to ItemPaymentInvoiceBannerBinding.bind. The binding keeps that call's
      // result.
      ItemPaymentInvoiceBannerBinding incInvoices = ItemPaymentInvoiceBannerBinding.bind(incInvoicesView);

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
      ProviderStoriesView providerStoriesView = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only after every lookup returned non-null. The cast to LinearLayout throws
      // ClassCastException if bind was given a root of another class.
      return new FragmentFavoriteBinding((LinearLayout) rootView, addBtn, appBarLayout, cvContainer, delBtn, dozorView, fabBkg, incDiscountsPartners, incInvoices, mbAddWidget, menuBtn, parentRV, placeholder, providerStoriesView, rootFavoriteView, swipeRefreshLayout);
    }
    // id still holds the value whose lookup failed, so getResourceName turns it into the full
    // package:id/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

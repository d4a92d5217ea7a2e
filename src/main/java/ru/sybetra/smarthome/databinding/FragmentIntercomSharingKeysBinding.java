/*
 * Binds the seventeen required children of the intercom sharing keys layout, from clAddKeys
 * through tvFreeHandsState, to the final fields of one object rooted at a LinearLayout. Either
 * inflate overload inflates the layout detached, adds it to the given parent if asked, and passes
 * it to bind. bind looks up every id in a fixed order. It then either builds the binding with all
 * seventeen views or throws a NullPointerException that names the first id it could not find.
 * Nothing is cached between calls, so each bind builds a new object.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import ru.sybetra.smarthome.R;

public final class FragmentIntercomSharingKeysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAddKeys;

  @NonNull
  public final MaterialCardView cvAccess;

  @NonNull
  public final MaterialCardView cvFreeHands;

  @NonNull
  public final LinearLayout llScrollContainer;

  @NonNull
  public final MaterialButton mbAddKey;

  @NonNull
  public final MaterialButton mbInfo;

  @NonNull
  public final MaterialButton mbShareAccess;

  @NonNull
  public final NestedScrollView nestedScrollContainer;

  @NonNull
  public final LinearLayout placeholder;

  @NonNull
  public final SwipeRefreshLayout refresher;

  @NonNull
  public final RecyclerView rvKeys;

  @NonNull
  public final RecyclerView rvSharedGuests;

  /**
   * appbar and toolbar break the alphabetical run of the other fields. They sit between
   * rvSharedGuests and tvAddress in the field order, the constructor order and the lookup order
   * alike.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFreeHandsState;

  /**
   * Parameters follow the lookup order in bind, and the positional call at the end of bind depends
   * on it. Several parameters share a type (two LinearLayouts, two MaterialCardViews, three
   * MaterialButtons, two RecyclerViews, three TextViews), so a swapped pair of arguments would
   * still compile.
   */
  private FragmentIntercomSharingKeysBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAddKeys,
      @NonNull MaterialCardView cvAccess,
      @NonNull MaterialCardView cvFreeHands,
      @NonNull LinearLayout llScrollContainer,
      @NonNull MaterialButton mbAddKey,
      @NonNull MaterialButton mbInfo,
      @NonNull MaterialButton mbShareAccess,
      @NonNull NestedScrollView nestedScrollContainer,
      @NonNull LinearLayout placeholder,
      @NonNull SwipeRefreshLayout refresher,
      @NonNull RecyclerView rvKeys,
      @NonNull RecyclerView rvSharedGuests,
      @NonNull AppBarLayout appbar,
      @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvAddress,
      @NonNull TextView tvDescription,
      @NonNull TextView tvFreeHandsState) {
    this.rootView = rootView;
    this.clAddKeys = clAddKeys;
    this.cvAccess = cvAccess;
    this.cvFreeHands = cvFreeHands;
    this.llScrollContainer = llScrollContainer;
    this.mbAddKey = mbAddKey;
    this.mbInfo = mbInfo;
    this.mbShareAccess = mbShareAccess;
    this.nestedScrollContainer = nestedScrollContainer;
    this.placeholder = placeholder;
    this.refresher = refresher;
    this.rvKeys = rvKeys;
    this.rvSharedGuests = rvSharedGuests;
    this.appbar = appbar;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvDescription = tvDescription;
    this.tvFreeHandsState = tvFreeHandsState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntercomSharingKeysBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The root comes back detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntercomSharingKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is passed with attach set to false, so the inflater uses it only
    // for the root's layout parameters. Attaching is done by the explicit addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_intercom_sharing_keys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntercomSharingKeysBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it still holds the failing id. With
      // both mbInfo and rvKeys missing, the exception names mbInfo, because it is checked sixth
      // and rvKeys eleventh.
      id = R.id.clAddKeys;
      ConstraintLayout clAddKeys = ViewBindings.findChildViewById(rootView, id);
      if (clAddKeys == null) {
        break missingId;
      }

      id = R.id.cvAccess;
      MaterialCardView cvAccess = ViewBindings.findChildViewById(rootView, id);
      if (cvAccess == null) {
        break missingId;
      }

      id = R.id.cvFreeHands;
      MaterialCardView cvFreeHands = ViewBindings.findChildViewById(rootView, id);
      if (cvFreeHands == null) {
        break missingId;
      }

      id = R.id.llScrollContainer;
      LinearLayout llScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (llScrollContainer == null) {
        break missingId;
      }

      id = R.id.mbAddKey;
      MaterialButton mbAddKey = ViewBindings.findChildViewById(rootView, id);
      if (mbAddKey == null) {
        break missingId;
      }

      id = R.id.mbInfo;
      MaterialButton mbInfo = ViewBindings.findChildViewById(rootView, id);
      if (mbInfo == null) {
        break missingId;
      }

      id = R.id.mbShareAccess;
      MaterialButton mbShareAccess = ViewBindings.findChildViewById(rootView, id);
      if (mbShareAccess == null) {
        break missingId;
      }

      id = R.id.nestedScrollContainer;
      NestedScrollView nestedScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollContainer == null) {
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

      id = R.id.rvKeys;
      RecyclerView rvKeys = ViewBindings.findChildViewById(rootView, id);
      if (rvKeys == null) {
        break missingId;
      }

      id = R.id.rvSharedGuests;
      RecyclerView rvSharedGuests = ViewBindings.findChildViewById(rootView, id);
      if (rvSharedGuests == null) {
        break missingId;
      }

      // appbar is checked only after the twelve ids before it have resolved, so its absence is
      // never reported while one of them is also missing.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvFreeHandsState;
      TextView tvFreeHandsState = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeHandsState == null) {
        break missingId;
      }

      // All seventeen lookups succeeded at this point. The root is cast to LinearLayout, which
      // throws ClassCastException for a root of any other class.
      return new FragmentIntercomSharingKeysBinding((LinearLayout) rootView, clAddKeys, cvAccess, cvFreeHands, llScrollContainer, mbAddKey, mbInfo, mbShareAccess, nestedScrollContainer, placeholder, refresher, rvKeys, rvSharedGuests, appbar, toolbar, tvAddress, tvDescription, tvFreeHandsState);
    }
    // getResourceName converts the integer id that failed into its package:id/entry name, so the
    // message identifies the view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

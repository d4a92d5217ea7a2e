/*
 * Binds fragment_skud: a LinearLayout root containing an included layout, a
 * LoadingConstraintLayout, a LinearLayout, two MaterialButtons, a RecyclerView and a
 * SwipeRefreshLayout. inflate builds the tree and passes its root to bind, which looks the
 * children up one by one and builds the object only after all seven succeed. The included layout
 * is wrapped in its own ItemBannerBuyKeysBinding, created from the view found under
 * R.id.bannerBuyKeys before any other child is searched. Any missing id ends in a
 * NullPointerException naming it.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.loading.LoadingConstraintLayout;

public final class FragmentSkudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding that ItemBannerBuyKeysBinding.bind made from the included view, not
   * the view itself.
   */
  @NonNull
  public final ItemBannerBuyKeysBinding bannerBuyKeys;

  /**
   * A class from this app's views package, so the layout must declare this type or a subclass
   * under R.id.clLoading.
   */
  @NonNull
  public final LoadingConstraintLayout clLoading;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final MaterialButton mbEventButton;

  @NonNull
  public final RecyclerView rvSkudBigItems;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialButton switchViewBtn;

  private FragmentSkudBinding(@NonNull LinearLayout rootView,
      @NonNull ItemBannerBuyKeysBinding bannerBuyKeys,
      @NonNull LoadingConstraintLayout clLoading,
      @NonNull LinearLayout llEmpty,
      @NonNull MaterialButton mbEventButton,
      @NonNull RecyclerView rvSkudBigItems,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull MaterialButton switchViewBtn) {
    this.rootView = rootView;
    this.bannerBuyKeys = bannerBuyKeys;
    this.clLoading = clLoading;
    this.llEmpty = llEmpty;
    this.mbEventButton = mbEventButton;
    this.rvSkudBigItems = rvSkudBigItems;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.switchViewBtn = switchViewBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSkudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSkudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached at inflation, so the returned view is the layout root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_skud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSkudBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerBuyKeys;
      // Looked up as a plain View because only the nested bind uses it; its null check still
      // reports bannerBuyKeys by id.
      View bannerBuyKeysView = ViewBindings.findChildViewById(rootView, id);
      if (bannerBuyKeysView == null) {
        break missingId;
      }
      // Runs before clLoading is searched; an exception from the nested bind escapes this method
      // unchanged, with no missing-id message from here.
      ItemBannerBuyKeysBinding bannerBuyKeys = ItemBannerBuyKeysBinding.bind(bannerBuyKeysView);

      id = R.id.clLoading;
      LoadingConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.mbEventButton;
      MaterialButton mbEventButton = ViewBindings.findChildViewById(rootView, id);
      if (mbEventButton == null) {
        break missingId;
      }

      id = R.id.rvSkudBigItems;
      RecyclerView rvSkudBigItems = ViewBindings.findChildViewById(rootView, id);
      if (rvSkudBigItems == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.switchViewBtn;
      MaterialButton switchViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchViewBtn == null) {
        break missingId;
      }

      // Eight arguments in constructor order: the root cast to LinearLayout, then the nested
      // binding and the six views.
      return new FragmentSkudBinding((LinearLayout) rootView, bannerBuyKeys, clLoading, llEmpty, mbEventButton, rvSkudBigItems, swipeRefreshLayout, switchViewBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

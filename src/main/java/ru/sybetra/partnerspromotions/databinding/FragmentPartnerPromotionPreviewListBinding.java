/*
 * Binds the promotion preview list screen: two app bar containers, a close button, a title, a
 * shimmer placeholder, the RecyclerView of previews and an included error layout, all under a
 * LinearLayout root. inflate builds the tree and calls bind, which resolves seven children by id
 * in a fixed order. The included error view is bound through FragmentPartnerPromotionErrorBinding.
 * The binding is returned only when every view is present; otherwise a NullPointerException names
 * the first missing id.
 */
package ru.sybetra.partnerspromotions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.partnerspromotions.R;

public final class FragmentPartnerPromotionPreviewListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAppBar;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final FragmentPartnerPromotionErrorBinding incErrorView;

  @NonNull
  public final LinearLayoutCompat llAppBar;

  @NonNull
  public final LinearLayout llCommonPreviewPromotionShimmer;

  @NonNull
  public final RecyclerView rvCommonPreviewPartnerPromotion;

  @NonNull
  public final TextView tvTitle;

  private FragmentPartnerPromotionPreviewListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAppBar, @NonNull ImageButton ibClose,
      @NonNull FragmentPartnerPromotionErrorBinding incErrorView,
      @NonNull LinearLayoutCompat llAppBar, @NonNull LinearLayout llCommonPreviewPromotionShimmer,
      @NonNull RecyclerView rvCommonPreviewPartnerPromotion, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flAppBar = flAppBar;
    this.ibClose = ibClose;
    this.incErrorView = incErrorView;
    this.llAppBar = llAppBar;
    this.llCommonPreviewPromotionShimmer = llCommonPreviewPromotionShimmer;
    this.rvCommonPreviewPartnerPromotion = rvCommonPreviewPartnerPromotion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerPromotionPreviewListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnerPromotionPreviewListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root; it is added below only on request, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_partner_promotion_preview_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerPromotionPreviewListBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Lookups run flAppBar, ibClose, incErrorView, llAppBar, llCommonPreviewPromotionShimmer,
    // rvCommonPreviewPartnerPromotion, then tvTitle, and the first null breaks out; with ibClose
    // and tvTitle both missing, the message names ibClose.
    missingId: {
      id = R.id.flAppBar;
      FrameLayout flAppBar = ViewBindings.findChildViewById(rootView, id);
      if (flAppBar == null) {
        break missingId;
      }

      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.incErrorView;
      // The include is found as a plain View and then wrapped in its own binding, which needs the
      // error layout's five children.
      View incErrorView = ViewBindings.findChildViewById(rootView, id);
      if (incErrorView == null) {
        break missingId;
      }
      // A failure inside this nested bind throws straight out with the nested id, before the
      // remaining lookups of this layout run.
      FragmentPartnerPromotionErrorBinding binding_incErrorView = FragmentPartnerPromotionErrorBinding.bind(incErrorView);

      id = R.id.llAppBar;
      LinearLayoutCompat llAppBar = ViewBindings.findChildViewById(rootView, id);
      if (llAppBar == null) {
        break missingId;
      }

      id = R.id.llCommonPreviewPromotionShimmer;
      LinearLayout llCommonPreviewPromotionShimmer = ViewBindings.findChildViewById(rootView, id);
      if (llCommonPreviewPromotionShimmer == null) {
        break missingId;
      }

      id = R.id.rvCommonPreviewPartnerPromotion;
      RecyclerView rvCommonPreviewPartnerPromotion = ViewBindings.findChildViewById(rootView, id);
      if (rvCommonPreviewPartnerPromotion == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all lookups have
      // succeeded.
      return new FragmentPartnerPromotionPreviewListBinding((LinearLayout) rootView, flAppBar,
          ibClose, binding_incErrorView, llAppBar, llCommonPreviewPromotionShimmer,
          rvCommonPreviewPartnerPromotion, tvTitle);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

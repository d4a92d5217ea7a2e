/*
 * Binds the promotion detail screen: a RecyclerView for the detail content, a shimmer placeholder,
 * a close image and an included error layout under a FrameLayout root. bind resolves each child by
 * id in a fixed order. The included error view is itself bound through
 * FragmentPartnerPromotionErrorBinding, so its own five children are required too. Any missing
 * view ends in a NullPointerException that names it.
 */
package ru.sybetra.partnerspromotions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;

import ru.sybetra.partnerspromotions.R;

public final class FragmentPartnerPromotionDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentPartnerPromotionErrorBinding incErrorView;

  @NonNull
  public final RecyclerView rvDetailPartnerPromotion;

  @NonNull
  public final ShimmerFrameLayout sflShimmerContent;

  @NonNull
  public final ShapeableImageView shivClose;

  private FragmentPartnerPromotionDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentPartnerPromotionErrorBinding incErrorView,
      @NonNull RecyclerView rvDetailPartnerPromotion,
      @NonNull ShimmerFrameLayout sflShimmerContent, @NonNull ShapeableImageView shivClose) {
    this.rootView = rootView;
    this.incErrorView = incErrorView;
    this.rvDetailPartnerPromotion = rvDetailPartnerPromotion;
    this.sflShimmerContent = sflShimmerContent;
    this.shivClose = shivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerPromotionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnerPromotionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_partner_promotion_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerPromotionDetailBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.incErrorView;
      // The include is looked up as a plain View because its own fields come from a nested
      // binding, not from this layout.
      View incErrorView = ViewBindings.findChildViewById(rootView, id);
      if (incErrorView == null) {
        break missingId;
      }
      // The nested bind throws on its own if one of the error layout's children is missing, and
      // that exception carries the nested id, not incErrorView.
      FragmentPartnerPromotionErrorBinding binding_incErrorView = FragmentPartnerPromotionErrorBinding.bind(incErrorView);

      id = R.id.rvDetailPartnerPromotion;
      RecyclerView rvDetailPartnerPromotion = ViewBindings.findChildViewById(rootView, id);
      if (rvDetailPartnerPromotion == null) {
        break missingId;
      }

      id = R.id.sflShimmerContent;
      ShimmerFrameLayout sflShimmerContent = ViewBindings.findChildViewById(rootView, id);
      if (sflShimmerContent == null) {
        break missingId;
      }

      id = R.id.shivClose;
      ShapeableImageView shivClose = ViewBindings.findChildViewById(rootView, id);
      if (shivClose == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new FragmentPartnerPromotionDetailBinding((FrameLayout) rootView, binding_incErrorView,
          rvDetailPartnerPromotion, sflShimmerContent, shivClose);
    }
    // This is reached only through a break; id then holds the first of incErrorView,
    // rvDetailPartnerPromotion, sflShimmerContent and shivClose that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

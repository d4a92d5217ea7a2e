/*
 * Binds the item_discounts_partners_banner layout, whose FrameLayout root holds two
 * LottieAnimationView views, lavDiscountBackground and lavDiscountImage, and a TextView title.
 * bind looks the three children up in order and stops at the first missing one with a
 * NullPointerException naming its resource, so each returned field is non-null. The root itself is
 * exposed twice, through getRoot and as flRoot.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import ru.sybetra.smarthome.R;

public final class ItemDiscountsPartnersBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root cast, not from a child lookup.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final LottieAnimationView lavDiscountBackground;

  @NonNull
  public final LottieAnimationView lavDiscountImage;

  @NonNull
  public final TextView tvTitle;

  private ItemDiscountsPartnersBannerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flRoot, @NonNull LottieAnimationView lavDiscountBackground,
      @NonNull LottieAnimationView lavDiscountImage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.lavDiscountBackground = lavDiscountBackground;
    this.lavDiscountImage = lavDiscountImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountsPartnersBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscountsPartnersBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the root, not the parent, comes back. parent only supplies layout
    // params unless attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.item_discounts_partners_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountsPartnersBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // flRoot is taken from the root itself rather than searched for, so a root that is not a
      // FrameLayout fails here with ClassCastException.
      FrameLayout flRoot = (FrameLayout) rootView;

      return new ItemDiscountsPartnersBannerBinding((FrameLayout) rootView, flRoot, lavDiscountBackground, lavDiscountImage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated item_partner_promotion_category layout, a LinearLayout root with no child
 * views bound. The one-argument inflate delegates with no parent, and every path ends in bind.
 */
package ru.sybetra.partnerspromotions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ru.sybetra.partnerspromotions.R;

public final class ItemPartnerPromotionCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemPartnerPromotionCategoryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartnerPromotionCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartnerPromotionCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If parent is given, here it only supplies layout params; addView adds the view afterwards
    // and fails on a null parent.
    View root = inflater.inflate(R.layout.item_partner_promotion_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartnerPromotionCategoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new ItemPartnerPromotionCategoryBinding((LinearLayout) rootView);
  }
}

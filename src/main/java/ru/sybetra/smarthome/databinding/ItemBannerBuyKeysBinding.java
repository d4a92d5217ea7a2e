/*
 * Binds a banner item whose FrameLayout root contains a MaterialCardView, an ImageView, a TextView
 * and a MaterialButton. inflate creates the tree from the layout and passes it to bind, which
 * looks up the four views in a fixed order. bind returns an instance only when all four are found,
 * and otherwise throws, naming the first missing ID.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import ru.sybetra.smarthome.R;

public final class ItemBannerBuyKeysBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cvPromoBannerBuyKey;

  @NonNull
  public final ImageView ivPromoBackground;

  @NonNull
  public final TextView tvPromoTitle;

  @NonNull
  public final MaterialButton btnBuyKeys;

  /**
   * Reached only through bind, so each field holds a looked-up, non-null view.
   */
  private ItemBannerBuyKeysBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cvPromoBannerBuyKey,
      @NonNull ImageView ivPromoBackground,
      @NonNull TextView tvPromoTitle,
      @NonNull MaterialButton btnBuyKeys) {
    this.rootView = rootView;
    this.cvPromoBannerBuyKey = cvPromoBannerBuyKey;
    this.ivPromoBackground = ivPromoBackground;
    this.tvPromoTitle = tvPromoTitle;
    this.btnBuyKeys = btnBuyKeys;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBuyKeysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBuyKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the root itself. The flag is applied below, and a
    // true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.item_banner_buy_keys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBuyKeysBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before searching. If the card and image are found but tvPromoTitle
    // is not, the break leaves id at R.id.tvPromoTitle and btnBuyKeys is never searched.
    missingId: {
      id = R.id.cvPromoBannerBuyKey;
      MaterialCardView cvPromoBannerBuyKey = ViewBindings.findChildViewById(rootView, id);
      if (cvPromoBannerBuyKey == null) {
        break missingId;
      }

      id = R.id.ivPromoBackground;
      ImageView ivPromoBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoBackground == null) {
        break missingId;
      }

      id = R.id.tvPromoTitle;
      TextView tvPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoTitle == null) {
        break missingId;
      }

      id = R.id.btnBuyKeys;
      MaterialButton btnBuyKeys = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyKeys == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new ItemBannerBuyKeysBinding((FrameLayout) rootView, cvPromoBannerBuyKey, ivPromoBackground, tvPromoTitle, btnBuyKeys);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

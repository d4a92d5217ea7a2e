/*
 * Binds the view_banner_partner_promotion layout: a LinearLayout root with the card cvRoot and the
 * texts tvCounter and tvTitle below it. Every inflate overload ends in bind, which looks up the
 * three children in order and throws if any is absent, so code holding a binding can use its
 * fields without null checks.
 */
package ru.sybetra.partnerspromotions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import ru.sybetra.partnerspromotions.R;

public final class ViewBannerPartnerPromotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvRoot;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvTitle;

  private ViewBannerPartnerPromotionBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvRoot, @NonNull TextView tvCounter, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvRoot = cvRoot;
    this.tvCounter = tvCounter;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerPartnerPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerPartnerPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument form always attaches to parent, so the view is added as soon as it is
    // inflated.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ViewBannerPartnerPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_banner_partner_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerPartnerPromotionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so on break it names the first missing child. For
    // example, if tvCounter is absent, the error names its ID and tvTitle is never searched.
    missingId: {
      id = R.id.cvRoot;
      MaterialCardView cvRoot = ViewBindings.findChildViewById(rootView, id);
      if (cvRoot == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ViewBannerPartnerPromotionBinding((LinearLayout) rootView, cvRoot, tvCounter, tvTitle);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

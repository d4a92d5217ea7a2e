/*
 * Binds the activity layout whose root is a single FragmentContainerView, so rootView and
 * fcvPartnerPromotion are the same object. inflate builds the view tree and hands it to bind,
 * which only casts the root.
 */
package ru.sybetra.partnerspromotions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.partnerspromotions.R;

public final class ActivityPartnersPromotionsBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fcvPartnerPromotion;

  private ActivityPartnersPromotionsBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fcvPartnerPromotion) {
    this.rootView = rootView;
    this.fcvPartnerPromotion = fcvPartnerPromotion;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnersPromotionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnersPromotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root by itself; when attachToParent is true the root is
    // added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_partners_promotions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnersPromotionsBinding bind(@NonNull View rootView) {
    // A null root fails at once, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    FragmentContainerView view = (FragmentContainerView) rootView;

    return new ActivityPartnersPromotionsBinding((FragmentContainerView) rootView, view);
  }
}

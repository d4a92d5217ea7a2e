/*
 * Binds the item_payment_invoice_banner layout, whose root is a CardView holding a
 * ConstraintLayout container, an image, a MaterialButton and a title. bind looks up the four
 * children by ID and reuses the root itself for cvRoot. Any missing child ends construction with a
 * NullPointerException naming its resource.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class ItemPaymentInvoiceBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * Refers to the same CardView object that getRoot returns, not to a separate child.
   */
  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final ImageView ivBannerImage;

  @NonNull
  public final MaterialButton mbPayInvoices;

  @NonNull
  public final TextView tvBannerTitle;

  private ItemPaymentInvoiceBannerBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clContainer, @NonNull CardView cvRoot,
      @NonNull ImageView ivBannerImage, @NonNull MaterialButton mbPayInvoices,
      @NonNull TextView tvBannerTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.cvRoot = cvRoot;
    this.ivBannerImage = ivBannerImage;
    this.mbPayInvoices = mbPayInvoices;
    this.tvBannerTitle = tvBannerTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentInvoiceBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters are not resolved against a container and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentInvoiceBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters during inflation; attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_payment_invoice_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentInvoiceBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so the exception after the block names the view that was
    // missing when control broke out.
    missingId: {
      id = R.id.clContainer;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      // The root view has no lookup or null check, because it is the view being bound; a root that
      // is not a CardView throws ClassCastException.
      CardView cvRoot = (CardView) rootView;

      id = R.id.ivBannerImage;
      ImageView ivBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerImage == null) {
        break missingId;
      }

      id = R.id.mbPayInvoices;
      MaterialButton mbPayInvoices = ViewBindings.findChildViewById(rootView, id);
      if (mbPayInvoices == null) {
        break missingId;
      }

      id = R.id.tvBannerTitle;
      TextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here, so the private root field and cvRoot hold the same
      // object.
      return new ItemPaymentInvoiceBannerBinding((CardView) rootView, clContainer, cvRoot,
          ivBannerImage, mbPayInvoices, tvBannerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the tariff banner dialog: a FrameLayout root with an image view and two buttons, one to
 * close the banner and one link button. inflate loads R.layout.dialog_tariff_banner, optionally
 * adds it to a parent, and delegates to bind. bind checks the image view first and then the two
 * buttons. It constructs the binding only when all three are found.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogTariffBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final MaterialButton mbCloseBanner;

  @NonNull
  public final MaterialButton mbLinkButton;

  private DialogTariffBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBanner,
      @NonNull MaterialButton mbCloseBanner, @NonNull MaterialButton mbLinkButton) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.mbCloseBanner = mbCloseBanner;
    this.mbLinkButton = mbLinkButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTariffBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_* attributes are not turned into LayoutParams
    // at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTariffBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout parameters. Attachment is left to the
    // explicit addView call, so the view is added to at most one parent, at most once.
    View root = inflater.inflate(R.layout.dialog_tariff_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTariffBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always names the view currently being looked up. When a lookup returns null, the break
    // skips construction and the code after the block reports exactly that id.
    missingId: {
      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.mb_close_banner;
      MaterialButton mbCloseBanner = ViewBindings.findChildViewById(rootView, id);
      if (mbCloseBanner == null) {
        break missingId;
      }

      id = R.id.mb_link_button;
      MaterialButton mbLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (mbLinkButton == null) {
        break missingId;
      }

      // The cast to FrameLayout depends on the layout's root element. A different root type throws
      // ClassCastException at this point.
      return new DialogTariffBannerBinding((FrameLayout) rootView, ivBanner, mbCloseBanner,
          mbLinkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

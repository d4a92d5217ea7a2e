/*
 * Binds the profile screen's layout: a LinearLayout root plus twenty-nine required children, all
 * exposed as final fields. inflate builds the tree and passes its root to bind. bind looks up the
 * children one by one in alphabetical field order. The first missing id aborts the rest and raises
 * a NullPointerException naming that id. Once built, the binding only holds references. No
 * listener, text or visibility is set here, so all behaviour belongs to whichever code reads these
 * fields.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.linearButton.ui.LinearButtonBig;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; the fields below are its descendants, not separate
   * trees.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, not as a button class, so only plain View APIs such as click listeners
   * apply to it.
   */
  @NonNull
  public final LinearLayout btnDeta2il;

  @NonNull
  public final ConstraintLayout clToolbarContainer;

  /**
   * flPromoBanner, ivPromoBackground and tvPromoTitle are three separate lookups. Each one must
   * exist in the layout, or bind throws.
   */
  @NonNull
  public final FrameLayout flPromoBanner;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPromoBackground;

  /**
   * Seven fields share the project type LinearButtonBig. The layout must declare that exact class
   * at each of these ids, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearButtonBig lbAbout;

  @NonNull
  public final LinearButtonBig lbDevices;

  @NonNull
  public final LinearButtonBig lbInvoicesPayment;

  @NonNull
  public final LinearButtonBig lbNotification;

  @NonNull
  public final LinearButtonBig lbQuestionsAboutSmartHome;

  @NonNull
  public final LinearButtonBig lbSetting;

  @NonNull
  public final LinearButtonBig lbSupport;

  /**
   * Seven LinearLayout rows, llFacebook through llVk. Six have a TextView with a matching suffix
   * further down, while llVacancies has no paired TextView in this binding.
   */
  @NonNull
  public final LinearLayout llFacebook;

  @NonNull
  public final LinearLayout llLdin;

  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final LinearLayout llSite;

  @NonNull
  public final LinearLayout llTelegram;

  @NonNull
  public final LinearLayout llVacancies;

  @NonNull
  public final LinearLayout llVk;

  /**
   * mbDetail is distinct from btnDeta2il above. One is a MaterialButton and the other a
   * LinearLayout, found under different ids.
   */
  @NonNull
  public final MaterialButton mbDetail;

  @NonNull
  public final MaterialButton mbLogout;

  /**
   * tvContract and tvPromoTitle are required like the rest. Their text comes from the layout until
   * other code sets it.
   */
  @NonNull
  public final TextView tvContract;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvLdin;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvPromoTitle;

  @NonNull
  public final TextView tvSite;

  @NonNull
  public final TextView tvTelegram;

  @NonNull
  public final TextView tvVk;

  /**
   * Parameters follow the same order bind resolves the views. Many adjacent ones share a type, so
   * a swapped argument at the call below would compile and silently bind the wrong view to a
   * field.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnDeta2il,
      @NonNull ConstraintLayout clToolbarContainer,
      @NonNull FrameLayout flPromoBanner,
      @NonNull ImageView ivLogo,
      @NonNull ImageView ivPromoBackground,
      @NonNull LinearButtonBig lbAbout,
      @NonNull LinearButtonBig lbDevices,
      @NonNull LinearButtonBig lbInvoicesPayment,
      @NonNull LinearButtonBig lbNotification,
      @NonNull LinearButtonBig lbQuestionsAboutSmartHome,
      @NonNull LinearButtonBig lbSetting,
      @NonNull LinearButtonBig lbSupport,
      @NonNull LinearLayout llFacebook,
      @NonNull LinearLayout llLdin,
      @NonNull LinearLayout llOk,
      @NonNull LinearLayout llSite,
      @NonNull LinearLayout llTelegram,
      @NonNull LinearLayout llVacancies,
      @NonNull LinearLayout llVk,
      @NonNull MaterialButton mbDetail,
      @NonNull MaterialButton mbLogout,
      @NonNull TextView tvContract,
      @NonNull TextView tvFacebook,
      @NonNull TextView tvLdin,
      @NonNull TextView tvOk,
      @NonNull TextView tvPromoTitle,
      @NonNull TextView tvSite,
      @NonNull TextView tvTelegram,
      @NonNull TextView tvVk) {
    // Plain field assignments. Non-null values are guaranteed only because bind checked each view
    // before calling this private constructor.
    this.rootView = rootView;
    this.btnDeta2il = btnDeta2il;
    this.clToolbarContainer = clToolbarContainer;
    this.flPromoBanner = flPromoBanner;
    this.ivLogo = ivLogo;
    this.ivPromoBackground = ivPromoBackground;
    this.lbAbout = lbAbout;
    this.lbDevices = lbDevices;
    this.lbInvoicesPayment = lbInvoicesPayment;
    this.lbNotification = lbNotification;
    this.lbQuestionsAboutSmartHome = lbQuestionsAboutSmartHome;
    this.lbSetting = lbSetting;
    this.lbSupport = lbSupport;
    this.llFacebook = llFacebook;
    this.llLdin = llLdin;
    this.llOk = llOk;
    this.llSite = llSite;
    this.llTelegram = llTelegram;
    this.llVacancies = llVacancies;
    this.llVk = llVk;
    this.mbDetail = mbDetail;
    this.mbLogout = mbLogout;
    this.tvContract = tvContract;
    this.tvFacebook = tvFacebook;
    this.tvLdin = tvLdin;
    this.tvOk = tvOk;
    this.tvPromoTitle = tvPromoTitle;
    this.tvSite = tvSite;
    this.tvTelegram = tvTelegram;
    this.tvVk = tvVk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. Layout params on the root are not resolved, and the caller must add
    // the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is always the layout root, which bind
    // then expects to be a LinearLayout.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it still holds the id whose lookup
    // returned null.
    int id;
    // Each of the twenty-nine lookups breaks out of this block on null. Falling through to the
    // return means none were missing.
    missingId: {
      // The first lookup. If btnDeta2il is missing, nothing after it is checked, and the error
      // names only this id.
      id = R.id.btnDeta2il;
      LinearLayout btnDeta2il = ViewBindings.findChildViewById(rootView, id);
      if (btnDeta2il == null) {
        break missingId;
      }

      id = R.id.clToolbarContainer;
      ConstraintLayout clToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (clToolbarContainer == null) {
        break missingId;
      }

      id = R.id.flPromoBanner;
      FrameLayout flPromoBanner = ViewBindings.findChildViewById(rootView, id);
      if (flPromoBanner == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivPromoBackground;
      ImageView ivPromoBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoBackground == null) {
        break missingId;
      }

      // Start of the seven LinearButtonBig lookups. The implicit cast to the project type happens
      // at each assignment.
      id = R.id.lbAbout;
      LinearButtonBig lbAbout = ViewBindings.findChildViewById(rootView, id);
      if (lbAbout == null) {
        break missingId;
      }

      id = R.id.lbDevices;
      LinearButtonBig lbDevices = ViewBindings.findChildViewById(rootView, id);
      if (lbDevices == null) {
        break missingId;
      }

      id = R.id.lbInvoicesPayment;
      LinearButtonBig lbInvoicesPayment = ViewBindings.findChildViewById(rootView, id);
      if (lbInvoicesPayment == null) {
        break missingId;
      }

      id = R.id.lbNotification;
      LinearButtonBig lbNotification = ViewBindings.findChildViewById(rootView, id);
      if (lbNotification == null) {
        break missingId;
      }

      id = R.id.lbQuestionsAboutSmartHome;
      LinearButtonBig lbQuestionsAboutSmartHome = ViewBindings.findChildViewById(rootView, id);
      if (lbQuestionsAboutSmartHome == null) {
        break missingId;
      }

      id = R.id.lbSetting;
      LinearButtonBig lbSetting = ViewBindings.findChildViewById(rootView, id);
      if (lbSetting == null) {
        break missingId;
      }

      id = R.id.lbSupport;
      LinearButtonBig lbSupport = ViewBindings.findChildViewById(rootView, id);
      if (lbSupport == null) {
        break missingId;
      }

      // Start of the seven row lookups. Each must be a LinearLayout in the layout.
      id = R.id.llFacebook;
      LinearLayout llFacebook = ViewBindings.findChildViewById(rootView, id);
      if (llFacebook == null) {
        break missingId;
      }

      id = R.id.llLdin;
      LinearLayout llLdin = ViewBindings.findChildViewById(rootView, id);
      if (llLdin == null) {
        break missingId;
      }

      id = R.id.llOk;
      LinearLayout llOk = ViewBindings.findChildViewById(rootView, id);
      if (llOk == null) {
        break missingId;
      }

      id = R.id.llSite;
      LinearLayout llSite = ViewBindings.findChildViewById(rootView, id);
      if (llSite == null) {
        break missingId;
      }

      id = R.id.llTelegram;
      LinearLayout llTelegram = ViewBindings.findChildViewById(rootView, id);
      if (llTelegram == null) {
        break missingId;
      }

      id = R.id.llVacancies;
      LinearLayout llVacancies = ViewBindings.findChildViewById(rootView, id);
      if (llVacancies == null) {
        break missingId;
      }

      id = R.id.llVk;
      LinearLayout llVk = ViewBindings.findChildViewById(rootView, id);
      if (llVk == null) {
        break missingId;
      }

      // The two MaterialButton lookups. A missing mbLogout, for example, stops the scan before any
      // TextView is checked.
      id = R.id.mbDetail;
      MaterialButton mbDetail = ViewBindings.findChildViewById(rootView, id);
      if (mbDetail == null) {
        break missingId;
      }

      id = R.id.mbLogout;
      MaterialButton mbLogout = ViewBindings.findChildViewById(rootView, id);
      if (mbLogout == null) {
        break missingId;
      }

      // The eight TextView lookups run last. A missing tvVk is only reported if every earlier
      // child was found.
      id = R.id.tvContract;
      TextView tvContract = ViewBindings.findChildViewById(rootView, id);
      if (tvContract == null) {
        break missingId;
      }

      id = R.id.tvFacebook;
      TextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tvLdin;
      TextView tvLdin = ViewBindings.findChildViewById(rootView, id);
      if (tvLdin == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvPromoTitle;
      TextView tvPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoTitle == null) {
        break missingId;
      }

      id = R.id.tvSite;
      TextView tvSite = ViewBindings.findChildViewById(rootView, id);
      if (tvSite == null) {
        break missingId;
      }

      id = R.id.tvTelegram;
      TextView tvTelegram = ViewBindings.findChildViewById(rootView, id);
      if (tvTelegram == null) {
        break missingId;
      }

      id = R.id.tvVk;
      TextView tvVk = ViewBindings.findChildViewById(rootView, id);
      if (tvVk == null) {
        break missingId;
      }

      // Argument order must mirror the constructor's parameter list exactly. The cast requires
      // rootView to be a LinearLayout, and throws ClassCastException otherwise.
      return new FragmentProfileBinding((LinearLayout) rootView, btnDeta2il, clToolbarContainer, flPromoBanner, ivLogo, ivPromoBackground, lbAbout, lbDevices, lbInvoicesPayment, lbNotification, lbQuestionsAboutSmartHome, lbSetting, lbSupport, llFacebook, llLdin, llOk, llSite, llTelegram, llVacancies, llVk, mbDetail, mbLogout, tvContract, tvFacebook, tvLdin, tvOk, tvPromoTitle, tvSite, tvTelegram, tvVk);
    }
    // Reached only by a break. For example, a null tvSite lookup leaves id equal to the tvSite id,
    // and getResourceName turns that into the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

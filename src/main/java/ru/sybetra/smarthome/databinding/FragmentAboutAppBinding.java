/*
 * Exposes the about-app screen's root LinearLayout and six required children, two of them
 * LinearButtonBig views and one a BackToolbar, as final fields. inflate creates the tree and
 * forwards it to bind, and bind can also wrap a tree inflated elsewhere. bind searches the six ids
 * in a fixed order and throws on the first absent one, so a returned binding always has every
 * field set. The object keeps no state beyond these references.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.linearButton.ui.LinearButtonBig;
import ru.sybetra.smarthome.views.customView.toolbar.BackToolbar;

public final class FragmentAboutAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearButtonBig lbOffices;

  @NonNull
  public final LinearButtonBig lbUserAgreement;

  /**
   * The NestedScrollView is looked up as a child under the root; the root itself stays the
   * LinearLayout that getRoot() returns.
   */
  @NonNull
  public final NestedScrollView svAboutApp;

  /**
   * Bound through the shared id R.id.toolbar but typed as BackToolbar, while
   * FragmentAccessAddIntercomBinding binds the same id as MaterialToolbar; each binding casts to
   * its own type, so the view carrying that id must match the type this class expects.
   */
  @NonNull
  public final BackToolbar toolbar;

  @NonNull
  public final TextView tvAppVersion;

  private FragmentAboutAppBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLogo,
      @NonNull LinearButtonBig lbOffices,
      @NonNull LinearButtonBig lbUserAgreement,
      @NonNull NestedScrollView svAboutApp,
      @NonNull BackToolbar toolbar,
      @NonNull TextView tvAppVersion) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.lbOffices = lbOffices;
    this.lbUserAgreement = lbUserAgreement;
    this.svAboutApp = svAboutApp;
    this.toolbar = toolbar;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches afterwards, so bind always receives the
    // inflated root rather than parent.
    View root = inflater.inflate(R.layout.fragment_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is ivLogo, lbOffices, lbUserAgreement, svAboutApp, toolbar, tvAppVersion; id
      // always holds the id of the step being tried, which is what the exception reports.
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.lbOffices;
      LinearButtonBig lbOffices = ViewBindings.findChildViewById(rootView, id);
      if (lbOffices == null) {
        break missingId;
      }

      // lbOffices and lbUserAgreement share the type LinearButtonBig, so a wrong id here would not
      // fail a cast; only the id tells them apart.
      id = R.id.lbUserAgreement;
      LinearButtonBig lbUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (lbUserAgreement == null) {
        break missingId;
      }

      id = R.id.svAboutApp;
      NestedScrollView svAboutApp = ViewBindings.findChildViewById(rootView, id);
      if (svAboutApp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      BackToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes last, after all six children are found.
      return new FragmentAboutAppBinding((LinearLayout) rootView, ivLogo, lbOffices, lbUserAgreement, svAboutApp, toolbar, tvAppVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An absent child surfaces as NullPointerException carrying the id's resource name, not as a
    // null field later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

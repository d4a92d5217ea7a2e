/*
 * Binds the add-camera/intercom activity layout to typed fields so callers reach its views without
 * repeated lookups. A caller either inflates the layout through one of the inflate methods, which
 * end in bind, or hands an already inflated root straight to bind. bind resolves every required
 * child once and fails fast if any is absent, so an instance always holds non-null references that
 * stay fixed for its lifetime.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.sybetra.smarthome.R;

public final class ActivityAddCameraIntercomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final MaterialButton mbClose;

  @NonNull
  public final MaterialButton mbNavigateBack;

  @NonNull
  public final FragmentContainerView navHostFragmentContentAddCameraIntercom;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityAddCameraIntercomBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout2, @NonNull MaterialButton mbClose,
      @NonNull MaterialButton mbNavigateBack,
      @NonNull FragmentContainerView navHostFragmentContentAddCameraIntercom,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.mbClose = mbClose;
    this.mbNavigateBack = mbNavigateBack;
    this.navHostFragmentContentAddCameraIntercom = navHostFragmentContentAddCameraIntercom;
    this.progressIndicator = progressIndicator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCameraIntercomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCameraIntercomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call so that inflate returns the layout's own root,
    // not the parent, which is what bind needs; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_add_camera_intercom, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature but must be non-null when attachToParent is true,
      // otherwise this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCameraIntercomBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is updated before each lookup, so on a break it still names the view that was not found;
    // for example, if mb_close is missing, appBarLayout2 is found first, id then holds
    // R.id.mb_close, and the break skips every later lookup.
    missingId: {
      id = R.id.appBarLayout2;
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = R.id.mb_close;
      MaterialButton mbClose = ViewBindings.findChildViewById(rootView, id);
      if (mbClose == null) {
        break missingId;
      }

      id = R.id.mb_navigate_back;
      MaterialButton mbNavigateBack = ViewBindings.findChildViewById(rootView, id);
      if (mbNavigateBack == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment_content_add_camera_intercom;
      FragmentContainerView navHostFragmentContentAddCameraIntercom = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentContentAddCameraIntercom == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type would
      // raise ClassCastException.
      return new ActivityAddCameraIntercomBinding((ConstraintLayout) rootView, appBarLayout2,
          mbClose, mbNavigateBack, navHostFragmentContentAddCameraIntercom, progressIndicator,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

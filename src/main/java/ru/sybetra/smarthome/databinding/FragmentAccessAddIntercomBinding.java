/*
 * Binds the add-intercom screen layout to an object holding its root LinearLayout, three
 * LinearButtonBig children and a MaterialToolbar. The inflate overloads build the tree and pass it
 * to bind, which looks up the four ids in turn. It returns a new binding when all are found and
 * throws otherwise. Every field is final and non-null on any instance that bind returns.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import ru.sybetra.smarthome.views.customView.linearButton.ui.LinearButtonBig;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.fragment_access_add_intercom.
 */
public final class FragmentAccessAddIntercomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearButtonBig lbAddress;

  @NonNull
  public final LinearButtonBig lbDevice;

  @NonNull
  public final LinearButtonBig lbQr;

  /**
   * Uses the same R.id.toolbar as the about-app binding but expects a MaterialToolbar here, so a
   * toolbar of another type under this id throws ClassCastException during bind.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentAccessAddIntercomBinding(@NonNull LinearLayout rootView, @NonNull LinearButtonBig lbAddress, @NonNull LinearButtonBig lbDevice, @NonNull LinearButtonBig lbQr, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.lbAddress = lbAddress;
    this.lbDevice = lbDevice;
    this.lbQr = lbQr;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessAddIntercomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root has no parent-derived layout parameters until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessAddIntercomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation; attaching it, when requested, is
    // done by the addView call that follows.
    View root = inflater.inflate(R.layout.fragment_access_add_intercom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessAddIntercomBinding bind(@NonNull View rootView) {
    int id;
    // Order is lbAddress, lbDevice, lbQr, toolbar. When lbDevice is absent, the exception names
    // lbDevice even if lbQr is absent too.
    missingId: {
      id = R.id.lbAddress;
      LinearButtonBig lbAddress = ViewBindings.findChildViewById(rootView, id);
      if (lbAddress == null) {
        break missingId;
      }

      id = R.id.lbDevice;
      LinearButtonBig lbDevice = ViewBindings.findChildViewById(rootView, id);
      if (lbDevice == null) {
        break missingId;
      }

      id = R.id.lbQr;
      LinearButtonBig lbQr = ViewBindings.findChildViewById(rootView, id);
      if (lbQr == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // lbAddress, lbDevice and lbQr are all LinearButtonBig, so their argument order must match
      // the constructor's parameter order exactly, or the fields would silently point at the wrong
      // buttons.
      return new FragmentAccessAddIntercomBinding((LinearLayout) rootView, lbAddress, lbDevice, lbQr, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

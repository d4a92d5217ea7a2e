/*
 * Binds a screen with a call button, its text and a toolbar, and makes them reachable through
 * final fields once bind succeeds. The one-argument inflate passes null and false to the
 * three-argument form. That form inflates, attaches if asked, then calls bind. bind checks the
 * three IDs in a fixed order and throws on the first one not found.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import ru.sybetra.smarthome.R;

public final class FragmentSplashPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton callBtn;

  @NonNull
  public final TextView callText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so bind is the only path to an instance and every field is non-null.
   */
  private FragmentSplashPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton callBtn,
      @NonNull TextView callText,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.callBtn = callBtn;
    this.callText = callText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashPhoneBinding bind(@NonNull View rootView) {
    int id;
    // A view found under a matching ID but of another class fails with ClassCastException at its
    // typed assignment, not with the missing-view error below.
    missingId: {
      id = R.id.callBtn;
      MaterialButton callBtn = ViewBindings.findChildViewById(rootView, id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.id.callText;
      TextView callText = ViewBindings.findChildViewById(rootView, id);
      if (callText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type throws ClassCastException here
      // even when all three children were found.
      return new FragmentSplashPhoneBinding((LinearLayout) rootView, callBtn, callText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of a login form: two EditText fields, an error TextView and
 * a MaterialButton, all under a LinearLayout root. Either inflate overload builds the view tree
 * and hands its root to bind. bind looks up each child by ID and either returns an instance with
 * every field filled or throws. A caller therefore never gets an object with a missing view.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.sybetra.smarthome.R;

public final class FragmentSplashEnterPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText loginEt;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final MaterialButton enterBtn;

  private FragmentSplashEnterPassBinding(@NonNull LinearLayout rootView,
      @NonNull EditText loginEt,
      @NonNull EditText passwordEt,
      @NonNull TextView errorTv,
      @NonNull MaterialButton enterBtn) {
    this.rootView = rootView;
    this.loginEt = loginEt;
    this.passwordEt = passwordEt;
    this.errorTv = errorTv;
    this.enterBtn = enterBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashEnterPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashEnterPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root itself, which bind
    // needs, rather than the parent. The parent is still passed so the root gets layout params
    // suited to it. Attaching happens by hand below, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_splash_enter_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashEnterPassBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first absent view. With
    // loginEt present and passwordEt absent, the message names passwordEt and the last two lookups
    // never run.
    missingId: {
      id = R.id.loginEt;
      EditText loginEt = ViewBindings.findChildViewById(rootView, id);
      if (loginEt == null) {
        break missingId;
      }

      id = R.id.passwordEt;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.errorTv;
      TextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.enterBtn;
      MaterialButton enterBtn = ViewBindings.findChildViewById(rootView, id);
      if (enterBtn == null) {
        break missingId;
      }

      return new FragmentSplashEnterPassBinding((LinearLayout) rootView, loginEt, passwordEt, errorTv, enterBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

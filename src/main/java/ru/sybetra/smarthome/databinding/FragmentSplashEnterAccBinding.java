/*
 * Binds fragment_splash_enter_acc, a LinearLayout root with a Spinner, an EditText, a TextView and
 * three MaterialButtons, into non-null public fields. The inflate overloads produce the view tree
 * and delegate to bind, which finds each child by id under the root and returns a binding only
 * when all six are present. Lookups follow the field declaration order, countrySpinner, phoneEt,
 * errorTv, callBtn, smsBtn, loginBtn, which is not alphabetical, and that order decides which id a
 * failure reports.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.sybetra.smarthome.R;

public final class FragmentSplashEnterAccBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final MaterialButton callBtn;

  @NonNull
  public final MaterialButton smsBtn;

  @NonNull
  public final MaterialButton loginBtn;

  /**
   * Parameters follow the same non-alphabetical order as the fields; bind passes the views by
   * position, so reordering one side without the other would silently swap same-typed views such
   * as the three buttons.
   */
  private FragmentSplashEnterAccBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner countrySpinner,
      @NonNull EditText phoneEt,
      @NonNull TextView errorTv,
      @NonNull MaterialButton callBtn,
      @NonNull MaterialButton smsBtn,
      @NonNull MaterialButton loginBtn) {
    this.rootView = rootView;
    this.countrySpinner = countrySpinner;
    this.phoneEt = phoneEt;
    this.errorTv = errorTv;
    this.callBtn = callBtn;
    this.smsBtn = smsBtn;
    this.loginBtn = loginBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashEnterAccBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashEnterAccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_splash_enter_acc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashEnterAccBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countrySpinner;
      Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.phoneEt;
      EditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.errorTv;
      TextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      // Example: a layout missing both callBtn and loginBtn stops here and names callBtn, since
      // loginBtn is searched last.
      id = R.id.callBtn;
      MaterialButton callBtn = ViewBindings.findChildViewById(rootView, id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.id.smsBtn;
      MaterialButton smsBtn = ViewBindings.findChildViewById(rootView, id);
      if (smsBtn == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      MaterialButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      return new FragmentSplashEnterAccBinding((LinearLayout) rootView, countrySpinner, phoneEt, errorTv, callBtn, smsBtn, loginBtn);
    }
    // The message comes from getResourceName of the last id tried, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

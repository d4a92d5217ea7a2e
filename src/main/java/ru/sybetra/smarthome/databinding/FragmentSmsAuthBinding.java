/*
 * Binds fragment_sms_auth: a LinearLayout root holding a MaterialButton, a PinCodeView from this
 * app, three TextViews and a MaterialToolbar, all required. Both inflate overloads build the view
 * tree and return bind's result. bind resolves nextBtn, pinCodeView, resendCodeTv, smsSentTv,
 * toolbar and wrongCodeMessage under the root in that order. The first id whose search finds
 * nothing is turned into its resource name and thrown in a NullPointerException, so bind never
 * returns a partly filled binding.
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
import ru.sybetra.smarthome.views.customView.pinCodeView.PinCodeView;

public final class FragmentSmsAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton nextBtn;

  /**
   * Custom view type: the search result is cast to PinCodeView, so a different class under this id
   * throws ClassCastException in bind.
   */
  @NonNull
  public final PinCodeView pinCodeView;

  @NonNull
  public final TextView resendCodeTv;

  @NonNull
  public final TextView smsSentTv;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView wrongCodeMessage;

  private FragmentSmsAuthBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton nextBtn,
      @NonNull PinCodeView pinCodeView,
      @NonNull TextView resendCodeTv,
      @NonNull TextView smsSentTv,
      @NonNull MaterialToolbar toolbar,
      @NonNull TextView wrongCodeMessage) {
    this.rootView = rootView;
    this.nextBtn = nextBtn;
    this.pinCodeView = pinCodeView;
    this.resendCodeTv = resendCodeTv;
    this.smsSentTv = smsSentTv;
    this.toolbar = toolbar;
    this.wrongCodeMessage = wrongCodeMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the result is this layout's root and not the parent.
    View root = inflater.inflate(R.layout.fragment_sms_auth, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps the root in the parent even if bind then throws for a missing
      // child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsAuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nextBtn;
      MaterialButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.pinCodeView;
      PinCodeView pinCodeView = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeView == null) {
        break missingId;
      }

      id = R.id.resendCodeTv;
      TextView resendCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeTv == null) {
        break missingId;
      }

      id = R.id.smsSentTv;
      TextView smsSentTv = ViewBindings.findChildViewById(rootView, id);
      if (smsSentTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found anywhere below the root, whether or not it sits inside another view group.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrongCodeMessage;
      TextView wrongCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (wrongCodeMessage == null) {
        break missingId;
      }

      return new FragmentSmsAuthBinding((LinearLayout) rootView, nextBtn, pinCodeView, resendCodeTv, smsSentTv, toolbar, wrongCodeMessage);
    }
    // Example: if only wrongCodeMessage is missing, five lookups succeed, id ends at
    // R.id.wrongCodeMessage, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

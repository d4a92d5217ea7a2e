/*
 * Wraps the gain-access confirmation card and exposes its cancel and OK buttons, the only two
 * children it requires. inflate creates the view from the layout and delegates to bind, and bind
 * can also be called on a view inflated elsewhere. Either way the result is an immutable holder or
 * a NullPointerException.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogConfirmGainAccessBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnCancelConfirmGain;

  @NonNull
  public final MaterialButton btnOkConfirmGain;

  private DialogConfirmGainAccessBinding(@NonNull CardView rootView,
      @NonNull MaterialButton btnCancelConfirmGain, @NonNull MaterialButton btnOkConfirmGain) {
    this.rootView = rootView;
    this.btnCancelConfirmGain = btnCancelConfirmGain;
    this.btnOkConfirmGain = btnOkConfirmGain;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmGainAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmGainAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so attachment is controlled solely by attachToParent; a true
    // flag with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.dialog_confirm_gain_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmGainAccessBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnCancelConfirmGain;
      MaterialButton btnCancelConfirmGain = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelConfirmGain == null) {
        break missingId;
      }

      id = R.id.btnOkConfirmGain;
      MaterialButton btnOkConfirmGain = ViewBindings.findChildViewById(rootView, id);
      if (btnOkConfirmGain == null) {
        break missingId;
      }

      return new DialogConfirmGainAccessBinding((CardView) rootView, btnCancelConfirmGain,
          btnOkConfirmGain);
    }
    // Turns the numeric id into its full resource name (package, type and entry). For example,
    // when only the OK button is absent, the message ends in id/btnOkConfirmGain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gathers the five child views of the QR instruction layout into one object of typed, final
 * references. Both inflate overloads end in bind, which looks up each child by id and stops at the
 * first one that is absent. Otherwise bind passes the root and the found views to the private
 * constructor. The one-argument inflate delegates with no parent and no attaching. The layout is
 * always inflated detached, so attaching it, when asked, is a separate addView step.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import ru.sybetra.smarthome.R;

/**
 * Binds fragment_connect_via_qr_instruction (a QR camera's instruction and its Wi-Fi network): a LinearLayout root with btnNext, description, tePassword, teSsid, title, all required.
 */
public final class FragmentConnectViaQrInstructionBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it as a LinearLayout rather than the
   * plain View of the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextInputEditText tePassword;

  @NonNull
  public final TextInputEditText teSsid;

  @NonNull
  public final TextView title;

  private FragmentConnectViaQrInstructionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnNext,
      @NonNull TextView description,
      @NonNull TextInputEditText tePassword,
      @NonNull TextInputEditText teSsid,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.description = description;
    this.tePassword = tePassword;
    this.teSsid = teSsid;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectViaQrInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectViaQrInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view itself. So attachToParent true
    // needs a non-null parent, because the addView call below is made on it.
    View root = inflater.inflate(R.layout.fragment_connect_via_qr_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectViaQrInstructionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id is set before each one. When several views are
      // missing, the error names the first in this order: with both teSsid and title absent, the
      // message carries teSsid's resource name.
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tePassword;
      TextInputEditText tePassword = ViewBindings.findChildViewById(rootView, id);
      if (tePassword == null) {
        break missingId;
      }

      id = R.id.teSsid;
      TextInputEditText teSsid = ViewBindings.findChildViewById(rootView, id);
      if (teSsid == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // root passed to bind is not a LinearLayout.
      return new FragmentConnectViaQrInstructionBinding((LinearLayout) rootView, btnNext, description, tePassword, teSsid, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

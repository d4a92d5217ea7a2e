/*
 * Binds dialog_thermo_notif_add (generated shape).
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ru.sybetra.smarthome.R;

/**
 * Binds the notification dialog layout: a root LinearLayout and eight required children, grouped
 * as one auto-complete field, two sets of edit text, switch and input layout, and a save button.
 * Creation goes through inflate or bind, and bind rejects any tree that lacks one of the eight
 * ids. Once built, the instance only holds references; it adds no listeners and reads no values
 * from the views.
 */
public final class DialogThermoNotifAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView devTE;

  /**
   * lowTempEd, lowTempSw and lowTempTIL are three separate lookups with three separate ids; the
   * binding ties them together in no other way, so each must exist in the layout on its own.
   */
  @NonNull
  public final TextInputEditText lowTempEd;

  @NonNull
  public final SwitchMaterial lowTempSw;

  @NonNull
  public final TextInputLayout lowTempTIL;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final TextInputEditText topTempEd;

  /**
   * topTempSw and lowTempSw share a type, as do topTempEd and lowTempEd and the two
   * TextInputLayout fields; their constructor positions must stay in step with the call at the end
   * of bind.
   */
  @NonNull
  public final SwitchMaterial topTempSw;

  @NonNull
  public final TextInputLayout topTempTIL;

  /**
   * Takes nine arguments, which bind fills in the same order it searches, with the root first.
   */
  private DialogThermoNotifAddBinding(@NonNull LinearLayout rootView, @NonNull MaterialAutoCompleteTextView devTE, @NonNull TextInputEditText lowTempEd, @NonNull SwitchMaterial lowTempSw, @NonNull TextInputLayout lowTempTIL, @NonNull MaterialButton saveBtn, @NonNull TextInputEditText topTempEd, @NonNull SwitchMaterial topTempSw, @NonNull TextInputLayout topTempTIL) {
    this.rootView = rootView;
    this.devTE = devTE;
    this.lowTempEd = lowTempEd;
    this.lowTempSw = lowTempSw;
    this.lowTempTIL = lowTempTIL;
    this.saveBtn = saveBtn;
    this.topTempEd = topTempEd;
    this.topTempSw = topTempSw;
    this.topTempTIL = topTempTIL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThermoNotifAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so it never reaches addView and cannot fail there.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThermoNotifAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to create layout parameters; with attachToParent true and
    // parent null, the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_thermo_notif_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThermoNotifAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups run in the order devTE, lowTempEd, lowTempSw, lowTempTIL, saveBtn, topTempEd,
    // topTempSw, topTempTIL. If lowTempTIL were absent, the exception would name lowTempTIL after
    // three successful lookups, and the four later ids would never be searched.
    missingId: {
      id = R.id.devTE;
      MaterialAutoCompleteTextView devTE = ViewBindings.findChildViewById(rootView, id);
      if (devTE == null) {
        break missingId;
      }

      id = R.id.lowTempEd;
      TextInputEditText lowTempEd = ViewBindings.findChildViewById(rootView, id);
      if (lowTempEd == null) {
        break missingId;
      }

      id = R.id.lowTempSw;
      SwitchMaterial lowTempSw = ViewBindings.findChildViewById(rootView, id);
      if (lowTempSw == null) {
        break missingId;
      }

      id = R.id.lowTempTIL;
      // TextInputLayout is found by its own id, independent of lowTempEd. If the id is present but
      // on a view of another type, the typed assignment throws ClassCastException instead of
      // breaking.
      TextInputLayout lowTempTIL = ViewBindings.findChildViewById(rootView, id);
      if (lowTempTIL == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.topTempEd;
      TextInputEditText topTempEd = ViewBindings.findChildViewById(rootView, id);
      if (topTempEd == null) {
        break missingId;
      }

      id = R.id.topTempSw;
      SwitchMaterial topTempSw = ViewBindings.findChildViewById(rootView, id);
      if (topTempSw == null) {
        break missingId;
      }

      id = R.id.topTempTIL;
      TextInputLayout topTempTIL = ViewBindings.findChildViewById(rootView, id);
      if (topTempTIL == null) {
        break missingId;
      }

      // This return is reached only when all eight lookups have produced a non-null view, so every
      // field of the new instance is set.
      return new DialogThermoNotifAddBinding((LinearLayout) rootView, devTE, lowTempEd, lowTempSw, lowTempTIL, saveBtn, topTempEd, topTempSw, topTempTIL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind with an exception for the single first missing id; it does not list every absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated confirmation dialog layout in an object that exposes its root LinearLayout
 * and four required child views as final, non-null fields. Callers either inflate through one of
 * the two inflate overloads or hand an already inflated view to bind; both paths end in bind. bind
 * looks up every child and then either builds the binding or throws. The binding keeps no other
 * state, so one instance maps exactly one view tree and holds references to its views for as long
 * as the binding itself is kept.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.dialog_generic_confirmation.
 */
public final class DialogGenericConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialButton mbCancel;

  @NonNull
  public final MaterialButton mbConfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogGenericConfirmationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull MaterialButton mbCancel, @NonNull MaterialButton mbConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.mbCancel = mbCancel;
    this.mbConfirm = mbConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenericConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but with attachToParent forced to false, so the root gets layout
   * parameters from parent without being added yet. The explicit addView below then attaches it.
   * Calling this with attachToParent true and a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static DialogGenericConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_generic_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenericConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a null result breaks out with id naming
    // exactly the first missing view. For example, with ivClose present but mbCancel and tvTitle
    // both absent, the exception names mbCancel and tvTitle is never searched.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mbCancel;
      MaterialButton mbCancel = ViewBindings.findChildViewById(rootView, id);
      if (mbCancel == null) {
        break missingId;
      }

      id = R.id.mbConfirm;
      MaterialButton mbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (mbConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four children are found, so a root of another
      // type throws ClassCastException here instead of the missing-id error.
      return new DialogGenericConfirmationBinding((LinearLayout) rootView, ivClose, mbCancel, mbConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

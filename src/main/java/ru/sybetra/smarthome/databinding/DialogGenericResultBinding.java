/*
 * Maps the result dialog layout to a binding with its root LinearLayout, two buttons, two text
 * views and one generic view. Either inflate overload produces the view tree and forwards its root
 * to bind, which finds the five children by id in a fixed order. If a lookup fails, bind throws;
 * otherwise it wraps the root and the children in a new instance. The instance never changes after
 * construction, since every field is final.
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

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.dialog_generic_result.
 */
public final class DialogGenericResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * Declared as plain View, so any view type carrying this id passes the lookup; this is the one
   * child here whose lookup cannot fail with a type cast.
   */
  @NonNull
  public final View dragHandle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private DialogGenericResultBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnContinue, @NonNull View dragHandle, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.dragHandle = dragHandle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenericResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenericResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_generic_result, parent, false);
    // Attachment is done here rather than by the inflater, so the root is added to parent only
    // after inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenericResultBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in the order btnCancel, btnContinue, dragHandle, tvSubtitle, tvTitle. With
    // btnContinue and tvTitle both absent, only btnContinue is reported, because the break happens
    // at the second step.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.dragHandle;
      View dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Constructor arguments must follow the parameter order; btnCancel and btnContinue, and
      // likewise tvSubtitle and tvTitle, share a type, so swapping either pair would still compile
      // but bind the wrong views.
      return new DialogGenericResultBinding((LinearLayout) rootView, btnCancel, btnContinue, dragHandle, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object and
    // need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

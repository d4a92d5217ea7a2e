/*
 * Wraps the dialog_add_child_account_by_logpass layout, exposing its continue button, its login
 * and password TextInputEditText fields, and its back and close images as final typed fields.
 * Callers get an instance from inflate, which inflates the layout and passes the root to bind, or
 * by calling bind on a root they already have. bind resolves the five children in a fixed order
 * and throws with the name of the first one it cannot resolve.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.dialog_add_child_account_by_logpass.
 */
public final class DialogAddChildAccountByLogpassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final TextInputEditText etLogin;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivCloseButton;

  private DialogAddChildAccountByLogpassBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnContinue, @NonNull TextInputEditText etLogin, @NonNull TextInputEditText etPassword, @NonNull ImageView ivBackButton, @NonNull ImageView ivCloseButton) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.etLogin = etLogin;
    this.etPassword = etPassword;
    this.ivBackButton = ivBackButton;
    this.ivCloseButton = ivCloseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddChildAccountByLogpassBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must add getRoot() to a container or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddChildAccountByLogpassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than parent.
    // That root is what bind needs.
    View root = inflater.inflate(R.layout.dialog_add_child_account_by_logpass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddChildAccountByLogpassBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the first absent view in the order btnContinue, etLogin, etPassword,
    // ivBackButton, ivCloseButton.
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.etLogin;
      // The declared type is enforced on assignment. A plain EditText carrying this id throws
      // ClassCastException here, because it is not a TextInputEditText.
      TextInputEditText etLogin = ViewBindings.findChildViewById(rootView, id);
      if (etLogin == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivCloseButton;
      ImageView ivCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseButton == null) {
        break missingId;
      }

      // Only reached after all five lookups return non-null views, so every public field is set.
      return new DialogAddChildAccountByLogpassBinding((LinearLayout) rootView, btnContinue, etLogin, etPassword, ivBackButton, ivCloseButton);
    }
    // This throw is the only outcome once any lookup breaks out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

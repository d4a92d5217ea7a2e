/*
 * Inflates or wraps bottom_dialog_confirm_give_access and exposes its confirmation checkbox, back
 * and close images and add-account button as final fields over a LinearLayout root. inflate
 * creates the view tree and hands it to bind. bind looks up the four views by id and either builds
 * the binding through the private constructor or throws a NullPointerException carrying the
 * resource name of the first view it could not find.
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
import com.google.android.material.checkbox.MaterialCheckBox;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.bottom_dialog_confirm_give_access.
 */
public final class BottomDialogConfirmGiveAccessBinding implements ViewBinding {
  /**
   * The root, handed out by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox cbConfirmAccess;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivCloseButton;

  @NonNull
  public final MaterialButton mvAddAccount;

  private BottomDialogConfirmGiveAccessBinding(@NonNull LinearLayout rootView, @NonNull MaterialCheckBox cbConfirmAccess, @NonNull ImageView ivBackButton, @NonNull ImageView ivCloseButton, @NonNull MaterialButton mvAddAccount) {
    this.rootView = rootView;
    this.cbConfirmAccess = cbConfirmAccess;
    this.ivBackButton = ivBackButton;
    this.ivCloseButton = ivCloseButton;
    this.mvAddAccount = mvAddAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogConfirmGiveAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogConfirmGiveAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with attaching done below, so a true flag must come with a parent.
    View root = inflater.inflate(R.layout.bottom_dialog_confirm_give_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogConfirmGiveAccessBinding bind(@NonNull View rootView) {
    int id;
    // Checks run cbConfirmAccess, ivBackButton, ivCloseButton, mvAddAccount, and id keeps the last
    // one tried.
    missingId: {
      id = R.id.cbConfirmAccess;
      MaterialCheckBox cbConfirmAccess = ViewBindings.findChildViewById(rootView, id);
      if (cbConfirmAccess == null) {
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

      id = R.id.mvAddAccount;
      MaterialButton mvAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (mvAddAccount == null) {
        break missingId;
      }

      // Only reached with all four views found; the root must be a LinearLayout for the cast to
      // succeed.
      return new BottomDialogConfirmGiveAccessBinding((LinearLayout) rootView, cbConfirmAccess, ivBackButton, ivCloseButton, mvAddAccount);
    }
    // id here is the one whose lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps bottom_dialog_logout and exposes its delete checkbox, close image, cancel
 * button and logout button as final fields over a LinearLayout root. Both inflate overloads finish
 * in bind. bind finds the four views by id in turn and either builds the binding or throws a
 * NullPointerException with the resource name of the first missing view.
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

public final class BottomDialogLogoutBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox cbDelete;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialButton mbCancel;

  @NonNull
  public final MaterialButton mbLogout;

  private BottomDialogLogoutBinding(@NonNull LinearLayout rootView, @NonNull MaterialCheckBox cbDelete, @NonNull ImageView ivClose, @NonNull MaterialButton mbCancel, @NonNull MaterialButton mbLogout) {
    this.rootView = rootView;
    this.cbDelete = cbDelete;
    this.ivClose = ivClose;
    this.mbCancel = mbCancel;
    this.mbLogout = mbLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled just below, not by the inflater, so true needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogLogoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id still set to that view's id.
    missingId: {
      id = R.id.cbDelete;
      MaterialCheckBox cbDelete = ViewBindings.findChildViewById(rootView, id);
      if (cbDelete == null) {
        break missingId;
      }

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

      id = R.id.mbLogout;
      MaterialButton mbLogout = ViewBindings.findChildViewById(rootView, id);
      if (mbLogout == null) {
        break missingId;
      }

      // Built only when cbDelete, ivClose, mbCancel and mbLogout were all found; a root that is
      // not a LinearLayout fails the cast.
      return new BottomDialogLogoutBinding((LinearLayout) rootView, cbDelete, ivClose, mbCancel, mbLogout);
    }
    // Resolves the leftover id to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

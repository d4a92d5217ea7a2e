/*
 * Binds the item_change_password_button layout: a LinearLayout root holding one LinearButtonBig
 * with id lbChangePassword. The inflate overloads create the view tree and pass its root to bind.
 * bind looks the button up and fails at once when it is absent, so a returned binding always has a
 * non-null button.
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
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.linearButton.ui.LinearButtonBig;

public final class ItemChangePasswordButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearButtonBig lbChangePassword;

  private ItemChangePasswordButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearButtonBig lbChangePassword) {
    this.rootView = rootView;
    this.lbChangePassword = lbChangePassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangePasswordButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangePasswordButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_change_password_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangePasswordButtonBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so when a break leaves the labelled block it still names
    // the view that was not found. For example, R.id.lbChangePassword is resolved to its
    // package:id/name form for the message.
    int id;
    missingId: {
      id = R.id.lbChangePassword;
      LinearButtonBig lbChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (lbChangePassword == null) {
        break missingId;
      }

      return new ItemChangePasswordButtonBinding((LinearLayout) rootView, lbChangePassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

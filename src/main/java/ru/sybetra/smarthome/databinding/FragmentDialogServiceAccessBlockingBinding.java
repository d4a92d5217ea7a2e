/*
 * Gives typed access to the single TextView tvNavigateProfile inside a layout whose root must be a
 * LinearLayout. Both inflate overloads inflate the layout detached, add the root to the parent if
 * asked, and then call bind. bind either builds the binding or throws an error that names the
 * missing id.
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
import ru.sybetra.smarthome.R;

public final class FragmentDialogServiceAccessBlockingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNavigateProfile;

  private FragmentDialogServiceAccessBlockingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNavigateProfile) {
    this.rootView = rootView;
    this.tvNavigateProfile = tvNavigateProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogServiceAccessBlockingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogServiceAccessBlockingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching. attachToParent true calls addView on parent, so a
    // null parent only works with false.
    View root = inflater.inflate(R.layout.fragment_dialog_service_access_blocking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogServiceAccessBlockingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvNavigateProfile;
      TextView tvNavigateProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigateProfile == null) {
        break missingId;
      }

      return new FragmentDialogServiceAccessBlockingBinding((LinearLayout) rootView, tvNavigateProfile);
    }
    // Reached only by breaking out when the lookup returned null. getResourceName turns the
    // numeric id into its full package:id/entry name, which is appended to the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the gain-access button layout. inflate builds it from the layout resource, and bind finds
 * the single button under the LinearLayoutCompat root, so callers reach the button through
 * btnGainAccess and the root through getRoot.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class GainAccessButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnGainAccess;

  private GainAccessButtonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnGainAccess) {
    this.rootView = rootView;
    this.btnGainAccess = btnGainAccess;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static GainAccessButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GainAccessButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout parameters without attaching. Attaching is done
    // below only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.gain_access_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GainAccessButtonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.btnGainAccess;
      Button btnGainAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnGainAccess == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; otherwise this cast throws a ClassCastException
      // after the button has already been found.
      return new GainAccessButtonBinding((LinearLayoutCompat) rootView, btnGainAccess);
    }
    // This is reached only after a failed lookup, with id still holding R.id.btnGainAccess, the
    // one id checked, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

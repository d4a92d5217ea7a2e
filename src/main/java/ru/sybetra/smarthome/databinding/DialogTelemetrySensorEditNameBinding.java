/*
 * Binds dialog_telemetry_sensor_edit_name (generated shape).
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
 * Holds the root LinearLayout of the sensor name dialog plus its three required children. The
 * inflate overloads create the views and pass the root to bind, which fills every field or throws.
 * Because all fields are final and set once in the private constructor, instances are only created
 * through bind.
 */
public final class DialogTelemetrySensorEditNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etDeviceName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialButton mbOk;

  private DialogTelemetrySensorEditNameBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText etDeviceName, @NonNull ImageView ivClose, @NonNull MaterialButton mbOk) {
    this.rootView = rootView;
    this.etDeviceName = etDeviceName;
    this.ivClose = ivClose;
    this.mbOk = mbOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTelemetrySensorEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so getRoot() comes back detached and without parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTelemetrySensorEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater build layout parameters from it; attaching
    // happens separately on the next lines.
    View root = inflater.inflate(R.layout.dialog_telemetry_sensor_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTelemetrySensorEditNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is etDeviceName, ivClose, mbOk. Because id is reassigned before every lookup, leaving
    // the block early keeps the id of the view that failed, for example mbOk when only the button
    // is absent.
    missingId: {
      id = R.id.etDeviceName;
      TextInputEditText etDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mbOk;
      MaterialButton mbOk = ViewBindings.findChildViewById(rootView, id);
      if (mbOk == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, so a root of another type fails with
      // ClassCastException, and only after all three children have been found.
      return new DialogTelemetrySensorEditNameBinding((LinearLayout) rootView, etDeviceName, ivClose, mbOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name resolved from id, which identifies the failing view by
    // name rather than by number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

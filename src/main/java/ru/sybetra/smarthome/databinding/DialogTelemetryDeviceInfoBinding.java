/*
 * Binds the telemetry device-info dialog: a ScrollView root holding a copy button and ten text
 * views. These form five pairs, one for each of address, install date, model, number and type,
 * each pair being a value view and a view whose name ends in Holder. inflate loads
 * R.layout.dialog_telemetry_device_info and calls bind. bind resolves all eleven children and
 * builds the binding only when every one is present. The fields are public and final, so callers
 * fill or read the pairs directly after a single bind.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogTelemetryDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton mbCopyButton;

  @NonNull
  public final TextView tvDeviceAddress;

  @NonNull
  public final TextView tvDeviceAddressHolder;

  @NonNull
  public final TextView tvDeviceInstallDate;

  @NonNull
  public final TextView tvDeviceInstallDateHolder;

  @NonNull
  public final TextView tvDeviceModel;

  @NonNull
  public final TextView tvDeviceModelHolder;

  @NonNull
  public final TextView tvDeviceNumber;

  @NonNull
  public final TextView tvDeviceNumberHolder;

  @NonNull
  public final TextView tvDeviceType;

  @NonNull
  public final TextView tvDeviceTypeHolder;

  private DialogTelemetryDeviceInfoBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton mbCopyButton, @NonNull TextView tvDeviceAddress,
      @NonNull TextView tvDeviceAddressHolder, @NonNull TextView tvDeviceInstallDate,
      @NonNull TextView tvDeviceInstallDateHolder, @NonNull TextView tvDeviceModel,
      @NonNull TextView tvDeviceModelHolder, @NonNull TextView tvDeviceNumber,
      @NonNull TextView tvDeviceNumberHolder, @NonNull TextView tvDeviceType,
      @NonNull TextView tvDeviceTypeHolder) {
    this.rootView = rootView;
    this.mbCopyButton = mbCopyButton;
    this.tvDeviceAddress = tvDeviceAddress;
    this.tvDeviceAddressHolder = tvDeviceAddressHolder;
    this.tvDeviceInstallDate = tvDeviceInstallDate;
    this.tvDeviceInstallDateHolder = tvDeviceInstallDateHolder;
    this.tvDeviceModel = tvDeviceModel;
    this.tvDeviceModelHolder = tvDeviceModelHolder;
    this.tvDeviceNumber = tvDeviceNumber;
    this.tvDeviceNumberHolder = tvDeviceNumberHolder;
    this.tvDeviceType = tvDeviceType;
    this.tvDeviceTypeHolder = tvDeviceTypeHolder;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTelemetryDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent skips applying the root element's layout_* attributes, because there
    // is no container type to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTelemetryDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach. When attachToParent is true, the parent must be
    // non-null for the addView call below to succeed.
    View root = inflater.inflate(R.layout.dialog_telemetry_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTelemetryDeviceInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eleven lookups run in field order, starting with the copy button and then going through
    // each value view before its Holder view. id is overwritten before every lookup, so the first
    // null result breaks out with that view's id still held. If tvDeviceModel and
    // tvDeviceTypeHolder are both absent, only tvDeviceModel is reported.
    missingId: {
      id = R.id.mb_copy_button;
      MaterialButton mbCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (mbCopyButton == null) {
        break missingId;
      }

      // These ids are camelCase, unlike mb_copy_button above, so renaming them in the layout
      // changes both the R.id constants used here and the names printed in the error message.
      id = R.id.tvDeviceAddress;
      TextView tvDeviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAddress == null) {
        break missingId;
      }

      id = R.id.tvDeviceAddressHolder;
      TextView tvDeviceAddressHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAddressHolder == null) {
        break missingId;
      }

      id = R.id.tvDeviceInstallDate;
      TextView tvDeviceInstallDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInstallDate == null) {
        break missingId;
      }

      id = R.id.tvDeviceInstallDateHolder;
      TextView tvDeviceInstallDateHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInstallDateHolder == null) {
        break missingId;
      }

      id = R.id.tvDeviceModel;
      TextView tvDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceModel == null) {
        break missingId;
      }

      id = R.id.tvDeviceModelHolder;
      TextView tvDeviceModelHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceModelHolder == null) {
        break missingId;
      }

      id = R.id.tvDeviceNumber;
      TextView tvDeviceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNumber == null) {
        break missingId;
      }

      id = R.id.tvDeviceNumberHolder;
      TextView tvDeviceNumberHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNumberHolder == null) {
        break missingId;
      }

      id = R.id.tvDeviceType;
      TextView tvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      id = R.id.tvDeviceTypeHolder;
      TextView tvDeviceTypeHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTypeHolder == null) {
        break missingId;
      }

      // Construction happens only after all eleven views are found. The cast requires the layout
      // root to be a ScrollView, and any other root type throws ClassCastException here.
      return new DialogTelemetryDeviceInfoBinding((ScrollView) rootView, mbCopyButton, tvDeviceAddress,
          tvDeviceAddressHolder, tvDeviceInstallDate, tvDeviceInstallDateHolder, tvDeviceModel,
          tvDeviceModelHolder, tvDeviceNumber, tvDeviceNumberHolder, tvDeviceType,
          tvDeviceTypeHolder);
    }
    // getResourceName gives the package:type/entry form of the failing id. A missing
    // tvDeviceTypeHolder yields a message ending in id/tvDeviceTypeHolder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

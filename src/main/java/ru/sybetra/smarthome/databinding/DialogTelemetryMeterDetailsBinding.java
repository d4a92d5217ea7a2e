/*
 * Binds the telemetry meter-details dialog: a FrameLayout root with three buttons and two text
 * views. inflate loads R.layout.dialog_telemetry_meter_details and delegates to bind, which
 * resolves five children by id and returns a binding only when all of them exist. The ids it looks
 * up are mb_cancel, mb_delete_key, mb_rename_key, tv_key_creation_date and tv_key_id. These are
 * the same R.id constants that DialogSkudKeyInfoBinding uses, so renaming one of them in either
 * layout changes what both bind methods look for.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogTelemetryMeterDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton mbCancel;

  @NonNull
  public final MaterialButton mbDeleteKey;

  @NonNull
  public final MaterialButton mbRenameKey;

  @NonNull
  public final TextView tvKeyCreationDate;

  @NonNull
  public final TextView tvKeyId;

  private DialogTelemetryMeterDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton mbCancel, @NonNull MaterialButton mbDeleteKey,
      @NonNull MaterialButton mbRenameKey, @NonNull TextView tvKeyCreationDate,
      @NonNull TextView tvKeyId) {
    this.rootView = rootView;
    this.mbCancel = mbCancel;
    this.mbDeleteKey = mbDeleteKey;
    this.mbRenameKey = mbRenameKey;
    this.tvKeyCreationDate = tvKeyCreationDate;
    this.tvKeyId = tvKeyId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTelemetryMeterDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTelemetryMeterDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The parent is used only for layout parameters,
    // and a true attachToParent with a null parent fails on addView below.
    View root = inflater.inflate(R.layout.dialog_telemetry_meter_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTelemetryMeterDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup assigns id first, so a failed lookup breaks out carrying its own id. The order
    // is the three buttons and then the two text views, so with mb_rename_key and tv_key_id both
    // missing only mb_rename_key is named.
    missingId: {
      id = R.id.mb_cancel;
      MaterialButton mbCancel = ViewBindings.findChildViewById(rootView, id);
      if (mbCancel == null) {
        break missingId;
      }

      id = R.id.mb_delete_key;
      MaterialButton mbDeleteKey = ViewBindings.findChildViewById(rootView, id);
      if (mbDeleteKey == null) {
        break missingId;
      }

      id = R.id.mb_rename_key;
      MaterialButton mbRenameKey = ViewBindings.findChildViewById(rootView, id);
      if (mbRenameKey == null) {
        break missingId;
      }

      id = R.id.tv_key_creation_date;
      TextView tvKeyCreationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyCreationDate == null) {
        break missingId;
      }

      id = R.id.tv_key_id;
      TextView tvKeyId = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyId == null) {
        break missingId;
      }

      // Only a layout whose root is a FrameLayout passes this cast. Any other root type raises
      // ClassCastException even though the children were found.
      return new DialogTelemetryMeterDetailsBinding((FrameLayout) rootView, mbCancel, mbDeleteKey,
          mbRenameKey, tvKeyCreationDate, tvKeyId);
    }
    // The numeric id is resolved back to its package:type/entry name, so the exception names the
    // missing view rather than printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

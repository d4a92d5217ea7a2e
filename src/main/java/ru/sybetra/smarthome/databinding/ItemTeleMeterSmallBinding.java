/*
 * Binds item_tele_meter_small (generated shape).
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.sybetra.smarthome.R;

/**
 * Same field set as the medium meter item (icon, meter number, title, value) but bound to
 * item_tele_meter_small; each of the two layouts must keep these four ids for its bind to succeed.
 */
public final class ItemTeleMeterSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTelemetryType;

  @NonNull
  public final TextView tvMeterNumber;

  @NonNull
  public final TextView tvMeterTitle;

  @NonNull
  public final TextView tvMeterValue;

  /**
   * Private, so every instance passes through bind and therefore has all four views present.
   */
  private ItemTeleMeterSmallBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTelemetryType, @NonNull TextView tvMeterNumber, @NonNull TextView tvMeterTitle, @NonNull TextView tvMeterValue) {
    this.rootView = rootView;
    this.ivTelemetryType = ivTelemetryType;
    this.tvMeterNumber = tvMeterNumber;
    this.tvMeterTitle = tvMeterTitle;
    this.tvMeterValue = tvMeterValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeleMeterSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeleMeterSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView call below, not by inflate; the result of inflate
    // is thus always the item's own root, and a true flag with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_tele_meter_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeleMeterSmallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order: icon, number, title, value. A break skips the constructor and
    // falls through to the throw, with id naming the view that was not found.
    missingId: {
      id = R.id.ivTelemetryType;
      ImageView ivTelemetryType = ViewBindings.findChildViewById(rootView, id);
      if (ivTelemetryType == null) {
        break missingId;
      }

      id = R.id.tvMeterNumber;
      TextView tvMeterNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMeterNumber == null) {
        break missingId;
      }

      id = R.id.tvMeterTitle;
      TextView tvMeterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeterTitle == null) {
        break missingId;
      }

      id = R.id.tvMeterValue;
      TextView tvMeterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMeterValue == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views; the cast requires the root
      // element to be a LinearLayout.
      return new ItemTeleMeterSmallBinding((LinearLayout) rootView, ivTelemetryType, tvMeterNumber, tvMeterTitle, tvMeterValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

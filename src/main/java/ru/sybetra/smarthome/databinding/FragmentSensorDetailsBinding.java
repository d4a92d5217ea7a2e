/*
 * Binds fragment_sensor_details (generated shape).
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import ru.sybetra.smarthome.R;

/**
 * Binds fragment_sensor_details, whose LinearLayout root holds thirteen required views: a card, an
 * image, a shimmer layout, three buttons, a RecyclerView, a switch and five text views, each
 * exposed as a public final field filled once by the private constructor.
 */
public final class FragmentSensorDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvSensorCard;

  @NonNull
  public final ImageView ivTelemetryType;

  /**
   * The view under R.id.llMockLayout is cast to ShimmerFrameLayout, so the layout must declare
   * that class or a subclass there, or bind throws ClassCastException.
   */
  @NonNull
  public final ShimmerFrameLayout llMockLayout;

  @NonNull
  public final MaterialButton mbBack;

  @NonNull
  public final MaterialButton mbEdit;

  @NonNull
  public final MaterialButton mbFalseActivation;

  @NonNull
  public final RecyclerView rvEvents;

  @NonNull
  public final SwitchMaterial switchSensor;

  @NonNull
  public final TextView tvBatteryLevel;

  @NonNull
  public final TextView tvSensorAddress;

  @NonNull
  public final TextView tvSensorNumber;

  @NonNull
  public final TextView tvSensorTitle;

  @NonNull
  public final TextView tvSensorType;

  /**
   * Argument order must match the field list; the only caller is bind, which passes the views in
   * the same order it looks them up.
   */
  private FragmentSensorDetailsBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvSensorCard, @NonNull ImageView ivTelemetryType, @NonNull ShimmerFrameLayout llMockLayout, @NonNull MaterialButton mbBack, @NonNull MaterialButton mbEdit, @NonNull MaterialButton mbFalseActivation, @NonNull RecyclerView rvEvents, @NonNull SwitchMaterial switchSensor, @NonNull TextView tvBatteryLevel, @NonNull TextView tvSensorAddress, @NonNull TextView tvSensorNumber, @NonNull TextView tvSensorTitle, @NonNull TextView tvSensorType) {
    this.rootView = rootView;
    this.cvSensorCard = cvSensorCard;
    this.ivTelemetryType = ivTelemetryType;
    this.llMockLayout = llMockLayout;
    this.mbBack = mbBack;
    this.mbEdit = mbEdit;
    this.mbFalseActivation = mbFalseActivation;
    this.rvEvents = rvEvents;
    this.switchSensor = switchSensor;
    this.tvBatteryLevel = tvBatteryLevel;
    this.tvSensorAddress = tvSensorAddress;
    this.tvSensorNumber = tvSensorNumber;
    this.tvSensorTitle = tvSensorTitle;
    this.tvSensorType = tvSensorType;
  }

  /**
   * Returns the LinearLayout given at construction, typed more narrowly than ViewBinding's View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: with no parent, nothing is attached and the root's layout_ attributes
   * are not applied.
   */
  @NonNull
  public static FragmentSensorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSensorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns this layout's root; the parent argument
    // only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_sensor_details, parent, false);
    // A true flag with a null parent throws NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSensorDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below while id
    // still holds the failing identifier.
    missingId: {
      // Lookups run in alphabetical field order, so a layout missing several of the thirteen ids
      // reports only the earliest in this sequence, for example ivTelemetryType before
      // tvSensorType.
      id = R.id.cvSensorCard;
      MaterialCardView cvSensorCard = ViewBindings.findChildViewById(rootView, id);
      if (cvSensorCard == null) {
        break missingId;
      }

      id = R.id.ivTelemetryType;
      ImageView ivTelemetryType = ViewBindings.findChildViewById(rootView, id);
      if (ivTelemetryType == null) {
        break missingId;
      }

      id = R.id.llMockLayout;
      ShimmerFrameLayout llMockLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMockLayout == null) {
        break missingId;
      }

      id = R.id.mbBack;
      MaterialButton mbBack = ViewBindings.findChildViewById(rootView, id);
      if (mbBack == null) {
        break missingId;
      }

      id = R.id.mbEdit;
      MaterialButton mbEdit = ViewBindings.findChildViewById(rootView, id);
      if (mbEdit == null) {
        break missingId;
      }

      id = R.id.mbFalseActivation;
      MaterialButton mbFalseActivation = ViewBindings.findChildViewById(rootView, id);
      if (mbFalseActivation == null) {
        break missingId;
      }

      // The RecyclerView is only located here; this class sets no adapter or layout manager on it.
      id = R.id.rvEvents;
      RecyclerView rvEvents = ViewBindings.findChildViewById(rootView, id);
      if (rvEvents == null) {
        break missingId;
      }

      id = R.id.switchSensor;
      SwitchMaterial switchSensor = ViewBindings.findChildViewById(rootView, id);
      if (switchSensor == null) {
        break missingId;
      }

      id = R.id.tvBatteryLevel;
      TextView tvBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryLevel == null) {
        break missingId;
      }

      id = R.id.tvSensorAddress;
      TextView tvSensorAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorAddress == null) {
        break missingId;
      }

      id = R.id.tvSensorNumber;
      TextView tvSensorNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorNumber == null) {
        break missingId;
      }

      id = R.id.tvSensorTitle;
      TextView tvSensorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorTitle == null) {
        break missingId;
      }

      id = R.id.tvSensorType;
      TextView tvSensorType = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorType == null) {
        break missingId;
      }

      // Fourteen arguments, the root first; the root cast throws ClassCastException when the
      // layout's top view is not a LinearLayout.
      return new FragmentSensorDetailsBinding((LinearLayout) rootView, cvSensorCard, ivTelemetryType, llMockLayout, mbBack, mbEdit, mbFalseActivation, rvEvents, switchSensor, tvBatteryLevel, tvSensorAddress, tvSensorNumber, tvSensorTitle, tvSensorType);
    }
    // getResourceName yields the package:type/entry form, so a missing tvBatteryLevel appears as
    // ...:id/tvBatteryLevel in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

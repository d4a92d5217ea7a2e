/*
 * Exposes the many views of the dialog_camera_settings layout as typed final fields: a chip group
 * with three chips, four ConstraintLayout rows with their text views, a divider, six switches and
 * several hint and label texts. inflate builds the view tree and passes its root to bind. bind
 * finds the 22 children by id in declaration order and returns a binding only when every one
 * exists; otherwise it throws a NullPointerException naming the first absent id. The private
 * constructor only copies references, so bind is the single place where presence and type are
 * checked.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import ru.sybetra.smarthome.R;

/**
 * Binding for R.layout.dialog_camera_settings. Its root must be a LinearLayout, and every field
 * below refers to a required view that bind has checked for presence and type.
 */
public final class DialogCameraSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The chip group and the three chips are looked up independently by id. bind does not check that
   * the chips actually sit inside this group.
   */
  @NonNull
  public final ChipGroup cgVideofeedType;

  @NonNull
  public final Chip option1;

  @NonNull
  public final Chip option2;

  @NonNull
  public final Chip option3;

  /**
   * The four ConstraintLayout rows and the TextViews that follow them are separate required
   * lookups. bind does not check that each TextView lies inside its row.
   */
  @NonNull
  public final ConstraintLayout clBitrate;

  @NonNull
  public final TextView tvBitrate;

  @NonNull
  public final ConstraintLayout clNightMode;

  @NonNull
  public final TextView tvNightMode;

  @NonNull
  public final ConstraintLayout clResolution;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final ConstraintLayout clTimezone;

  @NonNull
  public final TextView tvTimezone;

  @NonNull
  public final View dialogDivider;

  /**
   * The six SwitchMaterial fields must hold that class or a subclass. A plain SwitchCompat under
   * one of these ids makes bind throw ClassCastException.
   */
  @NonNull
  public final SwitchMaterial enableMotionControl;

  @NonNull
  public final SwitchMaterial enableSound;

  @NonNull
  public final SwitchMaterial enableVideofeed;

  @NonNull
  public final SwitchMaterial noDelay;

  @NonNull
  public final SwitchMaterial plRtsp;

  @NonNull
  public final TextView plRtspHint;

  @NonNull
  public final SwitchMaterial transport;

  @NonNull
  public final TextView tvMotionControlHint;

  @NonNull
  public final TextView tvVideofeedType;

  /**
   * Private, so instances come only from bind, which passes only views it has already
   * null-checked. Many parameters share the TextView, ConstraintLayout or SwitchMaterial types, so
   * reordering them here without matching the call in bind would still compile but wire the wrong
   * views.
   */
  private DialogCameraSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ChipGroup cgVideofeedType,
      @NonNull Chip option1,
      @NonNull Chip option2,
      @NonNull Chip option3,
      @NonNull ConstraintLayout clBitrate,
      @NonNull TextView tvBitrate,
      @NonNull ConstraintLayout clNightMode,
      @NonNull TextView tvNightMode,
      @NonNull ConstraintLayout clResolution,
      @NonNull TextView tvResolution,
      @NonNull ConstraintLayout clTimezone,
      @NonNull TextView tvTimezone,
      @NonNull View dialogDivider,
      @NonNull SwitchMaterial enableMotionControl,
      @NonNull SwitchMaterial enableSound,
      @NonNull SwitchMaterial enableVideofeed,
      @NonNull SwitchMaterial noDelay,
      @NonNull SwitchMaterial plRtsp,
      @NonNull TextView plRtspHint,
      @NonNull SwitchMaterial transport,
      @NonNull TextView tvMotionControlHint,
      @NonNull TextView tvVideofeedType) {
    this.rootView = rootView;
    this.cgVideofeedType = cgVideofeedType;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.clBitrate = clBitrate;
    this.tvBitrate = tvBitrate;
    this.clNightMode = clNightMode;
    this.tvNightMode = tvNightMode;
    this.clResolution = clResolution;
    this.tvResolution = tvResolution;
    this.clTimezone = clTimezone;
    this.tvTimezone = tvTimezone;
    this.dialogDivider = dialogDivider;
    this.enableMotionControl = enableMotionControl;
    this.enableSound = enableSound;
    this.enableVideofeed = enableVideofeed;
    this.noDelay = noDelay;
    this.plRtsp = plRtsp;
    this.plRtspHint = plRtspHint;
    this.transport = transport;
    this.tvMotionControlHint = tvMotionControlHint;
    this.tvVideofeedType = tvVideofeedType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned unattached and its XML layout parameters
    // have nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned View is the layout root passed to bind. The next
    // step attaches it and throws NullPointerException if attachToParent is true with a null
    // parent.
    View root = inflater.inflate(R.layout.dialog_camera_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each of the 22 lookups, so a break leaves it naming the first absent
    // view. For example, if tvTimezone and enableSound are both absent, tvTimezone is reported
    // because it comes earlier.
    missingId: {
      id = R.id.cgVideofeedType;
      // The assignment casts the found view to ChipGroup, so a wrongly typed view with this id
      // throws ClassCastException rather than reaching the null check.
      ChipGroup cgVideofeedType = ViewBindings.findChildViewById(rootView, id);
      if (cgVideofeedType == null) {
        break missingId;
      }

      id = R.id.option1;
      Chip option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option2;
      Chip option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option3;
      Chip option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.clBitrate;
      ConstraintLayout clBitrate = ViewBindings.findChildViewById(rootView, id);
      if (clBitrate == null) {
        break missingId;
      }

      id = R.id.tvBitrate;
      TextView tvBitrate = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrate == null) {
        break missingId;
      }

      id = R.id.clNightMode;
      ConstraintLayout clNightMode = ViewBindings.findChildViewById(rootView, id);
      if (clNightMode == null) {
        break missingId;
      }

      id = R.id.tvNightMode;
      TextView tvNightMode = ViewBindings.findChildViewById(rootView, id);
      if (tvNightMode == null) {
        break missingId;
      }

      id = R.id.clResolution;
      ConstraintLayout clResolution = ViewBindings.findChildViewById(rootView, id);
      if (clResolution == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.clTimezone;
      ConstraintLayout clTimezone = ViewBindings.findChildViewById(rootView, id);
      if (clTimezone == null) {
        break missingId;
      }

      id = R.id.tvTimezone;
      TextView tvTimezone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimezone == null) {
        break missingId;
      }

      id = R.id.dialogDivider;
      View dialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivider == null) {
        break missingId;
      }

      id = R.id.enableMotionControl;
      SwitchMaterial enableMotionControl = ViewBindings.findChildViewById(rootView, id);
      if (enableMotionControl == null) {
        break missingId;
      }

      id = R.id.enableSound;
      SwitchMaterial enableSound = ViewBindings.findChildViewById(rootView, id);
      if (enableSound == null) {
        break missingId;
      }

      id = R.id.enableVideofeed;
      SwitchMaterial enableVideofeed = ViewBindings.findChildViewById(rootView, id);
      if (enableVideofeed == null) {
        break missingId;
      }

      id = R.id.noDelay;
      // From here, a missing switch stops the binding just like a missing text view; no view in
      // this layout is optional.
      SwitchMaterial noDelay = ViewBindings.findChildViewById(rootView, id);
      if (noDelay == null) {
        break missingId;
      }

      id = R.id.plRtsp;
      SwitchMaterial plRtsp = ViewBindings.findChildViewById(rootView, id);
      if (plRtsp == null) {
        break missingId;
      }

      id = R.id.plRtspHint;
      TextView plRtspHint = ViewBindings.findChildViewById(rootView, id);
      if (plRtspHint == null) {
        break missingId;
      }

      id = R.id.transport;
      SwitchMaterial transport = ViewBindings.findChildViewById(rootView, id);
      if (transport == null) {
        break missingId;
      }

      id = R.id.tvMotionControlHint;
      TextView tvMotionControlHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionControlHint == null) {
        break missingId;
      }

      id = R.id.tvVideofeedType;
      TextView tvVideofeedType = ViewBindings.findChildViewById(rootView, id);
      if (tvVideofeedType == null) {
        break missingId;
      }

      // Passes the root twice in effect: once cast to LinearLayout for getRoot, then the 22 found
      // views in constructor order. The cast throws ClassCastException if the root is another
      // class.
      return new DialogCameraSettingsBinding((LinearLayout) rootView, cgVideofeedType, option1, option2, option3, clBitrate, tvBitrate, clNightMode, tvNightMode, clResolution, tvResolution, clTimezone, tvTimezone, dialogDivider, enableMotionControl, enableSound, enableVideofeed, noDelay, plRtsp, plRtspHint, transport, tvMotionControlHint, tvVideofeedType);
    }
    // Looks up the resource name of the failed id so the message reads as a layout id rather than
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

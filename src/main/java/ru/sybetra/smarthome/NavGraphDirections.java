/*
 * Builds the navigation directions for the global actions of the nav graph. Static factories
 * return either an ActionOnlyNavDirections that carries just an action id, or an instance of one
 * of the two nested classes that also carry typed arguments. A caller gets a directions object
 * here and may adjust it through the chaining setters. The Navigation library then reads
 * getActionId and getArguments from it. Each nested class keeps its arguments in a private HashMap
 * keyed by argument name, and getArguments uses those same strings as the Bundle keys.
 */
package ru.sybetra.smarthome;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.dalmevia.camagentmodule.models.Device;
import ru.dalmevia.camagentmodule.models.DeviceCatalog;
import ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.user_instructions.ConnectViaQrInstructionFragment.InstructionType;

public class NavGraphDirections {
  /**
   * Private, so the class is used only through its static factories.
   */
  private NavGraphDirections() {
  }

  /**
   * ActionOnlyNavDirections gives an empty arguments Bundle, so the destination receives only the
   * action id; the other no-argument factories below behave the same way.
   */
  public static NavDirections actionGlobalAddCamInter() {
    return new ActionOnlyNavDirections(R.id.action_global_add_cam_inter);
  }

  public static NavDirections actionGlobalAddCamInterStart() {
    return new ActionOnlyNavDirections(R.id.action_global_add_cam_inter_start);
  }

  public static NavDirections actionGlobalMenuScreenFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_menuScreenFragment);
  }

  /**
   * camera may be null, but a null cameraCatalog or instructionType throws
   * IllegalArgumentException from the constructor, before any navigation happens.
   */
  public static ActionGlobalConnectViaQrInstructionFragment actionGlobalConnectViaQrInstructionFragment(
      @NonNull DeviceCatalog cameraCatalog,
      @Nullable Device camera,
      @NonNull InstructionType instructionType) {
    return new ActionGlobalConnectViaQrInstructionFragment(cameraCatalog, camera, instructionType);
  }

  /**
   * isReconnecting is a primitive and cannot be missing; only camera is null-checked.
   */
  public static ActionGlobalQrCameraCreationFragment actionGlobalQrCameraCreationFragment(
      @NonNull Device camera, boolean isReconnecting) {
    return new ActionGlobalQrCameraCreationFragment(camera, isReconnecting);
  }

  public static NavDirections actionGlobalSelectTariffAndPaymentFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_selectTariffAndPaymentFragment);
  }

  public static NavDirections actionGlobalUcamsPaymentFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_ucamsPaymentFragment);
  }

  public static NavDirections actionGlobalFinishResult() {
    return new ActionOnlyNavDirections(R.id.action_global_FinishResult);
  }

  public static NavDirections actionGlobalMenuYurikWizardFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_menuYurikWizardFragment);
  }

  public static class ActionGlobalConnectViaQrInstructionFragment implements NavDirections {
    /**
     * Raw map from argument name to value, so each getter casts back. The constructor puts all
     * three keys, camera even when it is null, so containsKey is true for every key of an instance
     * built by the factory.
     */
    private final HashMap arguments = new HashMap();

    private ActionGlobalConnectViaQrInstructionFragment(@NonNull DeviceCatalog cameraCatalog,
        @Nullable Device camera, @NonNull InstructionType instructionType) {
      if (cameraCatalog == null) {
        throw new IllegalArgumentException("Argument \"cameraCatalog\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cameraCatalog", cameraCatalog);
      this.arguments.put("camera", camera);
      if (instructionType == null) {
        throw new IllegalArgumentException("Argument \"instructionType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("instructionType", instructionType);
    }

    /**
     * Setters overwrite the stored value and return this, so calls can be chained; the non-null
     * arguments get the same check as in the constructor.
     */
    public ActionGlobalConnectViaQrInstructionFragment setCameraCatalog(@NonNull DeviceCatalog cameraCatalog) {
      if (cameraCatalog == null) {
        throw new IllegalArgumentException("Argument \"cameraCatalog\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cameraCatalog", cameraCatalog);
      return this;
    }

    public ActionGlobalConnectViaQrInstructionFragment setCamera(@Nullable Device camera) {
      this.arguments.put("camera", camera);
      return this;
    }

    public ActionGlobalConnectViaQrInstructionFragment setInstructionType(@NonNull InstructionType instructionType) {
      if (instructionType == null) {
        throw new IllegalArgumentException("Argument \"instructionType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("instructionType", instructionType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Copies each present argument into a new Bundle. The Parcelable and Serializable tests look
      // at the declared class, not the runtime value, so every call takes the same branch. A null
      // value always takes the Parcelable branch and is stored as a null parcelable, which is how
      // an absent camera is passed on.
      Bundle __result = new Bundle();
      if (arguments.containsKey("cameraCatalog")) {
        DeviceCatalog cameraCatalog = (DeviceCatalog) arguments.get("cameraCatalog");
        if (Parcelable.class.isAssignableFrom(DeviceCatalog.class) || cameraCatalog == null) {
          __result.putParcelable("cameraCatalog", (Parcelable) Parcelable.class.cast(cameraCatalog));
        } else if (Serializable.class.isAssignableFrom(DeviceCatalog.class)) {
          __result.putSerializable("cameraCatalog", (Serializable) Serializable.class.cast(cameraCatalog));
        } else {
          // Reached only when the declared type is neither Parcelable nor Serializable, and only
          // when the arguments are read, not when the directions object is built.
          throw new UnsupportedOperationException(DeviceCatalog.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("camera")) {
        Device camera = (Device) arguments.get("camera");
        if (Parcelable.class.isAssignableFrom(Device.class) || camera == null) {
          __result.putParcelable("camera", (Parcelable) Parcelable.class.cast(camera));
        } else if (Serializable.class.isAssignableFrom(Device.class)) {
          __result.putSerializable("camera", (Serializable) Serializable.class.cast(camera));
        } else {
          throw new UnsupportedOperationException(Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("instructionType")) {
        InstructionType instructionType = (InstructionType) arguments.get("instructionType");
        if (Parcelable.class.isAssignableFrom(InstructionType.class) || instructionType == null) {
          __result.putParcelable("instructionType", (Parcelable) Parcelable.class.cast(instructionType));
        } else if (Serializable.class.isAssignableFrom(InstructionType.class)) {
          __result.putSerializable("instructionType", (Serializable) Serializable.class.cast(instructionType));
        } else {
          throw new UnsupportedOperationException(InstructionType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public DeviceCatalog getCameraCatalog() {
      return (DeviceCatalog) arguments.get("cameraCatalog");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public Device getCamera() {
      return (Device) arguments.get("camera");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public InstructionType getInstructionType() {
      return (InstructionType) arguments.get("instructionType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalConnectViaQrInstructionFragment that = (ActionGlobalConnectViaQrInstructionFragment) object;
      // Key presence is compared before the values because a missing key and a stored null both
      // read back as null from get. Instances are equal only when the same keys exist, each value
      // matches (null matches null) and the action ids agree.
      if (arguments.containsKey("cameraCatalog") != that.arguments.containsKey("cameraCatalog")) {
        return false;
      }
      if (getCameraCatalog() != null ? !getCameraCatalog().equals(that.getCameraCatalog()) : that.getCameraCatalog() != null) {
        return false;
      }
      if (arguments.containsKey("camera") != that.arguments.containsKey("camera")) {
        return false;
      }
      if (getCamera() != null ? !getCamera().equals(that.getCamera()) : that.getCamera() != null) {
        return false;
      }
      if (arguments.containsKey("instructionType") != that.arguments.containsKey("instructionType")) {
        return false;
      }
      if (getInstructionType() != null ? !getInstructionType().equals(that.getInstructionType()) : that.getInstructionType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Hashes the same fields that equals compares, so equal instances hash alike; the int
      // arithmetic wraps on overflow.
      result = 31 * result + (getCameraCatalog() != null ? getCameraCatalog().hashCode() : 0);
      result = 31 * result + (getCamera() != null ? getCamera().hashCode() : 0);
      result = 31 * result + (getInstructionType() != null ? getInstructionType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalConnectViaQrInstructionFragment(actionId=" + getActionId() + "){"
          + "cameraCatalog=" + getCameraCatalog()
          + ", camera=" + getCamera()
          + ", instructionType=" + getInstructionType()
          + "}";
    }

    @Override
    public int getActionId() {
      // Constant for every instance, so once equals has matched the classes, its action id check
      // cannot fail.
      return R.id.action_global_connectViaQrInstructionFragment;
    }
  }

  public static class ActionGlobalQrCameraCreationFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Here camera is required, unlike the optional camera in the other directions class.
     */
    private ActionGlobalQrCameraCreationFragment(@NonNull Device camera, boolean isReconnecting) {
      if (camera == null) {
        throw new IllegalArgumentException("Argument \"camera\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("camera", camera);
      // Autoboxed into a Boolean in the map. getIsReconnecting unboxes it, which works because
      // both the constructor and the setter always store this key.
      this.arguments.put("isReconnecting", isReconnecting);
    }

    public ActionGlobalQrCameraCreationFragment setCamera(@NonNull Device camera) {
      if (camera == null) {
        throw new IllegalArgumentException("Argument \"camera\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("camera", camera);
      return this;
    }

    public ActionGlobalQrCameraCreationFragment setIsReconnecting(boolean isReconnecting) {
      this.arguments.put("isReconnecting", isReconnecting);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("camera")) {
        Device camera = (Device) arguments.get("camera");
        if (Parcelable.class.isAssignableFrom(Device.class) || camera == null) {
          __result.putParcelable("camera", (Parcelable) Parcelable.class.cast(camera));
        } else if (Serializable.class.isAssignableFrom(Device.class)) {
          __result.putSerializable("camera", (Serializable) Serializable.class.cast(camera));
        } else {
          throw new UnsupportedOperationException(Device.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("isReconnecting")) {
        // A boolean is stored with putBoolean directly, with no Parcelable or Serializable test.
        boolean isReconnecting = (boolean) arguments.get("isReconnecting");
        __result.putBoolean("isReconnecting", isReconnecting);
      }
      return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Device getCamera() {
      return (Device) arguments.get("camera");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsReconnecting() {
      // Unboxes the stored Boolean; the value is never null, because no path removes the key or
      // stores null for it.
      return (boolean) arguments.get("isReconnecting");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalQrCameraCreationFragment that = (ActionGlobalQrCameraCreationFragment) object;
      if (arguments.containsKey("camera") != that.arguments.containsKey("camera")) {
        return false;
      }
      if (getCamera() != null ? !getCamera().equals(that.getCamera()) : that.getCamera() != null) {
        return false;
      }
      if (arguments.containsKey("isReconnecting") != that.arguments.containsKey("isReconnecting")) {
        return false;
      }
      // Compared as primitives with !=, since there is no null case to handle.
      if (getIsReconnecting() != that.getIsReconnecting()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCamera() != null ? getCamera().hashCode() : 0);
      // Worked example: with camera hash h, isReconnecting true and action id a, result goes 1,
      // then 31+h, then 31*(31+h)+1 = 962+31h, then 31*(962+31h)+a = 29822+961h+a, all modulo int
      // overflow.
      result = 31 * result + (getIsReconnecting() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalQrCameraCreationFragment(actionId=" + getActionId() + "){"
          + "camera=" + getCamera()
          + ", isReconnecting=" + getIsReconnecting()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed per class; the Bundle from getArguments is what distinguishes one navigation to this
      // destination from another.
      return R.id.action_global_qrCameraCreationFragment;
    }
  }
}

/*
 * Builds the navigation requests that the main screen hands to the Android Navigation component,
 * with one static factory per route. Routes without arguments return an ActionOnlyNavDirections
 * that holds only an action id. Routes with arguments return one of the nested classes, which keep
 * their values in a private map keyed by the destination's argument names and turn them into a
 * Bundle only when getArguments is called. Routes named Global, and the barrier temporary keys
 * route, are passed unchanged to NavMainDirections, so callers can reach them through this class
 * as well. A nested object can be adjusted with its chained setter before it goes to a
 * NavController.
 */
package ru.sybetra.smarthome.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.sybetra.skudmodule.Models.SkudRequestModel;
import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomSharingKeysArgs;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

/**
 * Holds no state of its own; every factory returns a fresh object, so two calls never share an
 * argument map.
 */
public class MainFragmentDirections {
  /**
   * Private, so the class is used only through its static factories.
   */
  private MainFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionMainFragmentToStoryFragment() {
    // No argument map is attached, so the destination receives an empty argument set and only the
    // action id decides where navigation goes.
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_storyFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToUcamsAddCameraFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_ucamsAddCameraFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToAddIntercomFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_addIntercomFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToSmartEntryByFaceFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_smartEntryByFaceFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToAccessStatusFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_accessStatusFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToQrReaderFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_qrReaderFragment);
  }

  @NonNull
  public static ActionMainFragmentToApplicationDetailsFragment actionMainFragmentToApplicationDetailsFragment(
      @NonNull SkudRequestModel application) {
    // The nested constructor throws IllegalArgumentException for a null application, so the
    // @NonNull annotation is enforced at runtime and not only by static checks.
    return new ActionMainFragmentToApplicationDetailsFragment(application);
  }

  @NonNull
  public static ActionMainFragmentToIntercomChoiceFragment actionMainFragmentToIntercomChoiceFragment(
      int contractID) {
    // The int is boxed into the argument map under the key contractID, which has to match the
    // argument name that the destination reads.
    return new ActionMainFragmentToIntercomChoiceFragment(contractID);
  }

  @NonNull
  public static NavDirections actionMainFragmentToChooseBleIntercomFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_chooseBleIntercomFragment);
  }

  @NonNull
  public static ActionMainFragmentToIntercomSharingKeysFragment actionMainFragmentToIntercomSharingKeysFragment(
      @NonNull IntercomSharingKeysArgs screen_info) {
    // The value is stored under the key screen_info, even though the accessor is named
    // getScreenInfo.
    return new ActionMainFragmentToIntercomSharingKeysFragment(screen_info);
  }

  @NonNull
  public static ActionMainFragmentToDeviceDetailsFragment actionMainFragmentToDeviceDetailsFragment(
      int sensorId) {
    // The Java parameter is sensorId, but the stored and bundled key is sensor_id, and that is the
    // name the destination must read.
    return new ActionMainFragmentToDeviceDetailsFragment(sensorId);
  }

  @NonNull
  public static ActionMainFragmentToTelemetryGraphFragment actionMainFragmentToTelemetryGraphFragment(
      int meterId) {
    // Stored and bundled under meter_id, not meterId.
    return new ActionMainFragmentToTelemetryGraphFragment(meterId);
  }

  @NonNull
  public static NavDirections actionGlobalSplashFragment2() {
    // Pure delegation: the result is whatever NavMainDirections builds, so a global route's id or
    // arguments are changed there and not here.
    return NavMainDirections.actionGlobalSplashFragment2();
  }

  @NonNull
  public static NavDirections actionGlobalProfileWebViewFragment() {
    return NavMainDirections.actionGlobalProfileWebViewFragment();
  }

  @NonNull
  public static NavDirections actionGlobalActiveDevicesControlFragment() {
    return NavMainDirections.actionGlobalActiveDevicesControlFragment();
  }

  @NonNull
  public static NavDirections actionGlobalIntercomShareKeyPurchaseOptionsDialog() {
    return NavMainDirections.actionGlobalIntercomShareKeyPurchaseOptionsDialog();
  }

  @NonNull
  public static NavDirections actionGlobalPasswordChangeFragment() {
    return NavMainDirections.actionGlobalPasswordChangeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalProfileFragment() {
    return NavMainDirections.actionGlobalProfileFragment();
  }

  @NonNull
  public static NavDirections actionGlobalContractBalanceFragment() {
    return NavMainDirections.actionGlobalContractBalanceFragment();
  }

  @NonNull
  public static NavDirections actionGlobalUcamsPaymentFragment() {
    return NavMainDirections.actionGlobalUcamsPaymentFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalMainFragment actionGlobalMainFragment(
      @NonNull String address, @NonNull String fullName) {
    // Both strings pass straight through, and this method does not check them for null itself.
    return NavMainDirections.actionGlobalMainFragment(address, fullName);
  }

  @NonNull
  public static NavDirections actionGlobalChooseTimezoneFragment() {
    return NavMainDirections.actionGlobalChooseTimezoneFragment();
  }

  @NonNull
  public static NavDirections actionGlobalAllSettingsFragment() {
    return NavMainDirections.actionGlobalAllSettingsFragment();
  }

  @NonNull
  public static NavDirections actionGlobalNotificationFragment() {
    return NavMainDirections.actionGlobalNotificationFragment();
  }

  @NonNull
  public static NavDirections actionGlobalAboutAppFragment() {
    return NavMainDirections.actionGlobalAboutAppFragment();
  }

  @NonNull
  public static NavDirections actionGlobalOfficeFragment() {
    return NavMainDirections.actionGlobalOfficeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalCityFragment() {
    return NavMainDirections.actionGlobalCityFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalDeviceDetailsFragment actionGlobalDeviceDetailsFragment(
      int sensorId) {
    // Returns the NavMainDirections type, not ActionMainFragmentToDeviceDetailsFragment, so the
    // equals of that nested class returns false when compared with this result, because their
    // classes differ.
    return NavMainDirections.actionGlobalDeviceDetailsFragment(sensorId);
  }

  @NonNull
  public static NavMainDirections.ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
    return NavMainDirections.actionGlobalAccessMainFragment();
  }

  @NonNull
  public static NavDirections actionGlobalUcamsAddCameraFragment() {
    return NavMainDirections.actionGlobalUcamsAddCameraFragment();
  }

  @NonNull
  public static NavMainDirections.ActionMainFragmentToBarrierTemporaryKeysFragment actionMainFragmentToBarrierTemporaryKeysFragment(
      @NonNull Barrier barrier) {
    // Although the name follows the main-screen pattern, this route comes from NavMainDirections
    // and returns that class's nested type.
    return NavMainDirections.actionMainFragmentToBarrierTemporaryKeysFragment(barrier);
  }

  @NonNull
  public static NavDirections actionGlobalFavouriteSelectionFragment() {
    return NavMainDirections.actionGlobalFavouriteSelectionFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
      @NonNull String serial) {
    return NavMainDirections.actionGlobalMeterCorrectionFragment(serial);
  }

  @NonNull
  public static NavDirections actionGlobalPartnersWebViewFragment() {
    return NavMainDirections.actionGlobalPartnersWebViewFragment();
  }

  @NonNull
  public static NavDirections actionGlobalInvoicesListFragment() {
    return NavMainDirections.actionGlobalInvoicesListFragment();
  }

  /**
   * Carries one required SkudRequestModel to the application details screen; the key application
   * is always present because both the constructor and the setter write it.
   */
  public static class ActionMainFragmentToApplicationDetailsFragment implements NavDirections {
    /**
     * Raw map read and written by the setter, the getter, getArguments, equals and hashCode; its
     * keys are destination argument names, not Java field names.
     */
    private final HashMap arguments = new HashMap();

    private ActionMainFragmentToApplicationDetailsFragment(
        @NonNull SkudRequestModel application) {
      // Refusing null here means getApplication never returns null for an object built through the
      // factory.
      if (application == null) {
        throw new IllegalArgumentException("Argument \"application\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("application", application);
    }

    @NonNull
    public ActionMainFragmentToApplicationDetailsFragment setApplication(
        @NonNull SkudRequestModel application) {
      // Repeats the constructor's check so the non-null rule survives reassignment; it returns
      // this so that calls can be chained.
      if (application == null) {
        throw new IllegalArgumentException("Argument \"application\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("application", application);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on each call, so a later setApplication shows up in the next call
      // but not in a Bundle already returned.
      Bundle __result = new Bundle();
      if (arguments.containsKey("application")) {
        SkudRequestModel application = (SkudRequestModel) arguments.get("application");
        // The branch is chosen by the declared class, not the instance: if SkudRequestModel
        // implements Parcelable, the value is parcelled. The null arm is never taken, because null
        // cannot enter the map.
        if (Parcelable.class.isAssignableFrom(SkudRequestModel.class) || application == null) {
          __result.putParcelable("application", Parcelable.class.cast(application));
        } else if (Serializable.class.isAssignableFrom(SkudRequestModel.class)) {
          __result.putSerializable("application", Serializable.class.cast(application));
        } else {
          // Reached only when the model type is neither; the failure surfaces when getArguments
          // runs during navigation, not when the object is built.
          throw new UnsupportedOperationException(SkudRequestModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")

    @NonNull
    public SkudRequestModel getApplication() {
      // Unchecked cast from the raw map; the value is always a SkudRequestModel because only the
      // constructor and the setter write this key.
      return (SkudRequestModel) arguments.get("application");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMainFragmentToApplicationDetailsFragment that = (ActionMainFragmentToApplicationDetailsFragment) object;
      // Comparing key presence first keeps an object without the key from equalling one that has
      // it, even when both getters would return null.
      if (arguments.containsKey("application") != that.arguments.containsKey("application")) {
        return false;
      }
      // Delegates to SkudRequestModel.equals, so two distinct model instances with equal content
      // count as the same request.
      if (getApplication() != null ? !getApplication().equals(that.getApplication()) : that.getApplication() != null) {
        return false;
      }
      // getActionId returns a fixed resource id, so for two objects of this class this check
      // always passes.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A null application would contribute 0; equal models and the same action id always give
      // equal hashes, which keeps the result consistent with equals.
      result = 31 * result + (getApplication() != null ? getApplication().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Uses the model's own toString, so log output shows whatever SkudRequestModel prints.
      return "ActionMainFragmentToApplicationDetailsFragment(actionId=" + getActionId() + "){"
          + "application=" + getApplication()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed action id, so every instance of this class follows the same navigation action.
      return R.id.action_mainFragment_to_applicationDetailsFragment;
    }
  }

  /**
   * Carries a single int contractID; as a primitive it needs no null check and no Parcelable or
   * Serializable choice.
   */
  public static class ActionMainFragmentToIntercomChoiceFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMainFragmentToIntercomChoiceFragment(int contractID) {
      // Autoboxed to Integer, because the raw map holds objects.
      this.arguments.put("contractID", contractID);
    }

    @NonNull
    public ActionMainFragmentToIntercomChoiceFragment setContractID(int contractID) {
      this.arguments.put("contractID", contractID);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("contractID")) {
        // The cast unboxes the stored Integer; the constructor always writes this key, so the
        // unboxing never meets a missing value.
        int contractID = (int) arguments.get("contractID");
        __result.putInt("contractID", contractID);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getContractID() {
      // Reads the same boxed value as getArguments, so the getter and the Bundle always agree.
      return (int) arguments.get("contractID");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMainFragmentToIntercomChoiceFragment that = (ActionMainFragmentToIntercomChoiceFragment) object;
      if (arguments.containsKey("contractID") != that.arguments.containsKey("contractID")) {
        return false;
      }
      // Primitive ints are compared with != and need no equals call.
      if (getContractID() != that.getContractID()) {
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
      // With contractID 5, result becomes 31 * 1 + 5 = 36, then 31 * 36 + actionId = 1116 +
      // actionId; int overflow wraps silently, and hashCode allows that.
      result = 31 * result + getContractID();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainFragmentToIntercomChoiceFragment(actionId=" + getActionId() + "){"
          + "contractID=" + getContractID()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_mainFragment_to_intercomChoiceFragment;
    }
  }

  /**
   * Carries one required IntercomSharingKeysArgs object and follows the same null rules as the
   * application details class.
   */
  public static class ActionMainFragmentToIntercomSharingKeysFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMainFragmentToIntercomSharingKeysFragment(
        @NonNull IntercomSharingKeysArgs screen_info) {
      if (screen_info == null) {
        throw new IllegalArgumentException("Argument \"screen_info\" is marked as non-null but was passed a null value.");
      }
      // The key screen_info is also the Bundle key, so the destination must read screen_info.
      this.arguments.put("screen_info", screen_info);
    }

    @NonNull
    public ActionMainFragmentToIntercomSharingKeysFragment setScreenInfo(
        @NonNull IntercomSharingKeysArgs screen_info) {
      if (screen_info == null) {
        throw new IllegalArgumentException("Argument \"screen_info\" is marked as non-null but was passed a null value.");
      }
      // Replaces the earlier value; only one screen_info entry ever exists in the map.
      this.arguments.put("screen_info", screen_info);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("screen_info")) {
        IntercomSharingKeysArgs screen_info = (IntercomSharingKeysArgs) arguments.get("screen_info");
        // Parcelable is preferred when IntercomSharingKeysArgs implements it; otherwise the next
        // arm tries Serializable.
        if (Parcelable.class.isAssignableFrom(IntercomSharingKeysArgs.class) || screen_info == null) {
          __result.putParcelable("screen_info", Parcelable.class.cast(screen_info));
        } else if (Serializable.class.isAssignableFrom(IntercomSharingKeysArgs.class)) {
          __result.putSerializable("screen_info", Serializable.class.cast(screen_info));
        } else {
          // Thrown during navigation, not construction, if the args type supports neither form.
          throw new UnsupportedOperationException(IntercomSharingKeysArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")

    @NonNull
    public IntercomSharingKeysArgs getScreenInfo() {
      // Never null for objects made here, because both writers reject null.
      return (IntercomSharingKeysArgs) arguments.get("screen_info");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMainFragmentToIntercomSharingKeysFragment that = (ActionMainFragmentToIntercomSharingKeysFragment) object;
      if (arguments.containsKey("screen_info") != that.arguments.containsKey("screen_info")) {
        return false;
      }
      // Content equality of the args objects decides whether two requests are equal.
      if (getScreenInfo() != null ? !getScreenInfo().equals(that.getScreenInfo()) : that.getScreenInfo() != null) {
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
      // Follows the same 31-based scheme as equals, so equal args give equal hashes.
      result = 31 * result + (getScreenInfo() != null ? getScreenInfo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the label screenInfo, although the stored key is screen_info.
      return "ActionMainFragmentToIntercomSharingKeysFragment(actionId=" + getActionId() + "){"
          + "screenInfo=" + getScreenInfo()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_mainFragment_to_intercomSharingKeysFragment;
    }
  }

  /**
   * Carries one int under the key sensor_id to the device details screen.
   */
  public static class ActionMainFragmentToDeviceDetailsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMainFragmentToDeviceDetailsFragment(int sensorId) {
      this.arguments.put("sensor_id", sensorId);
    }

    @NonNull
    public ActionMainFragmentToDeviceDetailsFragment setSensorId(int sensorId) {
      this.arguments.put("sensor_id", sensorId);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("sensor_id")) {
        // Unboxes the value the constructor or setSensorId stored; the key is always present.
        int sensorId = (int) arguments.get("sensor_id");
        __result.putInt("sensor_id", sensorId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getSensorId() {
      return (int) arguments.get("sensor_id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMainFragmentToDeviceDetailsFragment that = (ActionMainFragmentToDeviceDetailsFragment) object;
      if (arguments.containsKey("sensor_id") != that.arguments.containsKey("sensor_id")) {
        return false;
      }
      // A direct int comparison, so equal ids alone decide this step.
      if (getSensorId() != that.getSensorId()) {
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
      // With sensorId 12, result becomes 31 + 12 = 43, then 43 * 31 + actionId = 1333 + actionId.
      result = 31 * result + getSensorId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints sensorId, while the Bundle key is sensor_id.
      return "ActionMainFragmentToDeviceDetailsFragment(actionId=" + getActionId() + "){"
          + "sensorId=" + getSensorId()
          + "}";
    }

    @Override
    public int getActionId() {
      // The same constant for every instance, so the target depends only on this class.
      return R.id.action_mainFragment_to_deviceDetailsFragment;
    }
  }

  /**
   * Carries one int under the key meter_id to the telemetry graph screen.
   */
  public static class ActionMainFragmentToTelemetryGraphFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMainFragmentToTelemetryGraphFragment(int meterId) {
      this.arguments.put("meter_id", meterId);
    }

    @NonNull
    public ActionMainFragmentToTelemetryGraphFragment setMeterId(int meterId) {
      // Overwrites the existing entry and returns this, so setters can be chained before
      // navigation.
      this.arguments.put("meter_id", meterId);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("meter_id")) {
        // The key is always present because the constructor writes it; the Bundle key matches the
        // map key.
        int meterId = (int) arguments.get("meter_id");
        __result.putInt("meter_id", meterId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getMeterId() {
      return (int) arguments.get("meter_id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMainFragmentToTelemetryGraphFragment that = (ActionMainFragmentToTelemetryGraphFragment) object;
      if (arguments.containsKey("meter_id") != that.arguments.containsKey("meter_id")) {
        return false;
      }
      // Meter ids are compared as primitives, so 0 is a valid value and has no special meaning
      // here.
      if (getMeterId() != that.getMeterId()) {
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
      // With meterId 0, result becomes 31 * 1 + 0 = 31, then 31 * 31 + actionId = 961 + actionId.
      result = 31 * result + getMeterId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainFragmentToTelemetryGraphFragment(actionId=" + getActionId() + "){"
          + "meterId=" + getMeterId()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed action id, so every telemetry graph request travels along the same navigation
      // action.
      return R.id.action_mainFragment_to_telemetryGraphFragment;
    }
  }
}

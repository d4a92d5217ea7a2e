/*
 * Builds the navigation actions for the screen that captures a face photo. One local action
 * carries the captured photo's path to the result screen, and the app-wide actions are forwarded
 * unchanged to NavMainDirections. The local action is a small NavDirections implementation that
 * keeps its single argument, photoPath, in a map and rejects null whenever the path is set. It
 * copies the path into a Bundle when its arguments are requested and reports a fixed action id
 * from R. Equality and hashing combine the path with that id, so two actions built for the same
 * path compare equal.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.takePhoto;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.NavMainDirections.ActionGlobalAccessMainFragment;
import ru.sybetra.smarthome.NavMainDirections.ActionGlobalDeviceDetailsFragment;
import ru.sybetra.smarthome.NavMainDirections.ActionGlobalMainFragment;
import ru.sybetra.smarthome.NavMainDirections.ActionGlobalMeterCorrectionFragment;
import ru.sybetra.smarthome.NavMainDirections.ActionMainFragmentToBarrierTemporaryKeysFragment;
import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

public class TakeRecognizablePhotoFragmentDirections {
  private TakeRecognizablePhotoFragmentDirections() {
  }

  /**
   * The only route that belongs to this screen. photoPath must be non-null, and the constructor
   * throws IllegalArgumentException otherwise.
   */
  @NonNull
  public static ActionTakeRecognizablePhotoFragmentToTakenPhotoResultFragment actionTakeRecognizablePhotoFragmentToTakenPhotoResultFragment(
      @NonNull String photoPath) {
    return new ActionTakeRecognizablePhotoFragmentToTakenPhotoResultFragment(photoPath);
  }

  /**
   * From here on, every method only forwards to the NavMainDirections factory of the same name,
   * passing its arguments unchanged.
   */
  @NonNull
  public static NavDirections actionGlobalSplashFragment2() {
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
  public static ActionGlobalMainFragment actionGlobalMainFragment(@Nullable String tab,
      @Nullable String subTab) {
    return NavMainDirections.actionGlobalMainFragment(tab, subTab);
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
  public static ActionGlobalDeviceDetailsFragment actionGlobalDeviceDetailsFragment(int deviceId) {
    return NavMainDirections.actionGlobalDeviceDetailsFragment(deviceId);
  }

  @NonNull
  public static ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
    return NavMainDirections.actionGlobalAccessMainFragment();
  }

  @NonNull
  public static NavDirections actionGlobalUcamsAddCameraFragment() {
    return NavMainDirections.actionGlobalUcamsAddCameraFragment();
  }

  @NonNull
  public static ActionMainFragmentToBarrierTemporaryKeysFragment actionMainFragmentToBarrierTemporaryKeysFragment(
      @Nullable Barrier barrier) {
    return NavMainDirections.actionMainFragmentToBarrierTemporaryKeysFragment(barrier);
  }

  @NonNull
  public static NavDirections actionGlobalFavouriteSelectionFragment() {
    return NavMainDirections.actionGlobalFavouriteSelectionFragment();
  }

  @NonNull
  public static ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
      @Nullable String meterId) {
    return NavMainDirections.actionGlobalMeterCorrectionFragment(meterId);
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
   * Each instance owns its own argument map. setPhotoPath changes that map in place, so every
   * holder of the same instance sees the new path.
   */
  public static class ActionTakeRecognizablePhotoFragmentToTakenPhotoResultFragment implements NavDirections {
    /**
     * The map is keyed by argument name. The only key ever stored is "photoPath", and the
     * constructor always stores it, so the key is present for the whole life of the object.
     */
    private final HashMap arguments = new HashMap();

    private ActionTakeRecognizablePhotoFragmentToTakenPhotoResultFragment(
        @NonNull String photoPath) {
      // The annotation alone does not stop Java callers from passing null, so a runtime check
      // keeps a null path out of the map.
      if (photoPath == null) {
        throw new IllegalArgumentException("Argument \"photoPath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("photoPath", photoPath);
    }

    /**
     * Replaces the path and returns this, so calls can be chained before navigating. The same null
     * rule as the constructor applies.
     */
    @NonNull
    public ActionTakeRecognizablePhotoFragmentToTakenPhotoResultFragment setPhotoPath(
        @NonNull String photoPath) {
      if (photoPath == null) {
        throw new IllegalArgumentException("Argument \"photoPath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("photoPath", photoPath);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // A fresh Bundle is built on every call, so changes the receiver makes to it never reach the
      // stored map.
      Bundle __outBundle = new Bundle();
      // The key is always present after construction, so in practice the Bundle always holds a
      // "photoPath" string entry.
      if (arguments.containsKey("photoPath")) {
        String photoPath = (String) arguments.get("photoPath");
        __outBundle.putString("photoPath", photoPath);
      }
      return __outBundle;
    }

    /**
     * Reads straight from the map. The cast holds because only String values are ever stored under
     * this key.
     */
    @NonNull
    public String getPhotoPath() {
      return (String) arguments.get("photoPath");
    }

    @Override
    public int getActionId() {
      // A resource constant from R that identifies this action in the navigation graph. It is the
      // same for every instance.
      return R.id.action_takeRecognizablePhotoFragment_to_takenPhotoResultFragment;
    }

    /**
     * Two actions are equal when they are of the same class, agree on whether a path is set, hold
     * equal paths and carry the same action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionTakeRecognizablePhotoFragmentToTakenPhotoResultFragment that = (ActionTakeRecognizablePhotoFragmentToTakenPhotoResultFragment) object;
      if (arguments.containsKey("photoPath") != that.arguments.containsKey("photoPath")) {
        return false;
      }
      // Handles a null path on either side without throwing, although the null checks above keep
      // the path non-null.
      if (getPhotoPath() != null ? !getPhotoPath().equals(that.getPhotoPath()) : that.getPhotoPath() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Mixes the path hash and the action id with the factor 31. For example, with a null path
      // the result would be 31 * (31 * 1 + 0) + id, which is 961 + id. A non-null path adds 31
      // times its String hash.
      int result = 1;
      result = 31 * result + (getPhotoPath() != null ? getPhotoPath().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces the class name, then "(actionId=" and the numeric id, then "){photoPath="
      // followed by the path and a closing brace.
      return "ActionTakeRecognizablePhotoFragmentToTakenPhotoResultFragment(actionId=" + getActionId() + "){"
          + "photoPath=" + getPhotoPath()
          + "}";
    }
  }
}

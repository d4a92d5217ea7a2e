/*
 * Builds the navigation actions that leave the intercom sharing-keys screen: two screen-specific
 * actions that each carry one int id, plus static shortcuts that return the matching action from
 * NavMainDirections. The two local actions have the same shape. A factory stores the id in a raw
 * map, an optional setter replaces it, getArguments copies it into a new Bundle with putInt, and
 * equals and hashCode combine the id with the action's resource id. The keys differ in case:
 * "skudID" for the keys-collection action and "skudId" for the BLE key action. Each receiving
 * screen must read the exact key its action writes.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

public class IntercomSharingKeysFragmentDirections {
  private IntercomSharingKeysFragmentDirections() {
  }

  /**
   * An int cannot be null, so this factory has no failure path; any value, including 0 or a
   * negative number, is stored unchanged.
   */
  @NonNull
  public static IntercomSharingKeysFragmentToIntercomKeysCollectionFragment intercomSharingKeysFragmentToIntercomKeysCollectionFragment(
      int skudID) {
    return new IntercomSharingKeysFragmentToIntercomKeysCollectionFragment(skudID);
  }

  /**
   * Works like the factory above, but targets the BLE intercom key screen and stores the id under
   * "skudId".
   */
  @NonNull
  public static IntercomSharingKeysFragmentToBleIntercomKeyFragment intercomSharingKeysFragmentToBleIntercomKeyFragment(
      int skudId) {
    return new IntercomSharingKeysFragmentToBleIntercomKeyFragment(skudId);
  }

  /**
   * This shortcut and all later static ones forward to NavMainDirections and return its result
   * unchanged.
   */
  public static NavDirections actionGlobalSplashFragment2() {
    return NavMainDirections.actionGlobalSplashFragment2();
  }

  public static NavDirections actionGlobalProfileWebViewFragment() {
    return NavMainDirections.actionGlobalProfileWebViewFragment();
  }

  public static NavDirections actionGlobalActiveDevicesControlFragment() {
    return NavMainDirections.actionGlobalActiveDevicesControlFragment();
  }

  public static NavDirections actionGlobalIntercomShareKeyPurchaseOptionsDialog() {
    return NavMainDirections.actionGlobalIntercomShareKeyPurchaseOptionsDialog();
  }

  public static NavDirections actionGlobalPasswordChangeFragment() {
    return NavMainDirections.actionGlobalPasswordChangeFragment();
  }

  public static NavDirections actionGlobalProfileFragment() {
    return NavMainDirections.actionGlobalProfileFragment();
  }

  public static NavDirections actionGlobalContractBalanceFragment() {
    return NavMainDirections.actionGlobalContractBalanceFragment();
  }

  public static NavDirections actionGlobalUcamsPaymentFragment() {
    return NavMainDirections.actionGlobalUcamsPaymentFragment();
  }

  public static NavMainDirections.ActionGlobalMainFragment actionGlobalMainFragment(
      String enterPage, String screenForOpen) {
    return NavMainDirections.actionGlobalMainFragment(enterPage, screenForOpen);
  }

  public static NavDirections actionGlobalChooseTimezoneFragment() {
    return NavMainDirections.actionGlobalChooseTimezoneFragment();
  }

  public static NavDirections actionGlobalAllSettingsFragment() {
    return NavMainDirections.actionGlobalAllSettingsFragment();
  }

  public static NavDirections actionGlobalNotificationFragment() {
    return NavMainDirections.actionGlobalNotificationFragment();
  }

  public static NavDirections actionGlobalAboutAppFragment() {
    return NavMainDirections.actionGlobalAboutAppFragment();
  }

  public static NavDirections actionGlobalOfficeFragment() {
    return NavMainDirections.actionGlobalOfficeFragment();
  }

  public static NavDirections actionGlobalCityFragment() {
    return NavMainDirections.actionGlobalCityFragment();
  }

  public static NavMainDirections.ActionGlobalDeviceDetailsFragment actionGlobalDeviceDetailsFragment(
      int serialNumber) {
    return NavMainDirections.actionGlobalDeviceDetailsFragment(serialNumber);
  }

  public static NavMainDirections.ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
    return NavMainDirections.actionGlobalAccessMainFragment();
  }

  public static NavDirections actionGlobalUcamsAddCameraFragment() {
    return NavMainDirections.actionGlobalUcamsAddCameraFragment();
  }

  public static NavMainDirections.ActionMainFragmentToBarrierTemporaryKeysFragment actionMainFragmentToBarrierTemporaryKeysFragment(
      @NonNull Barrier barrierItem) {
    return NavMainDirections.actionMainFragmentToBarrierTemporaryKeysFragment(barrierItem);
  }

  public static NavDirections actionGlobalFavouriteSelectionFragment() {
    return NavMainDirections.actionGlobalFavouriteSelectionFragment();
  }

  public static NavMainDirections.ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
      @NonNull String meterSerialNumber) {
    return NavMainDirections.actionGlobalMeterCorrectionFragment(meterSerialNumber);
  }

  public static NavDirections actionGlobalPartnersWebViewFragment() {
    return NavMainDirections.actionGlobalPartnersWebViewFragment();
  }

  public static NavDirections actionGlobalInvoicesListFragment() {
    return NavMainDirections.actionGlobalInvoicesListFragment();
  }

  /**
   * Action to the keys collection screen. The id is boxed to Integer when it goes into the map and
   * unboxed by the int casts when it is read back.
   */
  public static class IntercomSharingKeysFragmentToIntercomKeysCollectionFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private IntercomSharingKeysFragmentToIntercomKeysCollectionFragment(int skudID) {
      // After construction the key is always present, so the getters never unbox a missing entry.
      this.arguments.put("skudID", skudID);
    }

    /**
     * Overwrites the stored id and returns this, so calls can be chained before navigating.
     */
    @NonNull
    public IntercomSharingKeysFragmentToIntercomKeysCollectionFragment setSkudID(int skudID) {
      this.arguments.put("skudID", skudID);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("skudID")) {
        // Casting the map's Object to int unboxes the stored Integer. A missing key would yield
        // null and throw NullPointerException, which the constructor rules out.
        int skudID = (int) arguments.get("skudID");
        // Written under "skudID" with that exact capitalisation, so the destination must read the
        // same key.
        __outBundle.putInt("skudID", skudID);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public int getSkudID() {
      return (int) arguments.get("skudID");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      IntercomSharingKeysFragmentToIntercomKeysCollectionFragment that = (IntercomSharingKeysFragmentToIntercomKeysCollectionFragment) object;
      // Equality needs matching key presence, the same id and the same action id; two actions
      // built with equal ids are equal.
      if (arguments.containsKey("skudID") != that.arguments.containsKey("skudID")) {
        return false;
      }
      if (getSkudID() != that.getSkudID()) {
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
      // For skudID 5 and action id A, the result is 31*1 + 5 = 36, then 36*31 + A = 1116 + A.
      // Overflow wraps like any int arithmetic.
      result = 31 * result + getSkudID();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "IntercomSharingKeysFragmentToIntercomKeysCollectionFragment(actionId=" + getActionId() + "){"
          + "skudID=" + getSkudID()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id from R for this action; it also takes part in equality and the hash.
      return R.id.intercomSharingKeysFragment_to_intercomKeysCollectionFragment;
    }
  }

  /**
   * Same structure as the keys-collection action. It differs only in using the key "skudId" and in
   * the resource id it returns.
   */
  public static class IntercomSharingKeysFragmentToBleIntercomKeyFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private IntercomSharingKeysFragmentToBleIntercomKeyFragment(int skudId) {
      this.arguments.put("skudId", skudId);
    }

    @NonNull
    public IntercomSharingKeysFragmentToBleIntercomKeyFragment setSkudId(int skudId) {
      this.arguments.put("skudId", skudId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("skudId")) {
        int skudId = (int) arguments.get("skudId");
        // Stored with putInt under "skudId", not "skudID", so reading this Bundle with the other
        // action's key would not find the value.
        __outBundle.putInt("skudId", skudId);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public int getSkudId() {
      return (int) arguments.get("skudId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      IntercomSharingKeysFragmentToBleIntercomKeyFragment that = (IntercomSharingKeysFragmentToBleIntercomKeyFragment) object;
      if (arguments.containsKey("skudId") != that.arguments.containsKey("skudId")) {
        return false;
      }
      // Both ids are compared as plain ints, so the comparison involves no boxing or null.
      if (getSkudId() != that.getSkudId()) {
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
      // Same formula as the keys-collection hash. Equal ids under the two actions still hash
      // differently once the action ids differ.
      result = 31 * result + getSkudId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "IntercomSharingKeysFragmentToBleIntercomKeyFragment(actionId=" + getActionId() + "){"
          + "skudId=" + getSkudId()
          + "}";
    }

    @Override
    public int getActionId() {
      // This id is what a NavController uses to look up the destination for this action.
      return R.id.intercomSharingKeysFragment_to_bleIntercomKeyFragment;
    }
  }
}

/*
 * Provides the navigation actions that leave the BLE intercom chooser: one local action that opens
 * the intercom key screen with a skudId, plus the shared global actions, each delegated unchanged
 * to NavMainDirections. The local action is a NavDirections object that stores its argument in a
 * private map and turns it into a Bundle through getArguments when a NavController navigates. Its
 * equals and hashCode cover both the stored skudId and the action id, so two actions built for the
 * same intercom compare equal.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.chooseBleIntercom.presentation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

public class ChooseBleIntercomFragmentDirections {
  private ChooseBleIntercomFragmentDirections() {
  }

  /**
   * Creates the only action defined locally; skudId is stored at once, so every instance carries
   * it from the start.
   */
  public static ActionChooseBleIntercomFragmentToBleIntercomKeyFragment actionChooseBleIntercomFragmentToBleIntercomKeyFragment(
      int skudId) {
    return new ActionChooseBleIntercomFragmentToBleIntercomKeyFragment(skudId);
  }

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

  public static NavMainDirections.ActionGlobalMainFragment actionGlobalMainFragment(String first,
      String second) {
    return NavMainDirections.actionGlobalMainFragment(first, second);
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
      int deviceId) {
    return NavMainDirections.actionGlobalDeviceDetailsFragment(deviceId);
  }

  public static NavMainDirections.ActionGlobalAccessMainFragment actionGlobalAccessMainFragment(
      ) {
    return NavMainDirections.actionGlobalAccessMainFragment();
  }

  public static NavDirections actionGlobalUcamsAddCameraFragment() {
    return NavMainDirections.actionGlobalUcamsAddCameraFragment();
  }

  public static NavMainDirections.ActionMainFragmentToBarrierTemporaryKeysFragment actionMainFragmentToBarrierTemporaryKeysFragment(
      @NonNull Barrier barrier) {
    return NavMainDirections.actionMainFragmentToBarrierTemporaryKeysFragment(barrier);
  }

  public static NavDirections actionGlobalFavouriteSelectionFragment() {
    return NavMainDirections.actionGlobalFavouriteSelectionFragment();
  }

  public static NavMainDirections.ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
      String meterId) {
    return NavMainDirections.actionGlobalMeterCorrectionFragment(meterId);
  }

  public static NavDirections actionGlobalPartnersWebViewFragment() {
    return NavMainDirections.actionGlobalPartnersWebViewFragment();
  }

  public static NavDirections actionGlobalInvoicesListFragment() {
    return NavMainDirections.actionGlobalInvoicesListFragment();
  }

  /**
   * Value object for the chooser-to-key-screen transition; the key screen's argument class reads
   * the same "skudId" key back, so the key string must match on both sides.
   */
  public static class ActionChooseBleIntercomFragmentToBleIntercomKeyFragment implements NavDirections {
    /**
     * Raw map from argument name to boxed value; it is private and written only by the constructor
     * and setSkudId, so the "skudId" entry is always present.
     */
    private final HashMap arguments = new HashMap();

    private ActionChooseBleIntercomFragmentToBleIntercomKeyFragment(int skudId) {
      this.arguments.put("skudId", skudId);
    }

    @NonNull
    public ActionChooseBleIntercomFragmentToBleIntercomKeyFragment setSkudId(int skudId) {
      this.arguments.put("skudId", skudId);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("skudId")) {
        // Unboxes the stored Integer; the entry always holds an int boxed by the constructor or
        // the setter.
        int skudId = (Integer) arguments.get("skudId");
        __result.putInt("skudId", skudId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getSkudId() {
      // Reads the value without a presence check and relies on the constructor having stored it.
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
      ActionChooseBleIntercomFragmentToBleIntercomKeyFragment that = (ActionChooseBleIntercomFragmentToBleIntercomKeyFragment) object;
      // Presence is compared before values so that an absent key on one side cannot be mistaken
      // for an equal value.
      if (arguments.containsKey("skudId") != that.arguments.containsKey("skudId")) {
        return false;
      }
      if (getSkudId() != that.getSkudId()) {
        return false;
      }
      // getActionId returns a constant, so for two instances of this class this test always
      // passes; it mirrors the hashCode input.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Mixes skudId and the action id with the usual 31 multiplier: for skudId 5 the result is 31
      // * (31 + 5) + actionId, that is 1116 + actionId.
      result = 31 * result + (getSkudId());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionChooseBleIntercomFragmentToBleIntercomKeyFragment(actionId=" + getActionId() + "){"
          + "skudId=" + getSkudId()
          + "}";
    }

    @Override
    public int getActionId() {
      // Identifies the navigation-graph action this object triggers; equals, hashCode and toString
      // all include it.
      return R.id.action_chooseBleIntercomFragment_to_bleIntercomKeyFragment;
    }
  }
}

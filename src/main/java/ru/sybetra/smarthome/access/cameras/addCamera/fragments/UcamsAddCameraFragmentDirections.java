/*
 * Supplies the navigation actions available from the camera-adding screen. Three actions carry
 * only an action id: to this screen itself, to the time zone chooser and to a Wi-Fi start page. A
 * fourth action, to the access main screen, is a builder object that can carry an integer tab, and
 * the remaining methods forward to NavMainDirections. The builder keeps its optional argument in a
 * map until getArguments is called, which turns it into a Bundle and fills in a default for a tab
 * that was never set.
 */
package ru.sybetra.smarthome.access.cameras.addCamera.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

public class UcamsAddCameraFragmentDirections {
  /**
   * Private, so only the static factories are used.
   */
  private UcamsAddCameraFragmentDirections() {
  }

  /**
   * Carries only the self action id and an empty argument bundle.
   */
  @NonNull
  public static NavDirections actionUcamsAddCameraFragmentSelf() {
    return new ActionOnlyNavDirections(R.id.action_ucamsAddCameraFragment_self);
  }

  @NonNull
  public static NavDirections actionUcamsAddCameraFragmentToChooseTimeZoneFragment() {
    return new ActionOnlyNavDirections(R.id.action_ucamsAddCameraFragment_to_chooseTimeZoneFragment);
  }

  @NonNull
  public static NavDirections actionUcamsAddCameraFragmentToConnectToWifiStartPageFragment2() {
    return new ActionOnlyNavDirections(R.id.action_ucamsAddCameraFragment_to_connectToWifiStartPageFragment2);
  }

  /**
   * Each call makes a new builder with an empty argument map, so a tab set on one returned object
   * never shows up in another.
   */
  @NonNull
  public static ActionUcamsAddCameraFragmentToAccessMainFragment actionUcamsAddCameraFragmentToAccessMainFragment(
      ) {
    return new ActionUcamsAddCameraFragmentToAccessMainFragment();
  }

  /**
   * Forwarded to NavMainDirections and returned unchanged, like every global action below. Only
   * the methods above this one use this class's own action ids.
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
  public static NavMainDirections.ActionGlobalMainFragment actionGlobalMainFragment(
      @Nullable String selectSection, @Nullable String selectAccessSection) {
    return NavMainDirections.actionGlobalMainFragment(selectSection, selectAccessSection);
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
      int deviceId) {
    return NavMainDirections.actionGlobalDeviceDetailsFragment(deviceId);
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
    return NavMainDirections.actionMainFragmentToBarrierTemporaryKeysFragment(barrier);
  }

  @NonNull
  public static NavDirections actionGlobalFavouriteSelectionFragment() {
    return NavMainDirections.actionGlobalFavouriteSelectionFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
      @NonNull String uid) {
    return NavMainDirections.actionGlobalMeterCorrectionFragment(uid);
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
   * Holds the action to the access main screen with an optional tab. Values sit in a map keyed by
   * argument name, so the presence of a key tells "never set" apart from "set to 0".
   */
  public static class ActionUcamsAddCameraFragmentToAccessMainFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionUcamsAddCameraFragmentToAccessMainFragment() {
    }

    /**
     * Stores the tab under "tab" and returns this builder so calls can be chained. A second call
     * replaces the earlier value, and any int is accepted without a range check.
     */
    @NonNull
    public ActionUcamsAddCameraFragmentToAccessMainFragment setTab(int tab) {
      this.arguments.put("tab", tab);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so later setter calls do not alter a bundle already
      // handed out.
      Bundle __result = new Bundle();
      // When no tab was set, the bundle still gets "tab" = 0, so the receiving screen always finds
      // the key. For example, an unchanged builder yields tab 0, and one after setTab(2) yields
      // tab 2.
      if (arguments.containsKey("tab")) {
        int tab = (int) arguments.get("tab");
        __result.putInt("tab", tab);
      } else {
        __result.putInt("tab", 0);
      }
      return __result;
    }

    /**
     * Reads the stored value from the map and, like getArguments, gives 0 for a tab never set.
     */
    @SuppressWarnings("unchecked")
    public int getTab() {
      return arguments.containsKey("tab") ? (int) arguments.get("tab") : 0;
    }

    @Override
    public int getActionId() {
      return R.id.action_ucamsAddCameraFragment_to_accessMainFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionUcamsAddCameraFragmentToAccessMainFragment that = (ActionUcamsAddCameraFragmentToAccessMainFragment) object;
      // Two builders differ if only one has had setTab called, even when the other would also
      // write 0 to its bundle.
      if (arguments.containsKey("tab") != that.arguments.containsKey("tab")) {
        return false;
      }
      // Once both have a tab, the stored tabs are compared by value.
      if (getTab() != that.getTab()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines tab and action id with the multiplier 31. For tab 2 the result is 31 × (31 × 1 +
      // 2) + actionId, that is 1023 + actionId.
      int result = 1;
      result = 31 * result + getTab();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionUcamsAddCameraFragmentToAccessMainFragment(actionId=" + getActionId() + "){"
          + "tab=" + getTab()
          + "}";
    }
  }
}

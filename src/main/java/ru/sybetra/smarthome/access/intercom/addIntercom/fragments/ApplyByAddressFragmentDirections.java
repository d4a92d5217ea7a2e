/*
 * Supplies the navigation actions available from the apply-by-address screen. Its one local
 * action, to a contacts screen, is a builder that needs a phone string when it is created and may
 * also carry an optional boolean flag. Every other method forwards to NavMainDirections. The
 * builder keeps its arguments in a map keyed by name and lets setters replace them. It converts
 * them to a Bundle only when getArguments is called, writing false for the flag if it was never
 * set.
 */
package ru.sybetra.smarthome.access.intercom.addIntercom.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

public class ApplyByAddressFragmentDirections {
  /**
   * Private: the class is used only through its static methods.
   */
  private ApplyByAddressFragmentDirections() {
  }

  /**
   * The phone is required here because the builder constructor always stores it, so every returned
   * action has the "phone" key. The flag stays unset until its setter is called.
   */
  @NonNull
  public static ActionApplyByAddressFragmentToSybetraContactsFragment actionApplyByAddressFragmentToSybetraContactsFragment(
      @NonNull String phone) {
    return new ActionApplyByAddressFragmentToSybetraContactsFragment(phone);
  }

  /**
   * Forwarded to NavMainDirections and returned unchanged, as are all the global actions that
   * follow.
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

  /**
   * Both strings may be null and go through as given.
   */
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
   * Argument holder for the contacts route. A key present in the map means the value was supplied,
   * and equals compares that presence before it compares values.
   */
  public static class ActionApplyByAddressFragmentToSybetraContactsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionApplyByAddressFragmentToSybetraContactsFragment(@NonNull String phone) {
      // Stored at construction, so "phone" is never absent from the map.
      this.arguments.put("phone", phone);
    }

    /**
     * Sets the flag and returns this builder for chaining; a second call overwrites the first.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ActionApplyByAddressFragmentToSybetraContactsFragment setHasSybetraOrProvider(
        boolean hasSybetraOrProvider) {
      this.arguments.put("hasSybetraOrProvider", hasSybetraOrProvider);
      return this;
    }

    /**
     * Replaces the phone given at construction. The key stays present, so getArguments keeps
     * writing it.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ActionApplyByAddressFragmentToSybetraContactsFragment setPhone(@NonNull String phone) {
      this.arguments.put("phone", phone);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built per call, so later setter calls do not alter bundles already
      // returned.
      Bundle __result = new Bundle();
      if (arguments.containsKey("hasSybetraOrProvider")) {
        boolean hasSybetraOrProvider = (boolean) arguments.get("hasSybetraOrProvider");
        __result.putBoolean("hasSybetraOrProvider", hasSybetraOrProvider);
      } else {
        // The flag defaults to false when it was never set, so the receiver always finds the key.
        // For example, a builder made with only a phone yields false for the flag plus that phone.
        __result.putBoolean("hasSybetraOrProvider", false);
      }
      // This branch has no else because the phone needs no default: the constructor already stored
      // it.
      if (arguments.containsKey("phone")) {
        String phone = (String) arguments.get("phone");
        __result.putString("phone", phone);
      }
      return __result;
    }

    /**
     * Reads the flag straight from the map with no default, unlike getArguments.
     */
    @SuppressWarnings("unchecked")
    public boolean getHasSybetraOrProvider() {
      return (boolean) arguments.get("hasSybetraOrProvider");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhone() {
      return (String) arguments.get("phone");
    }

    @Override
    public int getActionId() {
      return R.id.action_applyByAddressFragment_to_sybetraContactsFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionApplyByAddressFragmentToSybetraContactsFragment that = (ActionApplyByAddressFragmentToSybetraContactsFragment) object;
      // An action whose flag was set to false does not equal one where the flag was left unset,
      // even though both write false to their bundles.
      if (arguments.containsKey("hasSybetraOrProvider") != that.arguments.containsKey("hasSybetraOrProvider")) {
        return false;
      }
      if (getHasSybetraOrProvider() != that.getHasSybetraOrProvider()) {
        return false;
      }
      if (arguments.containsKey("phone") != that.arguments.containsKey("phone")) {
        return false;
      }
      // Phone strings are compared by content with String.equals, and two nulls count as equal.
      if (getPhone() != null ? !getPhone().equals(that.getPhone()) : that.getPhone() != null) {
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
      // Hash example: with the flag true, 31 × 1 + 1 = 32. Then 31 × 32 + phone.hashCode() gives
      // 992 + phone.hashCode(), and that value times 31 plus the action id is the result. A null
      // phone contributes 0.
      result = 31 * result + (getHasSybetraOrProvider() ? 1 : 0);
      result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The text shows the action id, the flag and the phone, each read through its getter.
      return "ActionApplyByAddressFragmentToSybetraContactsFragment(actionId=" + getActionId() + "){"
          + "hasSybetraOrProvider=" + getHasSybetraOrProvider()
          + ", phone=" + getPhone()
          + "}";
    }
  }
}

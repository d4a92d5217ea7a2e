/*
 * Supplies navigation directions for the contract list screen, to be passed to
 * NavController.navigate. A single local action is built from its own action id with no arguments.
 * All the rest delegate one-to-one to NavMainDirections, which lets this screen use the main
 * graph's global actions without referring to that class directly. Nothing is cached or shared
 * between calls; each call returns whatever the delegate or constructor produces.
 */
package ru.sybetra.smarthome.profile.balance.presenter;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

public class ContractListFragmentDirections {
  /**
   * The private constructor keeps this a holder of static factories only.
   */
  private ContractListFragmentDirections() {
  }

  /**
   * The resulting directions carry the action id alone. Whatever popping that action does is
   * declared with the action in the navigation resources; this code sets no NavOptions. The action
   * has to be defined for the current destination, or the Navigation library rejects it at
   * navigate time.
   */
  @NonNull
  public static NavDirections actionContractListFragmentPopIncludingNavMain() {
    return new ActionOnlyNavDirections(R.id.action_contractListFragment_pop_including_nav_main);
  }

  /**
   * Delegated factories like this one hold no logic, so their behaviour and destinations always
   * match NavMainDirections.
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
   * Neither parameter is annotated, and both are passed through untouched. The nested return type
   * exposes whatever setters or getters NavMainDirections.ActionGlobalMainFragment defines.
   */
  @NonNull
  public static NavMainDirections.ActionGlobalMainFragment actionGlobalMainFragment(String barrierNumber,
      String financialAccount) {
    return NavMainDirections.actionGlobalMainFragment(barrierNumber, financialAccount);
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

  /**
   * The int is forwarded directly; this class applies no limits to its value.
   */
  @NonNull
  public static NavMainDirections.ActionGlobalDeviceDetailsFragment actionGlobalDeviceDetailsFragment(int deviceId) {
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

  /**
   * The Barrier parameter is annotated NonNull, which puts the null check on the caller. The
   * method only delegates.
   */
  @NonNull
  public static NavMainDirections.ActionMainFragmentToBarrierTemporaryKeysFragment actionMainFragmentToBarrierTemporaryKeysFragment(
      @NonNull Barrier barrier) {
    return NavMainDirections.actionMainFragmentToBarrierTemporaryKeysFragment(barrier);
  }

  @NonNull
  public static NavDirections actionGlobalFavouriteSelectionFragment() {
    return NavMainDirections.actionGlobalFavouriteSelectionFragment();
  }

  /**
   * The serial number is forwarded as is; an empty string is not rejected here.
   */
  @NonNull
  public static NavMainDirections.ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
      @NonNull String serialNumber) {
    return NavMainDirections.actionGlobalMeterCorrectionFragment(serialNumber);
  }

  @NonNull
  public static NavDirections actionGlobalPartnersWebViewFragment() {
    return NavMainDirections.actionGlobalPartnersWebViewFragment();
  }

  /**
   * Returns untyped NavDirections because this global action takes no arguments in this API.
   */
  @NonNull
  public static NavDirections actionGlobalInvoicesListFragment() {
    return NavMainDirections.actionGlobalInvoicesListFragment();
  }
}

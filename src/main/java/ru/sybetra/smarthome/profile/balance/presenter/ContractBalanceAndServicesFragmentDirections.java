/*
 * Builds navigation directions for the contract balance and services screen, to be handed to a
 * NavController. One action is specific to this screen: it is built directly from its action id
 * and carries no arguments. Every other method forwards unchanged to NavMainDirections, so the
 * global actions of the main graph can be reached from here through the same class. The class
 * keeps no state, and the methods may be called in any order.
 */
package ru.sybetra.smarthome.profile.balance.presenter;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

public class ContractBalanceAndServicesFragmentDirections {
  /**
   * The constructor is private so the class is never instantiated; callers use only its static
   * factories.
   */
  private ContractBalanceAndServicesFragmentDirections() {
  }

  /**
   * Wraps the action id in an ActionOnlyNavDirections, whose argument bundle is empty. The target
   * screen and any pop behaviour come from that action's definition in the navigation resources,
   * not from this code. Navigating with it from a destination that does not declare the action
   * fails inside the Navigation library.
   */
  @NonNull
  public static NavDirections actionContractBalanceFragmentToContractsListFragment() {
    return new ActionOnlyNavDirections(R.id.action_contractBalanceFragment_to_contractsListFragment);
  }

  /**
   * Each global factory returns whatever NavMainDirections builds, so a change to a global action
   * shows up here without edits; these methods add no checks and no arguments of their own.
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
   * Both strings go straight through to NavMainDirections. Because the return type is its nested
   * ActionGlobalMainFragment rather than plain NavDirections, callers keep access to that type's
   * members.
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
   * The device id is passed on as given, with no range check here, so zero or a negative id
   * reaches NavMainDirections unchanged.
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
   * The NonNull annotation marks a non-null Barrier as the caller's precondition; this method does
   * not check it itself.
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
   * The serial number must be non-null by annotation and is forwarded without trimming or
   * validation.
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
   * Like the other no-argument global factories, this returns plain NavDirections, so there are no
   * typed arguments for the caller to set.
   */
  @NonNull
  public static NavDirections actionGlobalInvoicesListFragment() {
    return NavMainDirections.actionGlobalInvoicesListFragment();
  }
}

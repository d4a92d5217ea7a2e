/*
 * Gives the active-devices screen typed entry points to the app's global navigation actions. Each
 * static method delegates directly to NavMainDirections with the same arguments in the same order.
 * Nothing is kept between calls and nothing is built locally. Actions with arguments return their
 * specific action class. Argument-free ones return NavDirections.
 */
package ru.sybetra.smarthome.profile.active_devices.presenter;

import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

public class ActiveDevicesControlFragmentDirections {
  /**
   * This class cannot be instantiated; every member is static.
   */
  private ActiveDevicesControlFragmentDirections() {
  }

  public static NavDirections actionGlobalSplashFragment2() {
    return NavMainDirections.actionGlobalSplashFragment2();
  }

  public static NavDirections actionGlobalProfileWebViewFragment() {
    return NavMainDirections.actionGlobalProfileWebViewFragment();
  }

  /**
   * This includes an action aimed at this same screen, so the screen can navigate to a fresh copy
   * of itself.
   */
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

  /**
   * otpLogin and deepLink are not inspected here; they pass straight through to NavMainDirections.
   */
  public static NavMainDirections.ActionGlobalMainFragment actionGlobalMainFragment(String otpLogin,
      String deepLink) {
    return NavMainDirections.actionGlobalMainFragment(otpLogin, deepLink);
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

  /**
   * Any int scenarioId is accepted here and forwarded without change.
   */
  public static NavMainDirections.ActionGlobalDeviceDetailsFragment actionGlobalDeviceDetailsFragment(int scenarioId) {
    return NavMainDirections.actionGlobalDeviceDetailsFragment(scenarioId);
  }

  /**
   * The concrete action type is returned even without arguments, which gives callers that class's
   * methods instead of only the NavDirections interface.
   */
  public static NavMainDirections.ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
    return NavMainDirections.actionGlobalAccessMainFragment();
  }

  public static NavDirections actionGlobalUcamsAddCameraFragment() {
    return NavMainDirections.actionGlobalUcamsAddCameraFragment();
  }

  /**
   * This is a main-fragment action, not a global one, yet it is reachable from this screen too.
   * The Barrier model is passed along by reference.
   */
  public static NavMainDirections.ActionMainFragmentToBarrierTemporaryKeysFragment actionMainFragmentToBarrierTemporaryKeysFragment(
      Barrier model) {
    return NavMainDirections.actionMainFragmentToBarrierTemporaryKeysFragment(model);
  }

  public static NavDirections actionGlobalFavouriteSelectionFragment() {
    return NavMainDirections.actionGlobalFavouriteSelectionFragment();
  }

  /**
   * The meterName string is forwarded exactly as given.
   */
  public static NavMainDirections.ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
      String meterName) {
    return NavMainDirections.actionGlobalMeterCorrectionFragment(meterName);
  }

  public static NavDirections actionGlobalPartnersWebViewFragment() {
    return NavMainDirections.actionGlobalPartnersWebViewFragment();
  }

  public static NavDirections actionGlobalInvoicesListFragment() {
    return NavMainDirections.actionGlobalInvoicesListFragment();
  }
}

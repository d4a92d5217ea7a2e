/*
 * Lets this screen reach the app-wide navigation actions through typed static calls. Every method
 * forwards its arguments unchanged to the same-named method of NavMainDirections and returns that
 * result. The class holds no state and builds no actions itself. Actions that take arguments
 * return their concrete action class. Actions without arguments return the plain NavDirections
 * interface.
 */
package ru.sybetra.smarthome.profile.about_app;

import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

public class AboutAppFragmentDirections {
  /**
   * The private constructor means the class is only ever used through its static methods.
   */
  private AboutAppFragmentDirections() {
  }

  /**
   * This is the first of the argument-free actions, and each one just hands back what
   * NavMainDirections gives.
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

  /**
   * Both strings go through in the same order with no check here, so their handling is whatever
   * NavMainDirections applies.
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
   * The scenarioId int is forwarded as is, with no range check on this side.
   */
  public static NavMainDirections.ActionGlobalDeviceDetailsFragment actionGlobalDeviceDetailsFragment(int scenarioId) {
    return NavMainDirections.actionGlobalDeviceDetailsFragment(scenarioId);
  }

  /**
   * Although this takes no arguments, it is declared with the concrete action type and not
   * NavDirections, so callers get that class's own methods.
   */
  public static NavMainDirections.ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
    return NavMainDirections.actionGlobalAccessMainFragment();
  }

  public static NavDirections actionGlobalUcamsAddCameraFragment() {
    return NavMainDirections.actionGlobalUcamsAddCameraFragment();
  }

  /**
   * Unlike the global actions, this one is named from the main fragment, yet it is still offered
   * here. The Barrier is passed along as the same reference.
   */
  public static NavMainDirections.ActionMainFragmentToBarrierTemporaryKeysFragment actionMainFragmentToBarrierTemporaryKeysFragment(
      Barrier model) {
    return NavMainDirections.actionMainFragmentToBarrierTemporaryKeysFragment(model);
  }

  public static NavDirections actionGlobalFavouriteSelectionFragment() {
    return NavMainDirections.actionGlobalFavouriteSelectionFragment();
  }

  /**
   * The meter name is handed over unchanged, and NavMainDirections builds the action from it.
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

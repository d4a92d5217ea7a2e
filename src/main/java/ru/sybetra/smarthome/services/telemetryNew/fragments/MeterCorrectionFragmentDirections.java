/*
 * Supplies the navigation actions used from MeterCorrectionFragment as static factory methods.
 * Each method forwards straight to the method of the same name on NavMainDirections and returns
 * its result unchanged. No state is kept and no call order is required. A caller builds an action
 * here and hands it to a NavController to navigate. Argument-free actions are typed as plain
 * NavDirections, while those carrying arguments keep their specific NavMainDirections types.
 */
package ru.sybetra.smarthome.services.telemetryNew.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

public class MeterCorrectionFragmentDirections {
  /**
   * The private constructor prevents instantiation, so the class is reached only through its
   * static methods.
   */
  private MeterCorrectionFragmentDirections() {
  }

  /**
   * Returns the global splash action widened to NavDirections; the other argument-free methods
   * below follow this same one-line delegation.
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
      @NonNull String from, @NonNull String backstack) {
    return NavMainDirections.actionGlobalMainFragment(from, backstack);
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
   * deviceId is forwarded unchanged with no range check, so zero or negative values are passed on
   * too.
   */
  @NonNull
  public static NavMainDirections.ActionGlobalDeviceDetailsFragment actionGlobalDeviceDetailsFragment(
      int deviceId) {
    return NavMainDirections.actionGlobalDeviceDetailsFragment(deviceId);
  }

  /**
   * Takes no arguments yet returns the specific ActionGlobalAccessMainFragment type instead of
   * NavDirections, unlike the other argument-free methods.
   */
  @NonNull
  public static NavMainDirections.ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
    return NavMainDirections.actionGlobalAccessMainFragment();
  }

  @NonNull
  public static NavDirections actionGlobalUcamsAddCameraFragment() {
    return NavMainDirections.actionGlobalUcamsAddCameraFragment();
  }

  /**
   * Passes the Barrier reference on as given; what is done with it is up to NavMainDirections.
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
   * meterId goes to NavMainDirections untouched, so this screen can start the meter correction
   * action again with any id.
   */
  @NonNull
  public static NavMainDirections.ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
      @NonNull String meterId) {
    return NavMainDirections.actionGlobalMeterCorrectionFragment(meterId);
  }

  @NonNull
  public static NavDirections actionGlobalPartnersWebViewFragment() {
    return NavMainDirections.actionGlobalPartnersWebViewFragment();
  }

  /**
   * Like every method here it adds no logic of its own, so its behaviour changes only if
   * NavMainDirections changes.
   */
  @NonNull
  public static NavDirections actionGlobalInvoicesListFragment() {
    return NavMainDirections.actionGlobalInvoicesListFragment();
  }
}

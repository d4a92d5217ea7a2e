/*
 * Supplies the navigation actions available from the intercom-adding screen: three local actions,
 * to an address application screen, a QR reader screen and an access status screen, plus the
 * app-wide actions. The local ones wrap a fixed action id in ActionOnlyNavDirections and pass no
 * arguments. The rest forward to NavMainDirections and return its result. Nothing is stored, so
 * the methods can be called in any order and as often as needed.
 */
package ru.sybetra.smarthome.access.intercom.addIntercom.fragments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

public class AddIntercomFragmentDirections {
  /**
   * Private constructor: the class only groups static factories.
   */
  private AddIntercomFragmentDirections() {
  }

  /**
   * Each call builds a new ActionOnlyNavDirections around the action id. Its argument bundle is
   * empty, so the target screen gets no keys from this route.
   */
  @NonNull
  public static NavDirections actionAddIntercomFragmentToApplyByAddressFragment() {
    return new ActionOnlyNavDirections(R.id.action_addIntercomFragment_to_applyByAddressFragment);
  }

  /**
   * Same pattern as above; only the action id differs.
   */
  @NonNull
  public static NavDirections actionAddIntercomFragmentToReaderQRFragment() {
    return new ActionOnlyNavDirections(R.id.action_addIntercomFragment_to_readerQRFragment);
  }

  @NonNull
  public static NavDirections actionAddIntercomFragmentToAccessStatusFragment() {
    return new ActionOnlyNavDirections(R.id.action_addIntercomFragment_to_accessStatusFragment);
  }

  /**
   * The global actions start here. Each one forwards to the matching NavMainDirections method, so
   * its action id and argument defaults are defined there and not in this class.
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
   * The two section strings are optional and pass through unchanged. The concrete return type lets
   * a caller set more arguments before navigating.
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

  /**
   * The device id goes through as given, with no check here.
   */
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

  /**
   * The barrier reference is passed on unchanged; it is marked non-null, and no check is made
   * here.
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
   * The uid is marked non-null and passed through unchanged.
   */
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
}

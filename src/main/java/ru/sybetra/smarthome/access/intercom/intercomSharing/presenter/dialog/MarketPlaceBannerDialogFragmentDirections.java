/*
 * Supplies the navigation actions available from the marketplace banner dialog, all of them
 * app-wide routes. Every static method passes its arguments unchanged to the matching factory in
 * NavMainDirections and returns whatever that factory builds, so this class holds no state and
 * adds no logic. The caller hands the returned object to a navigation controller. Action ids and
 * argument bundles are defined by NavMainDirections, so a change to a destination or argument
 * belongs there, and the signatures here must keep matching it.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.NavMainDirections.ActionGlobalAccessMainFragment;
import ru.sybetra.smarthome.NavMainDirections.ActionGlobalDeviceDetailsFragment;
import ru.sybetra.smarthome.NavMainDirections.ActionGlobalMainFragment;
import ru.sybetra.smarthome.NavMainDirections.ActionGlobalMeterCorrectionFragment;
import ru.sybetra.smarthome.NavMainDirections.ActionMainFragmentToBarrierTemporaryKeysFragment;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

/**
 * Serves only as a namespace of static factories. It has no fields, so calls may come in any order
 * and from any caller.
 */
public class MarketPlaceBannerDialogFragmentDirections {
  /**
   * The private constructor keeps the class from being instantiated, since every member is static.
   */
  private MarketPlaceBannerDialogFragmentDirections() {
  }

  /**
   * Actions without arguments are typed as plain NavDirections. Actions that take arguments return
   * the specific NavMainDirections action class, so the caller can read or change its arguments
   * before navigating.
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
   * Both tab and subTab may be null and are passed on as given. What a null selects on the main
   * screen is decided by the returned action, not here.
   */
  @NonNull
  public static ActionGlobalMainFragment actionGlobalMainFragment(@Nullable String tab,
      @Nullable String subTab) {
    return NavMainDirections.actionGlobalMainFragment(tab, subTab);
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
   * deviceId is a primitive int, so it has no null case. No range check is made here, and any
   * value, including zero or a negative number, is forwarded.
   */
  @NonNull
  public static ActionGlobalDeviceDetailsFragment actionGlobalDeviceDetailsFragment(int deviceId) {
    return NavMainDirections.actionGlobalDeviceDetailsFragment(deviceId);
  }

  @NonNull
  public static ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
    return NavMainDirections.actionGlobalAccessMainFragment();
  }

  @NonNull
  public static NavDirections actionGlobalUcamsAddCameraFragment() {
    return NavMainDirections.actionGlobalUcamsAddCameraFragment();
  }

  /**
   * The barrier may be null and is forwarded as it is. The Barrier model comes from the ucams
   * module.
   */
  @NonNull
  public static ActionMainFragmentToBarrierTemporaryKeysFragment actionMainFragmentToBarrierTemporaryKeysFragment(
      @Nullable Barrier barrier) {
    return NavMainDirections.actionMainFragmentToBarrierTemporaryKeysFragment(barrier);
  }

  @NonNull
  public static NavDirections actionGlobalFavouriteSelectionFragment() {
    return NavMainDirections.actionGlobalFavouriteSelectionFragment();
  }

  /**
   * meterId may be null and is forwarded without any validation.
   */
  @NonNull
  public static ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
      @Nullable String meterId) {
    return NavMainDirections.actionGlobalMeterCorrectionFragment(meterId);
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

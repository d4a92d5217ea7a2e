/*
 * Lists the destinations the photo-confirmation screen can navigate to, all of them app-wide ones.
 * It declares no action or argument class of its own. Each static method calls the matching
 * factory on NavMainDirections and hands back its result untouched. As a result, the ids, bundles
 * and argument rules all live in NavMainDirections. A caller passes the returned object to a
 * navigation controller in the usual androidx way.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos;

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

public class ConfirmPhotosFragmentDirections {
  /**
   * The private constructor blocks instances; the class is only a holder for static factories.
   */
  private ConfirmPhotosFragmentDirections() {
  }

  /**
   * Methods without parameters return the forwarded object typed as NavDirections.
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
   * Null is allowed for both strings, and they are forwarded without any check.
   */
  @NonNull
  public static ActionGlobalMainFragment actionGlobalMainFragment(
      @Nullable String filterChangeTo, @Nullable String serviceChangeTo) {
    return NavMainDirections.actionGlobalMainFragment(filterChangeTo, serviceChangeTo);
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
   * This is a primitive int, so null cannot occur; every value is forwarded unchanged.
   */
  @NonNull
  public static ActionGlobalDeviceDetailsFragment actionGlobalDeviceDetailsFragment(
      int deviceId) {
    return NavMainDirections.actionGlobalDeviceDetailsFragment(deviceId);
  }

  /**
   * Keeps the concrete ActionGlobalAccessMainFragment type in the signature, so callers get that
   * type without a cast.
   */
  @NonNull
  public static ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
    return NavMainDirections.actionGlobalAccessMainFragment();
  }

  @NonNull
  public static NavDirections actionGlobalUcamsAddCameraFragment() {
    return NavMainDirections.actionGlobalUcamsAddCameraFragment();
  }

  /**
   * Nothing here rejects a null barrier; the annotation is only a hint to tools.
   */
  @NonNull
  public static ActionMainFragmentToBarrierTemporaryKeysFragment actionMainFragmentToBarrierTemporaryKeysFragment(
      @NonNull Barrier barrier) {
    return NavMainDirections.actionMainFragmentToBarrierTemporaryKeysFragment(barrier);
  }

  @NonNull
  public static NavDirections actionGlobalFavouriteSelectionFragment() {
    return NavMainDirections.actionGlobalFavouriteSelectionFragment();
  }

  /**
   * meterId reaches NavMainDirections exactly as received, including empty strings.
   */
  @NonNull
  public static ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
      @NonNull String meterId) {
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

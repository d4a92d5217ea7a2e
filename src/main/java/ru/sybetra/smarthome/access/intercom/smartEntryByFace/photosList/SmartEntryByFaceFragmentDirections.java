/*
 * Supplies the navigation actions available from the smart-entry-by-face photo list screen as
 * NavDirections objects that a caller hands to a NavController. Three methods build argument-free
 * actions for this screen's own destinations from action ids in R. Every other method forwards
 * unchanged to the matching factory in NavMainDirections, so global actions behave the same here
 * as they do from any other screen. The class holds no state, and each call returns a new object.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

public class SmartEntryByFaceFragmentDirections {
  /**
   * Private so the class stays a holder of static factories only.
   */
  private SmartEntryByFaceFragmentDirections() {
  }

  /**
   * ActionOnlyNavDirections wraps just the action id, so the destination receives an empty
   * arguments bundle; the other two local actions below work the same way.
   */
  @NonNull
  public static NavDirections actionSmartEntryByFaceFragmentToTakeRecognizablePhotoFragment() {
    return new ActionOnlyNavDirections(R.id.action_smartEntryByFaceFragment_to_takeRecognizablePhotoFragment);
  }

  @NonNull
  public static NavDirections actionSmartEntryByFaceFragmentToConfirmPhotosFragment() {
    return new ActionOnlyNavDirections(R.id.action_smartEntryByFaceFragment_to_confirmPhotosFragment);
  }

  @NonNull
  public static NavDirections actionSmartEntryByFaceFragmentToChoosePhotoFragment() {
    return new ActionOnlyNavDirections(R.id.action_smartEntryByFaceFragment_to_choosePhotoFragment);
  }

  /**
   * From here on each method adds nothing of its own: it returns whatever NavMainDirections
   * builds, so the return type, arguments and destination are all defined there.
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
   * Both values are nullable and passed straight through, so either may be omitted; the result
   * keeps the specific ActionGlobalMainFragment type rather than being widened to NavDirections.
   */
  @NonNull
  public static NavMainDirections.ActionGlobalMainFragment actionGlobalMainFragment(
      @Nullable String apiKey, @Nullable String pushData) {
    return NavMainDirections.actionGlobalMainFragment(apiKey, pushData);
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
   * The device id is a plain int with no range check at this level; any value, including zero or a
   * negative number, is forwarded.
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
   * The Barrier parameter is marked non-null and is forwarded as is to NavMainDirections, which
   * builds the action for the barrier temporary keys screen.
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
   * The meter identifier is required non-null and forwarded unchanged; no format or emptiness
   * check happens at this level.
   */
  @NonNull
  public static NavMainDirections.ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
      @NonNull String meterIdentifier) {
    return NavMainDirections.actionGlobalMeterCorrectionFragment(meterIdentifier);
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

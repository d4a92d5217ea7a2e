/*
 * Exposes global navigation actions to story-screen code by forwarding each static call to
 * NavMainDirections and returning its result unchanged. No state is held and calls can come in any
 * order. Each result is a NavDirections object for the caller to hand to a navigation controller.
 * The arguments of the parameterised methods pass straight through with no checks or conversion.
 */
package ru.sybetra.providerStories.presenter;

import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

/**
 * Every method is a one-line delegate, so a destination added to or removed from NavMainDirections
 * has to be mirrored here by hand.
 */
public class StoryFragmentDirections {
    /**
     * The private constructor stops instances from being made, since the class has only static
     * members.
     */
    private StoryFragmentDirections() {
    }

    /**
     * Simple forwarders like this one return the plain NavDirections interface, so callers see no
     * destination-specific type.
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
     * Returns the concrete ActionGlobalMainFragment type rather than NavDirections, so its own API
     * stays visible to callers. Both strings go through in the same order, withToken first and
     * then qrIdentifier.
     */
    public static NavMainDirections.ActionGlobalMainFragment actionGlobalMainFragment(String withToken,
            String qrIdentifier) {
        return NavMainDirections.actionGlobalMainFragment(withToken, qrIdentifier);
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
     * The int deviceId goes through as is; no range or sign check is made here.
     */
    public static NavMainDirections.ActionGlobalDeviceDetailsFragment actionGlobalDeviceDetailsFragment(
            int deviceId) {
        return NavMainDirections.actionGlobalDeviceDetailsFragment(deviceId);
    }

    /**
     * Takes no arguments yet still returns the concrete ActionGlobalAccessMainFragment type
     * instead of widening it.
     */
    public static NavMainDirections.ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
        return NavMainDirections.actionGlobalAccessMainFragment();
    }

    public static NavDirections actionGlobalUcamsAddCameraFragment() {
        return NavMainDirections.actionGlobalUcamsAddCameraFragment();
    }

    /**
     * The Barrier object is handed to NavMainDirections as is, with no copying here.
     */
    public static NavMainDirections.ActionMainFragmentToBarrierTemporaryKeysFragment actionMainFragmentToBarrierTemporaryKeysFragment(
            Barrier barrier) {
        return NavMainDirections.actionMainFragmentToBarrierTemporaryKeysFragment(barrier);
    }

    public static NavDirections actionGlobalFavouriteSelectionFragment() {
        return NavMainDirections.actionGlobalFavouriteSelectionFragment();
    }

    /**
     * The string value goes through unchanged; it is not parsed or trimmed.
     */
    public static NavMainDirections.ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
            String value) {
        return NavMainDirections.actionGlobalMeterCorrectionFragment(value);
    }

    public static NavDirections actionGlobalPartnersWebViewFragment() {
        return NavMainDirections.actionGlobalPartnersWebViewFragment();
    }

    /**
     * Like the other no-argument forwarders, this returns whatever NavMainDirections builds.
     */
    public static NavDirections actionGlobalInvoicesListFragment() {
        return NavMainDirections.actionGlobalInvoicesListFragment();
    }
}

/*
 * Exposes the global navigation actions reachable from the payment screen, each as a static method
 * that returns the result of the same-named factory in NavGraphDirections. Nothing is built or
 * checked here, so argument handling and destinations come entirely from that class, and the
 * private constructor keeps this a stateless holder.
 */
package ru.sybetra.smarthome.commonFragments.payment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import ru.dalmevia.camagentmodule.models.Device;
import ru.dalmevia.camagentmodule.models.DeviceCatalog;
import ru.sybetra.smarthome.NavGraphDirections;
import ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.user_instructions.ConnectViaQrInstructionFragment;

public class PaymentFragmentDirections {
  private PaymentFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalAddCamInter() {
    return NavGraphDirections.actionGlobalAddCamInter();
  }

  @NonNull
  public static NavDirections actionGlobalAddCamInterStart() {
    return NavGraphDirections.actionGlobalAddCamInterStart();
  }

  @NonNull
  public static NavDirections actionGlobalMenuScreenFragment() {
    return NavGraphDirections.actionGlobalMenuScreenFragment();
  }

  /**
   * deviceCatalog and instructionType are required, while device may be null; all three are
   * forwarded in the same order.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalConnectViaQrInstructionFragment actionGlobalConnectViaQrInstructionFragment(
      @NonNull DeviceCatalog deviceCatalog, @Nullable Device device,
      @NonNull ConnectViaQrInstructionFragment.InstructionType instructionType) {
    return NavGraphDirections.actionGlobalConnectViaQrInstructionFragment(deviceCatalog, device, instructionType);
  }

  /**
   * Passes the device and the shouldAddDevice flag through unchanged; what the flag does is
   * decided by the destination, not here.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalQrCameraCreationFragment actionGlobalQrCameraCreationFragment(
      @NonNull Device device, boolean shouldAddDevice) {
    return NavGraphDirections.actionGlobalQrCameraCreationFragment(device, shouldAddDevice);
  }

  @NonNull
  public static NavDirections actionGlobalSelectTariffAndPaymentFragment() {
    return NavGraphDirections.actionGlobalSelectTariffAndPaymentFragment();
  }

  /**
   * This action comes from NavGraphDirections, not from NavMainDirections as the same-named action
   * on the smart-entry screen does.
   */
  @NonNull
  public static NavDirections actionGlobalUcamsPaymentFragment() {
    return NavGraphDirections.actionGlobalUcamsPaymentFragment();
  }

  @NonNull
  public static NavDirections actionGlobalFinishResult() {
    return NavGraphDirections.actionGlobalFinishResult();
  }

  @NonNull
  public static NavDirections actionGlobalMenuYurikWizardFragment() {
    return NavGraphDirections.actionGlobalMenuYurikWizardFragment();
  }
}

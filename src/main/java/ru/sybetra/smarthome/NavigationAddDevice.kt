package ru.sybetra.smarthome

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.dalmevia.camagentmodule.models.TariffCamera
import ru.dalmevia.camagentmodule.models.TariffIntercom
import ru.dalmevia.camagentmodule.models.UserType
import ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.user_instructions.ConnectViaQrInstructionFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.selection.SelectTariffAndPaymentFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.wizard.MenuWizardFragment

/** Opens the choice of the device type, for home ([forHome]) or for business. */
fun navigateToSelectTypeDevice(fragment: Fragment, forHome: Boolean) {
    fragment.findNavController().navigateWithArgs(NavGraphDirections.actionGlobalAddCamInter(), bundleOf("forHome" to forHome))
}

/** Opens the legal entity wizard for a user of [userType] who has to be confirmed first. */
fun navigateToNeedAuth(fragment: Fragment, userType: UserType) {
    fragment.findNavController()
        .navigateWithArgs(NavGraphDirections.actionGlobalMenuYurikWizardFragment(), bundleOf("userType" to userType))
}

/** Opens the legal entity wizard, which starts with the INN. */
fun navigateToEnterInn(fragment: Fragment) {
    fragment.findNavController().navigate(NavGraphDirections.actionGlobalMenuYurikWizardFragment())
}

/** Opens the [type] instructions for a QR camera of [catalog], for [device] when it exists already. */
fun navigateToQrInstructions(
    fragment: Fragment,
    catalog: DeviceCatalog,
    type: ConnectViaQrInstructionFragment.InstructionType,
    device: Device? = null,
) {
    fragment.findNavController()
        .navigate(NavGraphDirections.actionGlobalConnectViaQrInstructionFragment(catalog, device, type))
}

/**
 * Shows the Wi-Fi network [networkName] with [networkPassword] as a QR code for a QR camera of
 * [catalog], or for [device] when it is connected again.
 */
fun Fragment.navigateToDisplayWifiQr(catalog: DeviceCatalog, device: Device?, networkName: String, networkPassword: String) {
    findNavController().navigate(
        R.id.displayWifiQrFragment,
        bundleOf("networkName" to networkName, "networkPassword" to networkPassword, "cameraCatalog" to catalog, "camera" to device)
    )
}

/** Opens step [step] of the setup menu of [catalog] (MenuWizardFragment, screen MENU). */
fun Fragment.navigateToMenuNextStep(catalog: DeviceCatalog, step: Int) {
    findNavController().navigateWithArgs(
        NavGraphDirections.actionGlobalMenuScreenFragment(),
        bundleOf("screen_type" to MenuWizardFragment.MENU, "device" to catalog, "step" to step)
    )
}

/** [navigateToMenuNextStep] for the first step, from the connection choice. */
fun navigateToMenuFirstStep(fragment: Fragment, catalog: DeviceCatalog, step: Int) {
    fragment.navigateToMenuNextStep(catalog, step)
}

/** Registers [device] by its MAC and waits for it (screen CREATE_CAMERA). */
fun Fragment.navigateToMenuFindingMac(device: Device) {
    findNavController().navigateWithArgs(
        NavGraphDirections.actionGlobalMenuScreenFragment(),
        bundleOf("screen_type" to MenuWizardFragment.CREATE_CAMERA, "camera" to device)
    )
}

/** Tells that [device] was not found, with [msg] when there is one (screen CAM_NOT_FOUND). */
fun Fragment.navigateToFailedFindingMac(device: Device, msg: String?) {
    findNavController().navigateWithArgs(
        NavGraphDirections.actionGlobalMenuScreenFragment(),
        bundleOf("screen_type" to MenuWizardFragment.CAM_NOT_FOUND, "camera" to device, "msg" to msg)
    )
}

/** Offers [device], found on the network, a cable or a Wi-Fi connection (the start page with "camera"). */
fun Fragment.navigateToSelectConnectionType(device: Device) {
    findNavController().navigate(R.id.FirstFragment, bundleOf("camera" to device))
}

/** Shows the stream of [device] to check it (screen PREVIEW). */
fun Fragment.navigateToPreview(device: Device) {
    findNavController().navigateWithArgs(
        NavGraphDirections.actionGlobalMenuScreenFragment(),
        bundleOf("screen_type" to MenuWizardFragment.PREVIEW, "camera" to device)
    )
}

/** [navigateToPreview] for [fragment]. */
@JvmName("navigateToPreviewFrom")
fun navigateToPreview(fragment: Fragment, device: Device) {
    fragment.navigateToPreview(device)
}

/**
 * Opens connecting [device] ("camera") to Wi-Fi from the connection choice: the Wi-Fi start page,
 * connectToWifiStartPageFragment2 in nav_graph as in nav_main.
 */
fun navigateToConnectWifi(fragment: Fragment, device: Device) {
    fragment.findNavController().navigate(R.id.connectToWifiStartPageFragment2, bundleOf("camera" to device))
}

/** Tells the user to wait while [device] finishes joining Wi-Fi (screen FINISH_CONNECTION). */
fun Fragment.navigateToFinishConnection(device: Device) {
    findNavController().navigateWithArgs(
        NavGraphDirections.actionGlobalMenuScreenFragment(),
        bundleOf("screen_type" to MenuWizardFragment.FINISH_CONNECTION, "camera" to device)
    )
}

/** Creates QR camera [device], or connects it again ([isReconnecting]). */
fun Fragment.navigateToQrCameraCreation(device: Device, isReconnecting: Boolean) {
    findNavController().navigate(NavGraphDirections.actionGlobalQrCameraCreationFragment(device, isReconnecting))
}

/** Opens the choice of a tariff for [device], new ([isNewDevice]) or already added. */
fun Fragment.navigateToSelectTariff(device: Device, isNewDevice: Boolean) {
    findNavController().navigateWithArgs(
        NavGraphDirections.actionGlobalSelectTariffAndPaymentFragment(),
        bundleOf(
            "type" to SelectTariffAndPaymentFragment.TARIFF,
            "camera" to device,
            "isNewDevice" to isNewDevice
        )
    )
}

/** [navigateToSelectTariff] for [fragment]. */
@JvmName("navigateToSelectTariffFrom")
fun navigateToSelectTariff(fragment: Fragment, device: Device, isNewDevice: Boolean) {
    fragment.navigateToSelectTariff(device, isNewDevice)
}

/** Opens the payment step for the tariff chosen for [device]. */
fun Fragment.navigateToTariffPay(
    tariffCamera: TariffCamera?,
    tariffIntercom: TariffIntercom?,
    device: Device,
    isPhysical: Boolean,
    isNewDevice: Boolean,
) {
    findNavController().navigateWithArgs(
        NavGraphDirections.actionGlobalSelectTariffAndPaymentFragment(),
        bundleOf(
            "type" to SelectTariffAndPaymentFragment.PAYMENT,
            "tariffCamera" to tariffCamera,
            "tariffIntercom" to tariffIntercom,
            "camera" to device,
            "isPhysical" to isPhysical,
            "isNewDevice" to isNewDevice
        )
    )
}

/** Opens the payment page at [url]; it answers with the fragment result "result". */
fun Fragment.navigateToPayment(url: String) {
    findNavController().navigateWithArgs(NavGraphDirections.actionGlobalUcamsPaymentFragment(), bundleOf("url" to url))
}

/** Shows that [device] was added ([isNewDevice]) or its tariff changed. */
fun Fragment.navigateToAddingCameraFinishResult(device: Device, isNewDevice: Boolean) {
    findNavController().navigateWithArgs(
        NavGraphDirections.actionGlobalFinishResult(),
        bundleOf("camera" to device, "isNewDevice" to isNewDevice)
    )
}

package ru.sybetra.smarthome

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.smarthome.access.cameras.addCamera.fragments.UcamsAddCameraFragmentDirections
import ru.sybetra.smarthome.access.intercom.addIntercom.fragments.AddIntercomFragmentDirections
import ru.sybetra.smarthome.access.intercom.addIntercom.fragments.ReaderQRFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomSharingKeysFragmentDirections
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomSharingKeysArgs
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.takePhoto.TakeRecognizablePhotoFragmentDirections
import ru.sybetra.smarthome.main.MainFragmentDirections
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/** Request key of the fragment result by which the time zone picker returns its choice. */
const val TIME_ZONE_RESULT = "time_zone_result"

/** Key of the chosen time zone in the [TIME_ZONE_RESULT] bundle. */
const val TIME_ZONE_KEY = "time_zone"

/** Opens adding an intercom from the access page. */
fun Fragment.navigateToAddIntercomFragment() {
    findMasterNavController().navigate(MainFragmentDirections.actionMainFragmentToAddIntercomFragment())
}

/** Opens the choice of a BLE intercom for hands-free passage. */
fun Fragment.navigateToChooseBleIntercomFragment() {
    findMasterNavController().navigate(MainFragmentDirections.actionMainFragmentToChooseBleIntercomFragment())
}

/** Opens the choice among the intercoms of contract [contractId]. */
fun Fragment.navigateToIntercomChoiceFragment(contractId: Int) {
    findMasterNavController().navigate(MainFragmentDirections.actionMainFragmentToIntercomChoiceFragment(contractId))
}

/** Opens key sharing of contract [contractId], for intercom [skudId] when known. */
fun Fragment.navigateToIntercomSharingKeysFragment(contractId: Int, skudId: Int?) {
    findMasterNavController().navigate(
        MainFragmentDirections.actionMainFragmentToIntercomSharingKeysFragment(IntercomSharingKeysArgs(contractId, skudId))
    )
}

/** Opens entry by face recognition. */
fun Fragment.navigateToSmartEntryByFaceFragment() {
    findMasterNavController().navigate(MainFragmentDirections.actionMainFragmentToSmartEntryByFaceFragment())
}

/** Opens the keys of [barrier]. */
fun Fragment.navigateToAccessBarrierKeysFragment(barrier: Barrier) {
    findMasterNavController().navigate(NavMainDirections.actionMainFragmentToBarrierTemporaryKeysFragment(barrier))
}

/** Opens the QR reader from adding an intercom; the code comes back as [ReaderQRFragment.QR_FIND_RESULT]. */
fun navigateToReaderQRFragment(fragment: Fragment) {
    fragment.findNavController().navigate(AddIntercomFragmentDirections.actionAddIntercomFragmentToReaderQRFragment())
}

/** Opens the QR reader from the access page and hands the code read to [onScanned]. */
fun Fragment.navigateToReaderQRFragment(onScanned: (String?) -> Unit) {
    requireActivity().supportFragmentManager.setFragmentResultListener(ReaderQRFragment.QR_FIND_RESULT, this) { _, bundle ->
        onScanned(bundle.getString(ReaderQRFragment.PARAM_BARCODE))
    }
    findMasterNavController().navigate(MainFragmentDirections.actionMainFragmentToQrReaderFragment())
}

/** Opens the request for access by address from adding an intercom. */
fun navigateToApplyByAddressFragment(fragment: Fragment) {
    fragment.findNavController().navigate(AddIntercomFragmentDirections.actionAddIntercomFragmentToApplyByAddressFragment())
}

/**
 * Shows how a request for access ended ("isSuccess"), and whether the app must restart
 * ("needRestart"), from adding an intercom.
 */
@JvmName("navigateToAccessStatusFragmentFrom")
fun navigateToAccessStatusFragment(fragment: Fragment, isSuccess: Boolean, needRestart: Boolean) {
    fragment.findNavController().navigateWithArgs(
        AddIntercomFragmentDirections.actionAddIntercomFragmentToAccessStatusFragment(),
        bundleOf("isSuccess" to isSuccess, "needRestart" to needRestart)
    )
}

/** [navigateToAccessStatusFragment] from the access page. */
fun Fragment.navigateToAccessStatusFragment(isSuccess: Boolean, needRestart: Boolean) {
    findMasterNavController().navigateWithArgs(
        MainFragmentDirections.actionMainFragmentToAccessStatusFragment(),
        bundleOf("isSuccess" to isSuccess, "needRestart" to needRestart)
    )
}

/** Opens the hands-free (BLE) key of intercom [skudId] from key sharing. */
fun Fragment.navigateToBleIntercomKeyFragment(skudId: Int) {
    findNavController().navigate(IntercomSharingKeysFragmentDirections.intercomSharingKeysFragmentToBleIntercomKeyFragment(skudId))
}

/** Opens the collection of keys of intercom [skudId] from key sharing. */
fun Fragment.navigateToKeyCollectionFragment(skudId: Int) {
    findNavController().navigate(
        IntercomSharingKeysFragmentDirections.intercomSharingKeysFragmentToIntercomKeysCollectionFragment(skudId)
    )
}

/** Shows the photo just taken at [path] for checking. */
fun Fragment.navigateToTakenPhotoResultFragment(path: String) {
    findNavController().navigate(
        TakeRecognizablePhotoFragmentDirections.actionTakeRecognizablePhotoFragmentToTakenPhotoResultFragment(path)
    )
}

/**
 * Opens the time zone picker with arguments "deviceId", "timezone" (now chosen) and "isEdit"; the
 * zone picked comes back to [onChosen] through the fragment result [TIME_ZONE_RESULT].
 */
fun Fragment.navigateToChooseTimeZoneFragment(
    deviceId: String?,
    timezone: String? = null,
    isEdit: Boolean = false,
    onChosen: ((String) -> Unit)? = null,
) {
    if (onChosen != null) {
        requireActivity().supportFragmentManager.setFragmentResultListener(TIME_ZONE_RESULT, this) { _, bundle ->
            bundle.getString(TIME_ZONE_KEY)?.let(onChosen)
        }
    }
    val navController = findMasterNavController()
    val directions = if (navController.currentDestination?.id == R.id.ucamsAddCameraFragment) {
        UcamsAddCameraFragmentDirections.actionUcamsAddCameraFragmentToChooseTimeZoneFragment()
    } else {
        NavMainDirections.actionGlobalChooseTimezoneFragment()
    }
    navController.navigateWithArgs(
        directions,
        bundleOf("deviceId" to deviceId, "timezone" to timezone, "isEdit" to isEdit)
    )
}

/** Goes on to the second step of adding a camera: tariff and time zone of [device] ("camera"). */
fun Fragment.navigateToAddNewCamera(device: Device) {
    findNavController().navigateWithArgs(
        UcamsAddCameraFragmentDirections.actionUcamsAddCameraFragmentSelf(),
        bundleOf("camera" to device)
    )
}

/** Opens connecting [device] ("camera") to Wi-Fi from adding a camera. */
fun Fragment.navigateToConnectWifi(device: Device) {
    findNavController().navigateWithArgs(
        UcamsAddCameraFragmentDirections.actionUcamsAddCameraFragmentToConnectToWifiStartPageFragment2(),
        bundleOf("camera" to device)
    )
}

package ru.sybetra.smarthome.access.addNewDevice.presentation

import androidx.annotation.LayoutRes
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment

/**
 * Base of the device wizard's screens: they run inside AddCameraIntercomActivity and drive its
 * toolbar buttons, progress indicator, wait dialog and the device being added.
 */
open class BaseAddDeviceFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {

    private val hostActivity get() = requireActivity() as AddCameraIntercomActivity

    fun showCloseButton(toShow: Boolean = true) = hostActivity.showCloseButton(toShow)

    fun showBackButton(show: Boolean) = hostActivity.showBackButton(show)

    fun setIndicatorProgress(progress: Int = 0, toShow: Boolean = true) =
        hostActivity.setIndicatorProgress(progress, toShow)

    fun showCloseDialog() = hostActivity.showCloseDialog()

    /** The device the close button removes when the wizard is left half way. */
    fun setCurrentDevice(device: Device?) {
        hostActivity.currentDevice = device
    }
}

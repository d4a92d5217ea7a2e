/*
 * Follows two view model flows in turn: deviceRegistrationEvent while the camera is added, then
 * cameraVpnEvent, fed by checkVpnDeviceLoop. A reconnect skips registration and goes straight to
 * the VPN wait. The view model keeps its events, so when the view is recreated the checks on their
 * current values prevent a second registration request and a second VPN wait. An ERROR in either
 * phase leads to the MAC failure screen, with a message chosen by the exception type.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.create_device

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.network.NoInternetException
import ru.dalmevia.camagentmodule.network.NoTUUException
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.BaseAddDeviceFragment
import ru.sybetra.smarthome.access.addNewDevice.viewModels.AddCameraWizardViewModel
import ru.sybetra.smarthome.access.addNewDevice.viewModels.checkVpnDeviceLoop
import ru.sybetra.smarthome.databinding.FragmentQrCameraCreationBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToFailedFindingMac
import ru.sybetra.smarthome.navigateToPreview

/**
 * Waits for a QR camera that has read the Wi-Fi QR: a new camera is added by its MAC first, then
 * the camera's VPN is polled until it is online. A new camera goes on to its preview; a camera
 * connected again ends the wizard with RESULT_OK.
 */
class QrCameraCreationFragment : BaseAddDeviceFragment(R.layout.fragment_qr_camera_creation) {

    private val binding by FragmentViewBindingDelegate(FragmentQrCameraCreationBinding::class.java, this)
    private val viewModel by viewModels<AddCameraWizardViewModel>()
    private val args: QrCameraCreationFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBackButton(false)
        // Leaving is only possible through the close button while the camera is awaited.
        overrideBackClick { }
        // The view model may still hold a device from before the view was recreated; only an empty
        // one is filled from the arguments.
        if (viewModel.device == null) viewModel.device = args.camera

        if (args.isReconnecting) {
            waitForVpn()
            return
        }
        viewModel.deviceRegistrationEvent.onEach {
            when (it?.status) {
                Status.SUCCESS -> {
                    setCurrentDevice(it.data)
                    // The VPN wait starts only while no VPN event exists yet, so a repeated
                    // success does not launch a second check loop.
                    if (viewModel.cameraVpnEvent.value == null) waitForVpn()
                }
                Status.ERROR -> showFailure(it.throwable, it.error)
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Registration is requested only if no registration event exists yet.
        if (viewModel.deviceRegistrationEvent.value == null) viewModel.registerDevice()
    }

    private fun waitForVpn() {
        viewModel.cameraVpnEvent.onEach {
            when (it?.status) {
                Status.SUCCESS -> onCameraOnline()
                Status.ERROR -> showFailure(it.throwable, it.error)
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // The loop gets the view's lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.checkVpnDeviceLoop(this) }
    }

    private fun onCameraOnline() {
        if (args.isReconnecting) {
            UtilsUI.coolToast(requireContext(), getString(R.string.qr_camera_reconnected))
            // RESULT_OK tells whoever started the wizard activity that the camera is back online.
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        } else {
            UtilsUI.coolToast(requireContext(), UtilsUI.DELAY_LONG, R.string.new_camera_was_found)
            navigateToPreview(viewModel.device!!)
        }
    }

    private fun showFailure(throwable: Throwable?, error: String?) {
        binding.progress.hide()
        // NoTUUException and NoInternetException get fixed messages; any other error shows the
        // event's error text, which may be null.
        val msg = when (throwable) {
            is NoTUUException -> getString(R.string.no_tuu)
            is NoInternetException -> getString(R.string.check_inet)
            else -> error
        }
        navigateToFailedFindingMac(viewModel.device!!, msg)
    }
}

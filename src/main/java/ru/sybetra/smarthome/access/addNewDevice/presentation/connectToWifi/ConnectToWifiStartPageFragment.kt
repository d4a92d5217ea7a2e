/*
 * Collects a Wi-Fi name and password for the device passed under "camera", sends them through the
 * view model, then watches its Wi-Fi check events until one decides the outcome. The device lives
 * in the view model, so register writes the entered values onto it before the request.
 * setInProgress locks the form while the request or the check runs and unlocks it on any failure.
 * On success the device is marked connected, and the host activity decides what comes next.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi

import android.os.Bundle
import android.view.View
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.models.CameraWifiCheckStatus
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomActivity
import ru.sybetra.smarthome.access.addNewDevice.viewModels.AddCameraWizardViewModel
import ru.sybetra.smarthome.databinding.FragmentConnectToWifiStartPageBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.navigateToFinishConnection
import ru.sybetra.smarthome.popUp

/**
 * Connects a camera ("camera") to the user's Wi-Fi: registers the network entered here and polls
 * the camera's check. In the device wizard it goes on to finishing the connection; from adding a
 * camera in the main screens it returns there.
 */
class ConnectToWifiStartPageFragment : BaseFragment(R.layout.fragment_connect_to_wifi_start_page) {

    private val binding by FragmentViewBindingDelegate(FragmentConnectToWifiStartPageBinding::class.java, this)
    private val viewModel by viewModels<AddCameraWizardViewModel>()
    /**
     * The current collector of check events. It is kept so that a new attempt cancels the old
     * collector and events are not handled twice.
     */
    private var waitJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "camera" argument is required; without it the !! throws. Each time the view is
        // created, the view model's device is set again from the argument.
        viewModel.device = UtilsKt.obtainParcelable(requireArguments(), "camera", Device::class.java)!!

        with(binding) {
            // Recomputed on every edit of either field, so Next stays enabled only while both
            // fields hold text.
            val updateNext = {
                btnNext.isEnabled = !teSsid.text.isNullOrEmpty() && !tePassword.text.isNullOrEmpty()
            }
            teSsid.doOnTextChanged { _, _, _, _ -> updateNext() }
            tePassword.doOnTextChanged { _, _, _, _ -> updateNext() }
            btnNext.setOnClickListener { register() }
        }
    }

    private fun register() = with(binding) {
        // The entered values are stored on the view model's device before registering.
        viewModel.device?.ssid = teSsid.text.toString()
        viewModel.device?.password = tePassword.text.toString()
        setInProgress(true)
        // Launched in the view's lifecycle scope, so leaving the screen cancels the request
        // together with its callbacks.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.registerCameraWiFi()
                .onSuccess { waitForCamera() }
                .onFailure {
                    setInProgress(false)
                    UtilsUI.coolToast(requireContext(), it.message ?: getString(R.string.error))
                }
        }
    }

    /** Follows the Wi-Fi check until the camera answers, successfully or not. */
    private fun waitForCamera() {
        waitJob?.cancel()
        waitJob = viewModel.wifiRegistrationEvent.onEach { event ->
            val response = event.data as? CameraWifiCheckStatus.CameraWifiCheckResponse
            // Order matters. A response decides before the event status does, so a failed response
            // reports its own message. An event with no response and a status other than ERROR is
            // ignored and waiting continues.
            when {
                response?.isSuccess == true -> onConnected()
                response != null -> onFailed(response.message)
                event.status == Status.ERROR -> onFailed(event.error)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onConnected() {
        val device = viewModel.device!!
        device.isWifiConnected = true
        UtilsUI.coolToast(requireContext(), getString(R.string.wifi_connected))
        // Inside the device wizard the flow goes on to finishing the connection; in any other
        // activity this screen is popped.
        if (requireActivity() is AddCameraIntercomActivity) navigateToFinishConnection(device)
        else popUp()
    }

    private fun onFailed(message: String?) {
        setInProgress(false)
        UtilsUI.coolToast(requireContext(), message ?: getString(R.string.camera_connection_failed_message))
    }

    private fun setInProgress(inProgress: Boolean) = with(binding) {
        if (inProgress) progress.show() else progress.hide()
        btnNext.isEnabled = !inProgress
        teSsid.isEnabled = !inProgress
        tePassword.isEnabled = !inProgress
    }
}

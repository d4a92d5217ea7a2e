package ru.sybetra.smarthome.profile.active_devices.presenter

import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevicesResponse
import ru.sybetra.smarthome.helpers.Event

/**
 * Hands the list of the user's sessions, or the error, to [ActiveDeviceViewModel.activeDevices].
 */
class AuthorizedDevicesResultCallback(
    private val viewModel: ActiveDeviceViewModel
) : Callback.AuthorizedDevicesResult {
    override fun OnSuccess(response: AuthorizedDevicesResponse) {
        viewModel._activeDevices.value = Event.success(response.devices)
    }

    override fun OnFail(code: Int, cause: String?) {
        viewModel._activeDevices.value = Event.error(cause)
    }
}

/**
 * Runs onSuccess or onFailure once a session has been ended.
 */
class UnauthorizeDeviceCallback(
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : Callback.CallbackU {
    override fun OnSuccess() = onSuccess()

    override fun OnFail(code: Int, cause: String?) = onFailure()
}

/**
 * Runs onSuccess or onFailure once all the other sessions have been ended.
 */
class TerminateAllOtherSessionsCallback(
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : Callback.CallbackU {
    override fun OnSuccess() = onSuccess()

    override fun OnFail(code: Int, cause: String?) = onFailure()
}

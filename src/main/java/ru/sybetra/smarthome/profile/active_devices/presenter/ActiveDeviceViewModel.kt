package ru.sybetra.smarthome.profile.active_devices.presenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevice
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event

/**
 * ViewModel to manage the state of a user's active authorized devices.
 */
class ActiveDeviceViewModel : ViewModel() {

    // Written by the result callback of [fetchActiveDevices].
    internal val _activeDevices = MutableStateFlow<Event<List<AuthorizedDevice>>?>(null)
    /**
     * Null until the first fetchActiveDevices call.
     */
    val activeDevices: StateFlow<Event<List<AuthorizedDevice>>?> = _activeDevices.asStateFlow()

    /**
     * Null when there is no manager or no active user; callers then pass a null token.
     */
    fun getUser(): UserModel? = UserManager.get()?.activeUser

    /**
     * Fetches active/authorized devices asynchronously.
     * Emits results through [activeDevices] flow.
     */
    fun fetchActiveDevices() {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is emitted before the request starts, so collectors see it first; the result
            // callback later replaces it.
            _activeDevices.value = Event.loading()
            // If UserManager.get() is null, no request is made and the value stays at loading.
            UserManager.get()?.getAuthorizedDevices(
                getUser()?.tokenAccess,
                AuthorizedDevicesResultCallback(this@ActiveDeviceViewModel)
            )
        }
    }

    /**
     * Terminates/unauthorizes a specific device session.
     *
     * @param device Device object to be removed.
     * @param onSuccess Callback triggered on successful termination.
     * @param onFailure Callback triggered on error.
     */
    suspend fun unauthorizeDevice(
        device: AuthorizedDevice,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) = withContext(Dispatchers.IO) {
        // When the manager is null, neither onSuccess nor onFailure is called.
        UserManager.get()?.unauthorizeDevice(
            getUser()?.tokenAccess,
            device.id,
            UnauthorizeDeviceCallback(
                onSuccess,
                onFailure
            )
        )
    }

    /**
     * Terminates all other user sessions.
     *
     * @param sessionDevices Current list of session devices.
     * @param onSuccess Callback triggered on success.
     * @param onFailure Callback triggered on failure.
     */
    fun terminateAllOtherSessions(
        sessionDevices: List<AuthorizedDevice>,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // Launched in viewModelScope, so the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            UserManager.get()?.terminateAllOtherSessions(
                getUser()?.tokenAccess,
                sessionDevices,
                TerminateAllOtherSessionsCallback(
                    onSuccess,
                    onFailure
                )
            )
        }
    }
}

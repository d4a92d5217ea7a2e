/*
 * Extends AddCameraWizardViewModel with a polling loop that first sets _cameraVpnEvent to loading,
 * then asks CamAgentManager about the current device using the user's access token. Once an
 * outcome is known, it ends the loop by cancelling the scope passed in.
 */
package ru.sybetra.smarthome.access.addNewDevice.viewModels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.seconds

import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.sybetra.smarthome.helpers.Event

// Polls the VPN state of the device once a second until it is reachable or the check fails.
internal suspend fun AddCameraWizardViewModel.checkVpnDeviceLoop(scope: CoroutineScope) {
    _cameraVpnEvent.value = Event.loading()

    while (scope.isActive) {
        val result = CamAgentManager.instance.checkDeviceVPN(
            user?.tokenAccess.orEmpty(),
            device?.number.orEmpty(),
            device?.type ?: DeviceType.UNKNOWN
        )

        // A successful result holding false or null leaves the event at loading, so polling goes
        // on.
        if (result.isSuccess && result.getOrNull() == true) {
            _cameraVpnEvent.value = Event.success()
            scope.cancel()
        }

        result.exceptionOrNull()?.let { throwable ->
            _cameraVpnEvent.value = Event.error(throwable.message)
            scope.cancel()
        }

        delay(1.seconds)
    }
}

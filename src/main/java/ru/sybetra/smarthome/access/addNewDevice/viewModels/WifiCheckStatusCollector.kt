/*
 * Turns each value emitted upstream into one loading, success or error Event and forwards it to
 * the wrapped collector.
 */
package ru.sybetra.smarthome.access.addNewDevice.viewModels

import kotlinx.coroutines.flow.FlowCollector

import ru.dalmevia.camagentmodule.models.CameraWifiCheckStatus
import ru.sybetra.smarthome.helpers.Event

// Maps Wi-Fi check results to UI events for the downstream collector.
internal class WifiCheckStatusCollector<T : Any>(
    private val collector: FlowCollector<Event<Nothing>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as Result<CameraWifiCheckStatus>

        val exception = value.exceptionOrNull()

        val response = value.getOrNull()

        val event = if (exception == null) {
            // Any status other than CameraWifiCheckResponse, including a null value, counts as
            // still loading.
            if (response !is CameraWifiCheckStatus.CameraWifiCheckResponse) {
                Event.loading()
            } else {
                if (response.isSuccess) {
                    Event.success()
                } else {
                    Event.error(response.message)
                }
            }
        } else {
            // A failed Result passes the exception itself and no message text.
            Event.error(null, exception)
        }

        collector.emit(value = event)
    }
}

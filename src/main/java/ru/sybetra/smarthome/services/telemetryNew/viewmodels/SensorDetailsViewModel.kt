/*
 * Backs one sensor's details screen: it renames the sensor through the repository and relays live
 * sensor state and switch commands through a socket connector built with the sensor id and an
 * access token. Rename progress goes into sensorEditState as a loading event, then a success or
 * error event. Socket messages are shared as a StateFlow that starts as a loading event. The
 * socket opens and closes only through connectSocket and disconnectSocket.
 */
package ru.sybetra.smarthome.services.telemetryNew.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.telemetrymodule.Helpers.Event
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorState
import ru.sybetra.telemetrymodule.newtelemetry.network.sensors.SensorSocketConnector
import ru.sybetra.telemetrymodule.newtelemetry.network.sensors.SensorsRepository
import kotlin.time.Duration.Companion.seconds

class SensorDetailsViewModel(
    private val sensorId: Int,
) : ViewModel() {

    companion object {
        private const val TAG = "SENSOR_SOCKET"
    }

    /**
     * Stays null until the first editSensor call, so observers see no event before any rename.
     */
    private val _sensorEditState = MutableStateFlow<Event<String>?>(null)
    val sensorEditState: StateFlow<Event<String>?> = _sensorEditState.asStateFlow()

    private val sensorsRepo = SensorsRepository()

    /**
     * The token is read once here, while editSensor reads a fresh token on every call.
     */
    private val socketConnector = SensorSocketConnector(
        deviceID = sensorId,
        token = getToken(),
    )

    // Сообщения датчика из WebSocket.
    val sensorMessages: StateFlow<Event<SensorState>> = socketConnector
        .messages
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5.seconds),
            initialValue = Event.loading()
        )

    /**
     * Yields an empty string when there is no UserManager, no active user or no token.
     */
    private fun getToken(): String {
        val userManager = UserManager.get()
        return userManager?.activeUser?.tokenAccess.orEmpty()
    }

    fun editSensor(name: String) {
        // Set before launching, so observers see loading before the success or error that follows.
        _sensorEditState.value = Event.loading()
        viewModelScope.launch {
            sensorsRepo.renameSensor(
                token = getToken(),
                sensorId = sensorId,
                newName = name
            ).onSuccess {
                _sensorEditState.value = Event.success(it)
            }.onFailure {
                // The message may be null; the throwable is passed along with it.
                _sensorEditState.value = Event.error(it.message, it)
            }
        }
    }

    fun switchSensor(isSwitchOn: Boolean, time: Long?) {
        socketConnector.switchSensor(isSwitchOn, time)
        Log.d(TAG, "ViewModel: switchSensor")
    }

    internal fun connectSocket() {
        socketConnector.connect()
        Log.d(TAG, "ViewModel: connectSocket")
    }

    internal fun disconnectSocket() {
        socketConnector.disconnect()
        Log.d(TAG, "ViewModel: disconnectSocket")
    }

    /**
     * Ignores modelClass and always builds a SensorDetailsViewModel for the given sensorId, hence
     * the unchecked cast.
     */
    class Factory(private val sensorId: Int) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SensorDetailsViewModel(sensorId) as T
        }
    }
}

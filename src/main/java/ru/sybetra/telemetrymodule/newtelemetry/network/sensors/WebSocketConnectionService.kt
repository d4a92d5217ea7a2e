package ru.sybetra.telemetrymodule.newtelemetry.network.sensors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import ru.sybetra.telemetrymodule.Helpers.Event
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorState

/**
 * A WebSocket that delivers messages of type T: connect opens it with the implementation's
 * request and listener, disconnect closes it.
 */
interface WebSocketConnectionService<T> {
    val httpClient: OkHttpClient
    val baseURL: String
    val socketScope: CoroutineScope
    var socket: WebSocket?
    var isConnected: Boolean
    val messages: SharedFlow<T>
    val socketEventsListener: WebSocketListener

    fun getWebSocketRequest(): Request

    fun connect() {
        if (isConnected) return
        socket = httpClient.newWebSocket(getWebSocketRequest(), socketEventsListener)
    }

    fun disconnect() {
        socket?.close(NORMAL_CLOSURE, null)
        socket = null
        isConnected = false
    }

    companion object {
        const val NORMAL_CLOSURE = 1000
    }
}

/**
 * A socket message as an [Event]: success with the sensor's state, or an error with its cause.
 */
fun SocketEvent(state: SensorState? = null, error: Throwable? = null): Event<SensorState> =
    if (error != null) Event.error(error.message, error) else Event.success(state)

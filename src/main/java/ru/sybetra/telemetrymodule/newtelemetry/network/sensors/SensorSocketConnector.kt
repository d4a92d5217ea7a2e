/*
 * Keeps a WebSocket link to the sensor service for one device, turning incoming JSON frames into
 * SensorState events and sending on/off commands back. The connection request is built from
 * baseURL, the device ID and the token. The listener keeps isConnected up to date as the socket
 * opens, fails or starts closing. Parsed states and failures both go into one SharedFlow as
 * SocketEvent values, so collectors get data and errors from the same stream. switchSensor has no
 * effect until socket has been assigned.
 */
package ru.sybetra.telemetrymodule.newtelemetry.network.sensors

import android.util.Log
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import ru.sybetra.telemetrymodule.Helpers.Event
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorRequestData
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorState
import ru.sybetra.telemetrymodule.newtelemetry.models.SwitchSensorRequest
import ru.sybetra.utils.ApiHost

class SensorSocketConnector(
    private val deviceID: Int,
    private val token: String,
    private val gson: Gson = Gson(),
    override val httpClient: OkHttpClient = getDefaultHttpClient(),
    override val baseURL: String = ApiHost.resolve(BASE_URL),
    override val socketScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) : WebSocketConnectionService<Event<SensorState>> {

    override var socket: WebSocket? = null
    override var isConnected: Boolean = false

    /**
     * With no replay or buffer, each emit suspends until current collectors take the value, and a
     * value emitted with no collector is dropped, so states that arrive before collection starts
     * are lost.
     */
    private val _messages = MutableSharedFlow<Event<SensorState>>()
    override val messages: SharedFlow<Event<SensorState>> = _messages.asSharedFlow()

    fun switchSensor(isSwitchOn: Boolean, time: Long?) {
        // Command is 1 for on and 0 for off, and a null time is passed to SensorRequestData
        // unchanged.
        val config = SensorRequestData(time = time, deviceID = deviceID, command = if (isSwitchOn) 1 else 0)
        val request = SwitchSensorRequest(data = config)
        val message = gson.toJson(request)
        Log.d(TAG, "Send message to socket: $message")
        // If socket is still null, the message is quietly not sent.
        socket?.send(message)
    }

    override val socketEventsListener: WebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            isConnected = true
            socketScope.launch {
                Log.d(TAG, "onOpen: ${response.message}")
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val state = gson.fromJson(text, SensorState::class.java)
            // The emit runs in socketScope because emit suspends, and OkHttp calls this listener
            // on its own thread rather than in a coroutine.
            socketScope.launch { _messages.emit(SocketEvent(state)) }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            // After isConnected is cleared, the failure is handed to collectors as an error event
            // instead of being thrown.
            isConnected = false
            socketScope.launch {
                t.printStackTrace()
                _messages.emit(SocketEvent(error = t))
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // isConnected drops as soon as the peer starts closing, before onClosed arrives.
            isConnected = false
            Log.d(TAG, "onClosing: $code $reason")
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            Log.d(TAG, "onClosed: $code, $reason")
        }
    }

    override fun getWebSocketRequest(): Request {
        return Request.Builder()
            .url(getRequestURL())
            .header("Origin", SOCKET_ORIGIN)
            .build()
    }

    private fun getRequestURL(): String {
        // The token travels as the JWT query parameter, so device 7 gives baseURL/7/?JWT= followed
        // by the token.
        val requestURL = "$baseURL/$deviceID/?JWT=$token"
        // The token is left out of the log
        Log.d(TAG, "Request URL $baseURL/$deviceID/")
        return requestURL
    }

    companion object {

        private const val TAG = "SENSOR_SOCKET"

        private const val BASE_URL = "wss://sensors.example/ws/mobile"
        private const val SOCKET_ORIGIN = "http://sensors.example"

        private fun getDefaultHttpClient(): OkHttpClient {
            // A ping every 5 seconds keeps the socket alive, and OkHttp fails the socket if a pong
            // does not come back; retryOnConnectionFailure lets OkHttp retry failed connection
            // attempts.
            return OkHttpClient().newBuilder()
                .pingInterval(5, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
        }
    }
}

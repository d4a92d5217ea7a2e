/*
 * Keeps screen state in a StateFlow and one-off results in a buffered Channel. On creation it
 * looks up the camera by its number and stores the camera's RTSP stream URL in the state.
 * takePhoto counts down one step per second and marks the upload as running. It then sends the
 * camera number to the server and emits a success or failure event. The Factory exists because the
 * view model needs the camera number in its constructor.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.takePhoto

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Network.Network
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Фото с камеры домофона: показывает поток камеры, по нажатию отсчитывает несколько секунд, чтобы
 * человек успел встать перед камерой, и просит сервер сделать снимок.
 */
class TakePhotoFromIntercomViewModel(private val cameraNumber: String) : ViewModel() {

    /**
     * The screen starts with no stream, no countdown and no upload until init and takePhoto fill
     * them in.
     */
    private val _state = MutableStateFlow(UIState(streamURL = "", timer = 0, isPhotoUploading = false))
    val state: StateFlow<UIState> = _state.asStateFlow()

    /**
     * Events read through receiveAsFlow go to one collector each, once. Events sent while no one
     * collects wait in the buffer.
     */
    private val _events = Channel<UIEvent>(Channel.BUFFERED)
    val events: Flow<UIEvent> = _events.receiveAsFlow()

    init {
        viewModelScope.launch {
            // The camera lookup and the URL fetch both run on IO. A null URL is stored as an empty
            // string.
            val url = withContext(Dispatchers.IO) {
                val camera = UcamsManager.withCameras().getCameraByNumber(cameraNumber)
                UcamsManager.withMedia().getStreamURL(camera, UcamsManager.StreamType.STREAM_TYPE_RTSP, 1)
            }
            _state.update { it.copy(streamURL = url.orEmpty()) }
        }
    }

    fun takePhoto() {
        viewModelScope.launch {
            // With COUNTDOWN_SECONDS at 3, the timer shows 3, 2 and 1, one second each. It then
            // drops to 0 as the upload starts.
            for (second in COUNTDOWN_SECONDS downTo 1) {
                _state.update { it.copy(timer = second) }
                delay(1000L)
            }
            _state.update { it.copy(timer = 0, isPhotoUploading = true) }

            // A missing user gives a null token, which is still passed to the request.
            val token = UserManager.get()?.activeUser?.tokenAccess
            val body = JsonObject().apply { addProperty("camera_number", cameraNumber) }
            val isTaken = withContext(Dispatchers.IO) {
                // A thrown exception and a non-2xx response both count as not taken.
                runCatching { Network.getDataAPI().takePhoto(token, body).execute().isSuccessful }.getOrDefault(false)
            }

            // The upload flag is cleared before the event is sent, so the screen is idle when it
            // handles the result.
            _state.update { it.copy(isPhotoUploading = false) }
            _events.send(if (isTaken) UIEvent.PhotoTakenSuccessfully else UIEvent.CouldNotTakePhoto)
        }
    }

    /**
     * Passes cameraNumber into the constructor, which a no-argument factory cannot do.
     */
    class Factory(private val cameraNumber: String) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            TakePhotoFromIntercomViewModel(cameraNumber) as T
    }

    private companion object {
        const val COUNTDOWN_SECONDS = 3
    }
}

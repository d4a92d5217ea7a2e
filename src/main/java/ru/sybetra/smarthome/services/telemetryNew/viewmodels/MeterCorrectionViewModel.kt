/*
 * Holds the state of a meter-reading correction screen in two state flows: up to two photo URIs,
 * and the outcome of the correction request as an Event. Photos are added, or removed by index.
 * sendCorrectionRequest publishes loading, then calls the repository in viewModelScope and
 * publishes success or error.
 */
package ru.sybetra.smarthome.services.telemetryNew.viewmodels

import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.telemetrymodule.Helpers.Event
import ru.sybetra.telemetrymodule.newtelemetry.network.meters.MetersRepository
import java.io.File

class MeterCorrectionViewModel : ViewModel() {

    private val _photoUris = MutableStateFlow<ArrayList<Uri>>(ArrayList())
    val photoUris: StateFlow<ArrayList<Uri>> = _photoUris.asStateFlow()

    private val _correctionRequestState = MutableStateFlow<Event<String>?>(null)
    val correctionRequestState = _correctionRequestState.asStateFlow()

    private val metersRepo: MetersRepository = MetersRepository()


    fun addPhotoUri(newUri: Uri) {
        // With MAX_PHOTO_AMOUNT at 2, a third URI is dropped without notice.
        if (_photoUris.value.size >= MAX_PHOTO_AMOUNT)
            return

        _photoUris.value = ArrayList(_photoUris.value + newUri)
        Log.d(TAG, "photoUris: ${photoUris.value}")
    }

    fun removePhotoUri(index: Int) {
        try {
            // Keeps every item except the one at index, so an index outside the list removes
            // nothing: [a, b] with index 5 stays [a, b].
            _photoUris.value = _photoUris.value.filterIndexed { i, _ -> i != index } as ArrayList<Uri>
        } catch (ioobe: IndexOutOfBoundsException) {
            Log.d(TAG, "Out Of Bounds: index = $index, photoUris.size =${photoUris.value.size}")
        }

        Log.d(TAG, "photoUris: ${photoUris.value}")
    }

    fun sendCorrectionRequest(serialNumber: String, readings: Double, files: List<File>) {
        _correctionRequestState.value = Event.loading()

        viewModelScope.launch {
            // The Result is either success or failure, so only one of the two writes below runs.
            var result = metersRepo.sendMeterCorrection(getToken(), serialNumber, readings, files)

            if (result.isSuccess)
                _correctionRequestState.value = Event.success()

            result.exceptionOrNull()?.let {
                _correctionRequestState.value = Event.error(it.message, it)
            }
        }
    }

    private fun getToken(): String {
        // Falls back to an empty token when there is no user or active user.
        return UserManager.get()?.activeUser?.tokenAccess ?: ""
    }

    companion object {
        private const val TAG = "TELEMETRY_METER"
        private const val MAX_PHOTO_AMOUNT = 2
    }
}

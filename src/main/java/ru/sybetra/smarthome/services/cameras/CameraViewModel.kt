/*
 * Holds three separate pieces. searchCameras returns a new liveData that runs one server search
 * when observed. setFavorite reports its progress through searchFavoriteResponse. The map helpers
 * read "map_type" from the app's shared preferences. Failures are flattened: a failed search emits
 * an empty list, and a failed favourite change emits an error event with the exception's message.
 */
package ru.sybetra.smarthome.services.cameras

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Camera search, the favourite toggle of a found camera and the user's map choice (stored under
 * "map_type").
 */
class CameraViewModel : ViewModel() {

    /**
     * Receives loading, then success with the returned camera numbers, or error.
     */
    val searchFavoriteResponse = MutableLiveData<Event<List<String>>>()

    /**
     * Each call makes a new LiveData; with no active user the login passed is null.
     */
    fun searchCameras(query: String): LiveData<List<CameraModel>> = liveData {
        emit(
            UcamsManager.get().withCameras()
                .searchCamerasOnServer(UserManager.get()?.activeUser?.login, query)
                .getOrDefault(emptyList())
        )
    }

    /** Adds the cameras to the favourites when [isFav] is false, removes them otherwise. */
    fun setFavorite(login: String, cameraNumbers: List<String>, isFav: Boolean) {
        // Loading is posted synchronously before the request starts; viewModelScope runs on the
        // main dispatcher, so the later value assignments also happen on the main thread.
        searchFavoriteResponse.value = Event.loading()
        viewModelScope.launch {
            // The flag is inverted: isFav true passes false, which removes the cameras.
            UcamsManager.get().withCameras().addRemoveFavCameras(login, cameraNumbers, !isFav)
                .onSuccess { searchFavoriteResponse.value = Event.success(it) }
                .onFailure { searchFavoriteResponse.value = Event.error(it.localizedMessage) }
        }
    }

    /**
     * Any stored value counts, even one that is not "google".
     */
    fun isUserHasSettings(): Boolean = BaseApp.sharedPreferences.contains(MAP_TYPE)

    /**
     * An unset preference reads as null and so as false.
     */
    fun isSetToGoogleMap(): Boolean = BaseApp.sharedPreferences.getString(MAP_TYPE, null) == MAP_TYPE_GOOGLE

    fun hasGoogleServices(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    private companion object {
        const val MAP_TYPE = "map_type"
        const val MAP_TYPE_GOOGLE = "google"
    }
}

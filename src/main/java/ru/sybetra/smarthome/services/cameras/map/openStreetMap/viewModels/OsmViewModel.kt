/*
 * Backs an OpenStreetMap camera screen by setting up osmdroid storage, fetching public camera
 * groups and cameras, and turning them into cities and map markers. Network results reach
 * observers through cameraGroupsResponse and camerasResponse as Event values posted from
 * coroutines in viewModelScope. convertCamerasGroupToCitiesList turns a GroupModel list, such as
 * the one cameraGroupsResponse carries, into one City per layout. A chosen City or list of groups
 * then drives the camera loads, and configureMarkers turns cameras into markers. The selected city
 * layout is kept both in this object and in the active user's record, and cities must be checked
 * with isCitiesInit before it is read.
 */
package ru.sybetra.smarthome.services.cameras.map.openStreetMap.viewModels

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.launch
import org.osmdroid.config.Configuration
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.models.CamerasGroup
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.models.City
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Models.CameraPublic
import ru.sybetra.ucamsmodule.Models.GroupModel
import ru.sybetra.ucamsmodule.UcamsManager

class OsmViewModel : ViewModel() {

    // General
    lateinit var cities: List<City>
    var cityInfoDownloaded = false
    val selectedCity = MutableLiveData<City>()
    val selectedGroupsNames = MutableLiveData<List<String>>()

    // Data
    private var allGroups: List<GroupModel> = listOf()
    var selectedGroups: MutableList<CamerasGroup> = mutableListOf()
    /**
     * Handed to every searchCameras call along with the query.
     */
    var camerasNumbers: MutableList<String> = mutableListOf()

    // LiveData
    val cameraGroupsResponse = MutableLiveData<Event<List<GroupModel>>>()
    val camerasResponse = MutableLiveData<Event<List<CameraPublic>>>()

    /**
     * Starts from the active user's stored city in init and is replaced by setUserCity.
     */
    var selectedCityLayout: String? = null

    init {
        selectedCityLayout = UserManager.get()?.activeUser?.publicCamsCity
    }

    // Helpers
    fun isCitiesInit() = ::cities.isInitialized

    /**
     * Loads osmdroid settings from the app's shared preferences, then puts the tile cache and base
     * path in folders under the app cache directory. Each folder path is built by appending a
     * resource string to the cache directory path.
     */
    fun configureOsm() {
        Configuration.getInstance().load(BaseApp.instance, BaseApp.sharedPreferences)
        Configuration.getInstance()
            .osmdroidTileCache =
            File(BaseApp.instance.cacheDir.toString() + BaseApp.instance.getString(R.string.osm_cache_dir))
        Configuration.getInstance()
            .osmdroidBasePath =
            File(BaseApp.instance.cacheDir.toString() + BaseApp.instance.getString(R.string.osm_base_dir))
        // Caps the on-disk tile cache at 30,000,000 bytes.
        Configuration.getInstance().tileFileSystemCacheMaxBytes = 30000000L
    }

    fun loadCameraGroups() {
        when {
            // Without a network, an error with the map_loading_error text is posted at once, and
            // no loading event comes before it.
            MapUtils.hasNetwork() -> {
                // Loading is posted before the coroutine starts, so observers get it before any
                // result.
                cameraGroupsResponse.postValue(Event.loading())
                viewModelScope.launch {
                    // Uses the active user's login, or an empty string when there is no user. On
                    // success the group list is posted, and on failure the error's localized
                    // message is posted.
                    UcamsManager.get().withGroups()
                        .loadPublicGroups(UserManager.get()?.activeUser?.login.orEmpty())
                        .onSuccess { camerasGroups ->
                            cameraGroupsResponse.postValue(Event.success(camerasGroups.toMutableList()))
                        }
                        .onFailure { error ->
                            cameraGroupsResponse.postValue(Event.error(error.localizedMessage))
                        }
                }
            }

            else -> cameraGroupsResponse.postValue(
                Event.error(
                    BaseApp.instance.resources.getString(R.string.map_loading_error)
                )
            )
        }
    }

    fun loadCamerasWithCity(city: City) {
        camerasResponse.postValue(Event.loading())
        // A city with no groups gives an empty id list, and that empty list is still passed on.
        val groupIds = mutableListOf<Int>()
        city.groups.forEach {
            groupIds.add(it.id)
        }
        viewModelScope.launch {
            loadCamerasByCity(groupIds, this@OsmViewModel, city)
        }
    }

    /**
     * Follows the same flow as loadCamerasWithCity, except that the ids come from the given
     * groups.
     */
    fun loadCamerasWithGroups(groups: MutableList<CamerasGroup>) {
        camerasResponse.postValue(Event.loading())
        val groupIds = mutableListOf<Int>()
        groups.forEach {
            groupIds.add(it.id)
        }
        viewModelScope.launch {
            loadCamerasByGroups(groupIds, this@OsmViewModel, groups)
        }
    }

    fun convertCamerasGroupToCitiesList(
        cameraGroups: List<GroupModel>,
        mapView: MapView
    ): List<City> {
        // Must be set first, because configureCityGroups reads allGroups.
        allGroups = cameraGroups
        val citiesList = mutableListOf<City>()
        val distinctCitiesLayouts = mutableListOf<String>()
        cameraGroups.forEach {
            // Makes one City per distinct layout, with a null layout counted as an empty string.
            // The name comes from the first group with that layout, and the coordinates stay at
            // 0.0. For example, layouts A, A, B give two cities, and A is named after the first A
            // group.
            if (!distinctCitiesLayouts.contains(it.layout.orEmpty())) {
                distinctCitiesLayouts.add(it.layout.orEmpty())
                val groups = configureCityGroups(it.layout.orEmpty())
                citiesList.add(City(it.layout.orEmpty(), it.name.orEmpty(), groups = groups))
            }
        }
        return citiesList.toList()
    }

    private fun configureCityGroups(cityName: String): List<CamerasGroup> {
        val groups = mutableListOf<CamerasGroup>()
        allGroups.forEach {
            // Compares plainly with the stored layout. Null name, title or camera list become
            // empty values in the CamerasGroup.
            if (it.layout == cityName)
                groups.add(CamerasGroup(it.id, it.name.orEmpty(), it.camerasList.orEmpty(), it.title.orEmpty()))
        }

        return groups
    }

    fun configureMarkers(cameras: List<CameraPublic>, mapView: MapView): List<Marker> {
        val markers = mutableListOf<Marker>()
        cameras.forEach { cameraModel ->
            if (markers.find { it.title == cameraModel.number } == null) {
                val marker = Marker(mapView).also {
                    it.position =
                        GeoPoint(cameraModel.latitude, cameraModel.longitude)
                    // markerId 1 picks the bus stop drawable, and any other value gets the camera
                    // icon.
                    it.icon = when (cameraModel.markerId) {
                        1 -> ContextCompat.getDrawable(
                            mapView.context,
                            R.drawable.layer_bus_stop
                        )

                        else -> ContextCompat.getDrawable(
                            mapView.context,
                            R.drawable.ic_map_camera_vector
                        )
                    }
                    // With no info window, the marker has no popup to open.
                    it.infoWindow = null
                    // The title holds the camera number, and the duplicate check compares against
                    // it.
                    it.title = cameraModel.number
                    // Puts the icon's bottom centre on the camera position.
                    it.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                }
                markers.add(marker)
            }
        }
        return markers.toList()
    }

    /**
     * Returns null when the search returns null, and otherwise a new mutable list of its results.
     */
    fun searchCameras(query: String): List<CameraPublic>? =
        UcamsManager.get()
            .withCameras()
            .searchCameras(query, camerasNumbers)
            ?.toMutableList()

    fun getCamera(cameraNumber: String) =
        UcamsManager.get().withCameras().getPublicCameraByNumber(cameraNumber)

    fun getUserCity() = UserManager.get()?.activeUser?.publicCamsCity

    /**
     * Updates the layout kept here, then writes it into the active user and saves that user
     * through insertUser.
     */
    fun setUserCity(cityLayout: String) {
        selectedCityLayout = cityLayout

        val activeUser = UserManager.get()?.activeUser
        activeUser?.publicCamsCity = cityLayout
        UserManager.get()?.insertUser(activeUser)
    }
}

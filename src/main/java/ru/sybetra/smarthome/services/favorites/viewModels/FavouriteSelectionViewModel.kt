/*
 * Loads and edits the user's favourites across four kinds of items: skuds, barriers, smart home
 * devices and cameras. Each fetch method launches a coroutine in viewModelScope that posts a
 * loading Event to its MutableStateFlow, then a success or error Event. Because the public flows
 * drop the initial null, collectors receive nothing until the first fetch runs. Cameras come as
 * paged streams from CamerasPagingRepository instead. The add/remove methods pass straight through
 * to the managers, and every call reads the active user from UserManager at that moment.
 */
package ru.sybetra.smarthome.services.favorites.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.services.favorites.data.CamerasPagingRepository
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Device
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager
import ru.sybetra.smarthomemodule.Callback as HomeCallback

class FavouriteSelectionViewModel : ViewModel() {

    /**
     * Starts as null so that allSkuds stays silent until fetchSkuds runs; each later fetch
     * overwrites the value rather than queuing events.
     */
    private val _allSkuds = MutableStateFlow<Event<List<SkudModel>>?>(null)
    val allSkuds = _allSkuds.asStateFlow().filterNotNull()

    private val _barriers = MutableStateFlow<Event<List<Barrier>>?>(null)
    val barriers = _barriers.asStateFlow().filterNotNull()

    private val _devices = MutableStateFlow<Event<List<Device>>?>(null)
    val devices = _devices.asStateFlow().filterNotNull()

    private val camerasPagingRepository = CamerasPagingRepository()

    /**
     * Built on first access, so the user is read only once: if nobody is signed in then, this flow
     * stays empty for the life of the view model. cachedIn keeps loaded pages across collectors
     * within viewModelScope.
     */
    val pagedPrivateCameras: Flow<PagingData<CameraModel>> by lazy {
        if (getUser() == null)
            flowOf(PagingData.empty())
        else
            camerasPagingRepository.getPrivateCamerasStream(getUser()!!.login).cachedIn(viewModelScope)
    }

    val pagedFavCameras: Flow<PagingData<CameraModel>> by lazy {
        if (getUser() == null)
            flowOf(PagingData.empty())
        else
            camerasPagingRepository.getFavCamerasStream(getUser()!!.login).cachedIn(viewModelScope)
    }

    /**
     * Yields null when UserManager has no instance or no active user, so every caller has to
     * handle null.
     */
    private fun getUser() = UserManager.get()?.activeUser

    /**
     * The login may be null here when no user is active, and that null is passed on to getUser.
     */
    private fun getUcamsUser() = UcamsManager.get().withUser().getUser(getUser()?.login)


    fun fetchSkuds() {
        viewModelScope.launch(Dispatchers.IO) {
            _allSkuds.value = Event.loading()
            val user = getUser()
            // Without a user no access token can be requested, so an error with a null message is
            // posted instead.
            if (user == null) {
                _allSkuds.value = Event.error(null)
                return@launch
            }
            // The callbacks may fire on another thread; assigning MutableStateFlow.value from any
            // thread is allowed.
            SkudManager.get().withSkud()
                .loadSkudObjects(
                    UserManager.get()!!.getAccessToken(user.login),
                    object : Callback.SkudListResult {
                        override fun OnSuccess(skuds: List<SkudModel>) {
                            _allSkuds.value = Event.success(skuds)
                        }

                        override fun OnFail(code: Int, error: String?) {
                            _allSkuds.value = Event.error(error)
                        }
                    }
                )
        }
    }

    /**
     * The outcome is reported only through result. The token is null if no user is active.
     */
    fun addRemoveSkud(skudIDs: List<Int>, toAdd: Boolean, result: HomeCallback.Result) {
        SkudManager.get()
            .withSkud()
            .addRemoveFav(
                getUser()?.tokenAccess,
                skudIDs,
                toAdd,
                object : Callback.ResultFav {
                    override fun OnSuccess() {
                        result.OnSuccess()
                    }

                    override fun OnFail(code: Int, error: String?) {
                        result.OnFail(code, error)
                    }
                }
            )
    }

    /**
     * Returns whatever addRemoveFavCameras returns, so it must be called from a coroutine.
     */
    suspend fun addRemoveCameras(cameraNumbers: List<String>, toAdd: Boolean) =
        UcamsManager.get()
            .withCameras()
            .addRemoveFavCameras(
                getUser()?.login,
                cameraNumbers,
                toAdd
            )

    fun fetchBarriers(favourite: Boolean) {
        viewModelScope.launch {

            _barriers.value = Event.loading()

            val ucamsResult =
                if (favourite)
                    UcamsManager.get().withBarrier().loadFavBarriers(
                        getUcamsUser()?.token
                    )
                else
                    UcamsManager.get().withBarrier().loadBarriers(
                        getUcamsUser()?.token
                    )

            // When picking new favourites, barriers that already are favourites are left out
            if (ucamsResult.isSuccess)
                // Getting the value cannot throw here because isSuccess was checked just before.
                ucamsResult.getOrThrow().let { ucamsList ->
                    _barriers.value = Event.success(
                        if (favourite)
                            ucamsList
                        else
                            ucamsList.filter { !it.isFavourite }
                    )
                }

            // A Result is either success or failure, so only one of the two branches posts an
            // event.
            if (ucamsResult.exceptionOrNull() != null)
                _barriers.value = Event.error(null)
        }
    }

    /**
     * Looks up the camera by number, then requests its preview URL. A null, empty or blank result
     * such as " " becomes null, so callers only need to check for null.
     */
    fun getBarrierCameraPreview(cameraNumber: String) =
        UcamsManager.get().withCameras().getCameraByNumber(cameraNumber).let {
            UcamsManager.get().withMedia().getPreviewURL(it, true)
        }.run { if (isNullOrBlank()) null else this }

    /**
     * runCatching turns any failure into a failed Result, including the exception from the !! when
     * no Ucams user exists.
     */
    suspend fun addRemoveBarriers(barriers: List<Barrier>, toAdd: Boolean) = runCatching {
        UcamsManager.get().withBarrier().addRemoveBarriersFav(
            getUcamsUser()!!.token, barriers, toAdd
        )
    }

    fun fetchDevices(favourite: Boolean) {
        viewModelScope.launch {

            _devices.value = Event.loading()

            // Both branches need the favourites, so this request starts before the branch. In the
            // non-favourite case it then runs at the same time as the all-devices request.
            val favDevicesRequest = async(Dispatchers.IO) {
                HomeManager.get().withDevices().getFavDevices(getUser()?.tokenAccess)
            }

            if (favourite)
                _devices.value = Event.success(favDevicesRequest.await())
            else {
                // The list difference relies on Device equality: all [A, B, C] minus favourites
                // {B} gives [A, C].
                val allDevicesRequest = async(Dispatchers.IO) {
                    HomeManager.get().withDevices().getAllDevices()
                }
                // All devices except those already in favourites
                _devices.value = Event.success((allDevicesRequest.await() - favDevicesRequest.await().toSet()))
            }
        }
    }

    /**
     * Mirrors addRemoveSkud, but goes through HomeManager and its own callback type.
     */
    fun addRemoveDevices(deviceIDs: List<Int>, toAdd: Boolean, result: HomeCallback.Result) {
        HomeManager.get()
            .withDevices()
            .addRemoveFav(
                getUser()?.tokenAccess,
                deviceIDs,
                toAdd,
                object : HomeCallback.ResultFav {
                    override fun OnSuccess() {
                        result.OnSuccess()
                    }

                    override fun OnFail(code: Int, error: String?) {
                        result.OnFail(code, error)
                    }
                }
            )
    }
}

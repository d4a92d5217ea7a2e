/*
 * Backs the barrier screen: it exposes a paged list of barriers, the user's choice of list layout,
 * results of opening a barrier, and camera previews. Construction readies UcamsManager and, only
 * when a stored user matches the active login, builds the paging source and its LiveData. Opening
 * a barrier reports progress through a buffered channel read as a Flow, which the UI collects.
 * Camera previews come from the cached camera first, and the camera is loaded from the server only
 * when that preview is missing.
 */
package ru.sybetra.smarthome.services.barrier.presenter.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.Constants
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.services.barrier.helpers.BarrierViewType
import ru.sybetra.smarthome.services.barrier.paging.BarrierDataSourceFactory
import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BarrierViewModel : ViewModel() {

    /**
     * Read once at construction, so a later change of active user is not seen here unless this is
     * reassigned.
     */
    var user: UserModel? = UserManager.get()?.activeUser

    /**
     * The stored BIG value means BIG and any other value means SMALL; with nothing stored the
     * default gives BIG.
     */
    var barrierViewType: BarrierViewType
        get() = if (BaseApp.sharedPreferences.getInt(Constants.BARRIER_LAST_VIEW, BarrierViewType.BIG.value) == BarrierViewType.BIG.value) BarrierViewType.BIG
                else BarrierViewType.SMALL
        set(value) {
            BaseApp.sharedPreferences.edit().putInt(
                Constants.BARRIER_LAST_VIEW,
                value.value
            ).apply()
        }

    /**
     * The BUFFERED capacity holds events sent before the UI starts collecting. receiveAsFlow hands
     * each event to just one collector.
     */
    private val _openBarrierResponse = Channel<Event<Unit>>(Channel.BUFFERED)
    val openBarrierResponse: Flow<Event<Unit>> = _openBarrierResponse.receiveAsFlow()

    private var dataSourceFactory: BarrierDataSourceFactory? = null
    private var barriers: LiveData<PagedList<Barrier>>? = null

    companion object {
        private const val PAGE_SIZE = 50
        private val config: PagedList.Config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(PAGE_SIZE)
            .build()
    }

    init {
        // Инициализация UcamsManager
        UcamsManager.ensureHasContext(BaseApp.instance)

        // With no matching user, the factory and barriers stay null, getBarrierLiveData returns
        // null and loadBarriers does nothing.
        val user = UcamsManager.get().withUser().getUser(this.user?.login)
        user?.let {
            initNotificationDataSourceFactory(user.username, user.token)
        }
    }

    private fun initNotificationDataSourceFactory(userLogin: String, accessToken: String) {
        // The factory is made once per view model, but the LiveData below is rebuilt on every
        // call.
        if (dataSourceFactory == null) {
            dataSourceFactory = BarrierDataSourceFactory(userLogin, accessToken)
        }

        dataSourceFactory?.let {
            barriers = LivePagedListBuilder(it, config)
                .setBoundaryCallback(BarrierBoundaryCallback())
                .build()
        }
    }

    fun openBarrier(barrier: Barrier) {
        // The UI first gets loading, then success or error. The result callbacks are not
        // suspending, so each launches its own coroutine to send.
        viewModelScope.launch {
            _openBarrierResponse.send(Event.loading())

            UcamsManager.get().withBarrier()
                .openBarrier(user?.login, barrier.id, barrier.moduleId)
                .onSuccess {
                    viewModelScope.launch {
                        _openBarrierResponse.send(Event.success())
                    }
                }
                .onFailure {
                    viewModelScope.launch {
                        _openBarrierResponse.send(Event.error(it.message))
                    }
                }
        }
    }

    /**
     * Safe call: no effect when construction found no user.
     */
    fun loadBarriers() { dataSourceFactory?.update() }

    fun getBarrierLiveData(): LiveData<PagedList<Barrier>>? = barriers

    /** Получаем превью камеры, при его отсутствии загружаем камеру и берём превью заново **/
    fun getCameraPreview(cameraNumber: String): String? {
        val overviewUrl = UcamsManager.get().withMedia().getPreviewURL(
            UcamsManager.get().withCameras().getCameraByNumber(cameraNumber),
            true
        )

        // A null or blank URL, for example when the camera is not cached yet, triggers a load and
        // a second preview lookup. runBlocking blocks the calling thread until the camera callback
        // resumes the coroutine.
        return when(overviewUrl.isNullOrBlank()) {
            true -> UcamsManager.get().withMedia().getPreviewURL(
                runBlocking { loadCamera(UserManager.get()?.activeUser?.login, cameraNumber) },
                true
            )
            false -> overviewUrl
        }
    }

    private suspend fun loadCamera(userLogin: String?, cameraNumber: String): CameraModel? {
        return try {
            // Bridges the callback API: onSuccess resumes with the camera, and onError resumes
            // with an exception. The catch below turns that exception into a logged message and a
            // null return.
            suspendCancellableCoroutine { continuation ->
                UcamsManager.get().withCameras().loadCameraDetails(
                    userLogin, cameraNumber, false,
                    object : Callback.CameraCallback {
                        override fun onSuccess(camera: CameraModel) {
                            continuation.resume(camera)
                        }

                        override fun onError(code: Int, cause: String?) {
                            continuation.resumeWithException(Exception("== BarrierViewModel == loadCamera == code: $code, cause: ${if (cause.isNullOrBlank()) "unknown" else cause}"))
                        }
                    }
                )
            }
        } catch (e: Exception) {
            Utils.printError(e.message.orEmpty())
            null
        }
    }

    /**
     * Reads the cached camera only and never loads it, unlike getCameraPreview.
     */
    fun getCameraByNumber(cameraNumber: String): CameraModel? {
        return UcamsManager.get().withCameras().getCameraByNumber(cameraNumber)
    }
}

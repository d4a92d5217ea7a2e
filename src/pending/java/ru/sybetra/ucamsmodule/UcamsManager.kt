package ru.sybetra.ucamsmodule

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import ru.sybetra.ucamsmodule.Database.DbManager
import ru.sybetra.ucamsmodule.Helpers.Utils
import ru.sybetra.ucamsmodule.Mapper.BarrierEntityToBarrierMapper
import ru.sybetra.ucamsmodule.Mapper.BarrierEntityToBarrierMapperList
import ru.sybetra.ucamsmodule.Mapper.BarrierToBarrierEntityMapper
import ru.sybetra.ucamsmodule.Mapper.BarrierToBarrierEntityMapperList
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.Barrier.CameraDirectionEnum
import ru.sybetra.ucamsmodule.Models.Barrier.CameraDirectionResponse
import ru.sybetra.ucamsmodule.Network.Network
import ru.sybetra.ucamsmodule.Network.NetworkHelper

object UcamsManager {
    private var context: Context? = null
    private var needAuth: NeedAuth? = null

    /**
     * Volatile so a URL set by create on one thread is seen by hasUrl on another.
     */
    @Volatile
    private var connectUrl: String? = null

    @JvmStatic
    fun create(context: Context, baseShUrl: String?): UcamsManager {
        // A null URL keeps the previously stored URL and service; the network service is built
        // only for a non-empty URL.
        if (baseShUrl != null) {
            this.connectUrl = baseShUrl
            if (this.connectUrl.isNullOrEmpty().not()) {
                Network.createService(connectUrl)
            }
        }
        // Only the application context is kept, so this singleton never holds on to an Activity.
        this.context = context.applicationContext
        // The database is created once; later calls with a different context keep the first
        // instance.
        if (DbManager.get() == null) DbManager.create(context.applicationContext)
        return this
    }

    fun ensureHasContext(context: Context) {
        this.context = context.applicationContext
        if (DbManager.get() == null) DbManager.create(context.applicationContext)
    }

    @JvmStatic
    fun get(): UcamsManager {
        // Relies on create or ensureHasContext having stored a context first; until then context
        // is null.
        if (DbManager.get() == null) DbManager.create(context)
        return this
    }

    fun hasUrl(): Boolean {
        return connectUrl.isNullOrEmpty().not()
    }

    fun isReady(): Boolean {
        return context != null && DbManager.get() != null
    }

    fun addLogCatcher(logCatcher: LogCatcher) {
        Utils.catcher = logCatcher
    }

    private val networkHelper by lazy {
        NetworkHelper()
    }

    private val camerasChangeListeners: MutableList<CamerasChangeListener> = ArrayList()

    interface CamerasChangeListener {
        // Empty default bodies let implementers override only the callbacks they need.
        fun onRenamed(cameraNumber: String, newName: String) {
        }

        fun onFavoriteChanged(cameraNumbers: List<String>, isAdded: Boolean) {
        }
    }

    fun addFavoriteCamerasChangeListener(camerasChangeListener: CamerasChangeListener) {
        camerasChangeListeners.add(camerasChangeListener)
    }

    fun removeCamerasChangeListener(camerasChangeListener: CamerasChangeListener) {
        camerasChangeListeners.remove(camerasChangeListener)
    }

    private val barrierChangeListeners: MutableList<BarrierChangeListener> = ArrayList()

    interface BarrierChangeListener {
        fun onFavouriteChanged()
    }

    fun addFavouriteBarriersChangeListener(barrierChangeListener: BarrierChangeListener) {
        barrierChangeListeners.add(barrierChangeListener)
    }

    fun removeFavouriteBarriersChangeListener(barrierChangeListener: BarrierChangeListener) {
        barrierChangeListeners.remove(barrierChangeListener)
    }

    interface NeedAuth {
        fun onUcamsReloginRequired(login: String, isFatal: Boolean): String?
    }

    /**
     * Blocks the calling thread until the protocol is resolved.
     */
    fun getProtocol(): NetworkHelper.Protocol = runBlocking {
        networkHelper.getProtocol()
    }

    fun getProtocolString(forFlussonic: Boolean): String {
        return when (getProtocol()) {
            NetworkHelper.Protocol.HTTP -> "http"
            NetworkHelper.Protocol.HTTPS -> "https"
            // In COMPOSITE mode everything uses https except Flussonic streams, which use http.
            NetworkHelper.Protocol.COMPOSITE ->
                if (forFlussonic.not())
                    "https"
                else
                    "http"
        }
    }

    interface LogCatcher {
        fun onLog(log: String)

        fun onLog(log: String, e: Exception)
    }

    fun withUser(): UserScope {
        return UserScope
    }

    fun withBarrier(): BarrierScope {
        return BarrierScope
    }

    fun withCameras(): CameraScope {
        return CameraScope
    }

    fun withGroups(): GroupScope {
        return GroupScope
    }

    fun withEvents(): EventScope {
        return EventScope
    }

    fun withMedia(): MediaScope {
        return MediaScope
    }

    fun withShare(): ShareScope {
        return ShareScope
    }

    private val networkScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Returns the live list, not a copy, so changes made by the caller alter the registered
     * listeners.
     */
    fun getCamerasChangeListeners(): MutableList<CamerasChangeListener> {
        return camerasChangeListeners
    }

    fun getBarrierChangeListeners(): MutableList<BarrierChangeListener> {
        return barrierChangeListeners
    }

    fun getNeedAuth(): NeedAuth? {
        return needAuth
    }

    fun setNeedAuth(needAuth: NeedAuth?) {
        this.needAuth = needAuth
    }

    fun getContext(): Context? {
        return context
    }

    object BarrierScope {
        fun getBarriersDao(): List<Barrier> {
            return BarrierEntityToBarrierMapperList().transform(
                DbManager.get().barrierClass.barriers
            )
        }

        private fun removeBarriersDao() {
            DbManager.get().barrierClass.removeBarriers()
        }

        private fun addBarriers(barriers: List<Barrier>) {
            DbManager.get().barrierClass.addBarriers(
                BarrierToBarrierEntityMapperList().transform(barriers)
            )
        }

        private fun updateBarrier(barrier: Barrier) {
            DbManager.get().barrierClass.updateBarrier(BarrierToBarrierEntityMapper().transform(barrier))
        }

        fun getBarrierByCameraNumber(cameraNumber: String): Barrier? {
            DbManager.get().barrierClass.getBarrierByCameraNumber(cameraNumber)?.let {
                return BarrierEntityToBarrierMapper().transform(it)
            }
            return null
        }

        fun getBarrierByIdDao(barrierId: Int): Barrier? {
            DbManager.get().barrierClass.getBarrierById(barrierId)?.let {
                return BarrierEntityToBarrierMapper().transform(it)
            }
            return null
        }

        // Falls back to the entrance direction when the server returns no results
        private suspend fun getCameraDirectionInfo(
            cameraNumber: String,
            token: String,
            page: Int
        ): Result<String> {
            networkHelper.getCameraDirectionInfo(cameraNumber, token, page).let { resultDI ->
                return resultDI.map { cameraDirectionResponse: CameraDirectionResponse ->
                    if (cameraDirectionResponse.results.isNotEmpty()) {
                        // Only the first result's direction is used; a failed request passes
                        // through as a failure.
                        return@map cameraDirectionResponse.results.first().cameraDirection
                    } else {
                        return@map CameraDirectionEnum.ENTRANCE.direction
                    }
                }
            }
        }

        suspend fun loadBarriers(
            ucamsToken: String,
            page: Int = 1,
            barrierCallback: Callback.BarrierCallback? = null
        ): Result<List<Barrier>> = coroutineScope {
            // The cache is replaced only on success. All stored barriers are cleared before this
            // page is inserted, so loading page 2 leaves only page 2 stored; on failure the old
            // cache stays.
            networkHelper.getBarriers(ucamsToken, page).onSuccess { barriers ->
                removeBarriersDao()
                addBarriers(barriers)
            }
        }

        suspend fun loadFavBarriers(
            ucamsToken: String,
            page: Int = 1
        ): Result<List<Barrier>> =
            supervisorScope {
                // Nothing is cleared first, so barriers missing from this response keep whatever
                // favourite state is stored.
                networkHelper.getFavBarriers(ucamsToken, page).onSuccess { favBarriers ->
                    favBarriers.forEach { updateBarrier(it) }
                }
            }

        fun isBarrierFav(barrierID: Int): Boolean {
            // A barrier not in the cache counts as not favourite.
            return getBarrierByIdDao(barrierID)?.isFavourite == true
        }

        suspend fun addRemoveBarriersFav(
            ucamsToken: String,
            barriers: List<Barrier>,
            toAdd: Boolean
        ): List<Barrier> =
            coroutineScope {
                // Local rows are updated before listeners run, so listeners reading the database
                // see the new state; listeners fire once per call, even for an empty result.
                networkHelper.addRemoveBarriersFav(ucamsToken, barriers, toAdd).also { updatedBarriers ->
                    updatedBarriers.forEach { updateBarrier(it) }
                    barrierChangeListeners.forEach { it.onFavouriteChanged() }
                }
            }
    }
}

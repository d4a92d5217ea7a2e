/*
 * Keeps a single shared entry point to a camera and barrier service: it holds the application
 * context, the connection URL, the relogin callback and the change-listener lists, and it exposes
 * scope objects for users, barriers, cameras, groups, events, media and sharing. Almost every
 * scope call first finds the stored user by login through UserScope.getUser, calls the shared
 * lazily built NetworkHelper with that user's token, maps the JSON or Result, writes what it got
 * into DbManager, and then tells any registered listeners. Methods that take a callback launch the
 * suspend version on networkScope and pass its outcome on, so those callbacks run on IO threads.
 * create or ensureHasContext must run before the scopes are used, and a user must have been stored
 * by one of the login methods first; otherwise user-bound calls fail with "User NULL" or error
 * code 701.
 */
package ru.sybetra.ucamsmodule

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import ru.sybetra.ucamsmodule.Database.DbManager
import ru.sybetra.ucamsmodule.Helpers.BarrierTypeControlEnum
import ru.sybetra.ucamsmodule.Helpers.Constants
import ru.sybetra.ucamsmodule.Helpers.StateOpenButton
import ru.sybetra.ucamsmodule.Helpers.Utils
import ru.sybetra.ucamsmodule.Helpers.VideoToFrames
import ru.sybetra.ucamsmodule.Mapper.BarrierEntityToBarrierMapper
import ru.sybetra.ucamsmodule.Mapper.BarrierEntityToBarrierMapperList
import ru.sybetra.ucamsmodule.Mapper.BarrierToBarrierEntityMapper
import ru.sybetra.ucamsmodule.Mapper.BarrierToBarrierEntityMapperList
import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent
import ru.sybetra.ucamsmodule.Models.Analytic.CarNumberEvent
import ru.sybetra.ucamsmodule.Models.Analytic.CrowdEvent
import ru.sybetra.ucamsmodule.Models.Analytic.FaseDetectionEvent
import ru.sybetra.ucamsmodule.Models.Analytic.MotionEvent
import ru.sybetra.ucamsmodule.Models.Analytic.ThermalEvent
import ru.sybetra.ucamsmodule.Models.ArchiveNotFoundException
import ru.sybetra.ucamsmodule.Models.ArchivePart
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.Barrier.BarrierDeviceModel
import ru.sybetra.ucamsmodule.Models.Barrier.BarrierModuleModel
import ru.sybetra.ucamsmodule.Models.Barrier.BarrierResponse
import ru.sybetra.ucamsmodule.Models.Barrier.BarrierTemporaryKey
import ru.sybetra.ucamsmodule.Models.Barrier.CameraDirectionEnum
import ru.sybetra.ucamsmodule.Models.Barrier.CameraDirectionResponse
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Models.CameraMotion.CameraMotionRequestDTO
import ru.sybetra.ucamsmodule.Models.CameraPublic
import ru.sybetra.ucamsmodule.Models.CameraSettings
import ru.sybetra.ucamsmodule.Models.GroupModel
import ru.sybetra.ucamsmodule.Models.ShareModel
import ru.sybetra.ucamsmodule.Models.UcamsUser
import ru.sybetra.ucamsmodule.Network.CameraLoadingError
import ru.sybetra.ucamsmodule.Network.Network
import ru.sybetra.ucamsmodule.Network.NetworkHelper
import ru.sybetra.ucamsmodule.Network.response.mapSuccess
import ru.sybetra.ucamsmodule.Network.response.onException
import ru.sybetra.ucamsmodule.Network.response.onFailure
import ru.sybetra.ucamsmodule.Network.response.toResult

object UcamsManager {
    /**
     * The application context, not an Activity, is stored, so no screen is kept alive. It stays
     * null until create or ensureHasContext runs. MediaScope needs it for cache files and marker
     * bitmaps.
     */
    private var context: Context? = null
    private var needAuth: NeedAuth? = null

    /**
     * Marked volatile so that a URL written by create on one thread is seen by hasUrl on another.
     */
    @Volatile
    private var connectUrl: String? = null

    /**
     * A null baseShUrl leaves the earlier URL in place. An empty string replaces it but builds no
     * service, so hasUrl then returns false. The database is built only once, on the first call
     * that finds DbManager empty. The same singleton is returned, so calls can be chained.
     */
    @JvmStatic
    fun create(context: Context, baseShUrl: String?): UcamsManager {
        if (baseShUrl != null) {
            this.connectUrl = baseShUrl
            if (this.connectUrl.isNullOrEmpty().not()) {
                Network.createService(connectUrl)
            }
        }
        this.context = context.applicationContext
        if (DbManager.get() == null) DbManager.create(context.applicationContext)
        return this
    }

    /**
     * Sets the context and builds the database like create does, but leaves the URL and the
     * network service as they are.
     */
    fun ensureHasContext(context: Context) {
        this.context = context.applicationContext
        if (DbManager.get() == null) DbManager.create(context.applicationContext)
    }

    @JvmStatic
    fun get(): UcamsManager {
        // Uses the context saved by create or ensureHasContext. Before either has run, that
        // context is still null when it is handed to DbManager.create.
        if (DbManager.get() == null) DbManager.create(context)
        return this
    }

    fun hasUrl(): Boolean {
        return connectUrl.isNullOrEmpty().not()
    }

    /**
     * True only once both the context and the database exist, meaning create or ensureHasContext
     * has run.
     */
    fun isReady(): Boolean {
        return context != null && DbManager.get() != null
    }

    fun addLogCatcher(logCatcher: LogCatcher) {
        // Sends logging through Utils.catcher, which replaces any catcher set before, since only
        // one is held.
        Utils.catcher = logCatcher
    }

    /**
     * Built on first use and then shared by every scope, so all requests go through one helper and
     * its protocol state.
     */
    private val networkHelper by lazy {
        NetworkHelper()
    }

    /**
     * A plain ArrayList. Rename and favourite changes call into it on whatever thread made the
     * change, which is an IO thread of networkScope for the callback variants.
     */
    private val camerasChangeListeners: MutableList<CamerasChangeListener> = ArrayList()

    /**
     * Слушатель для получения событий множества камер
     */
    interface CamerasChangeListener {

        /**
         * Вызывается, когда изменилось имя камеры
         * @param cameraNumber - номер камеры
         * @param newName - новое имя камеры
         */
        fun onRenamed(cameraNumber: String, newName: String) {
        }

        /**
         * Вызывается, когда у камер поменялось состояние избранного
         * @param cameraNumbers - Лист номеров камер на которых поменяли состояние избранного
         * @param isAdded - Добавлено - true или удалено - false
         * */
        fun onFavoriteChanged(cameraNumbers: List<String>, isAdded: Boolean) {
        }
    }

    /**
     * ArrayList.add allows duplicates, so a listener added twice is told of each change twice, and
     * one remove call takes away only one of those entries.
     */
    fun addFavoriteCamerasChangeListener(camerasChangeListener: CamerasChangeListener) {
        camerasChangeListeners.add(camerasChangeListener)
    }

    fun removeCamerasChangeListener(camerasChangeListener: CamerasChangeListener) {
        camerasChangeListeners.remove(camerasChangeListener)
    }

    /**
     * Told by BarrierScope.addRemoveBarriersFav after the cached barriers have been updated.
     */
    private val barrierChangeListeners: MutableList<BarrierChangeListener> = ArrayList()

    fun interface BarrierChangeListener {
        fun onFavouriteChanged()
    }

    fun addFavouriteBarriersChangeListener(barrierChangeListener: BarrierChangeListener) {
        barrierChangeListeners.add(barrierChangeListener)
    }

    fun removeFavouriteBarriersChangeListener(barrierChangeListener: BarrierChangeListener) {
        barrierChangeListeners.remove(barrierChangeListener)
    }

    /**
     * Интерфейс коллбэка выполнения повторной аутентификации пользователя
     */
    fun interface NeedAuth {
        fun onUcamsReloginRequired(login: String, isFatal: Boolean): String?
    }

    /**
     * runBlocking holds the calling thread until the helper reports its protocol, so every caller
     * of getProtocol or getProtocolString blocks, even inside a coroutine.
     */
    fun getProtocol(): NetworkHelper.Protocol = runBlocking {
        networkHelper.getCurrentProtocol()
    }

    /**
     * HTTP and HTTPS map directly. COMPOSITE gives "https" unless forFlussonic is true, in which
     * case it gives "http". Events pass true, so under COMPOSITE they are stored with "http".
     */
    fun getProtocolString(forFlussonic: Boolean): String {
        return when (getProtocol()) {
            NetworkHelper.Protocol.HTTP -> "http"
            NetworkHelper.Protocol.HTTPS -> "https"
            NetworkHelper.Protocol.COMPOSITE ->
                if (forFlussonic.not())
                    "https"
                else
                    "http"
        }
    }

    interface LogCatcher {
        fun onLog(log: String)

        fun onLog(log: String, e: Exception?)
    }

    /**
     * Each with* method returns the nested singleton object; the scopes hold no state per call.
     */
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

    /**
     * SupervisorJob makes a failure in one launched callback task leave the others and the scope
     * itself running. Dispatchers.IO suits the blocking network and database work those tasks do.
     */
    private val networkScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Hands back the live list, not a copy, so changes the caller makes affect which listeners are
     * told.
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

    /**
     * Picks the URL form that getStreamURL builds.
     */
    enum class StreamType {
        STREAM_TYPE_HLS,          //HLS
        STREAM_TYPE_RTSP,         //RTSP
        STREAM_TYPE_LLHLS,        //Low latency HLS
    }

    /**
     * Barriers are cached in the database as entities and turned back into Barrier objects through
     * the mapper classes on every read and write, so callers never see entities.
     */
    object BarrierScope {
        /**
         * Reads every cached barrier, whichever page or user loaded it.
         */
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

        /**
         * Returns null when no cached barrier holds that camera number.
         */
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
            // Result.map passes a failed request through unchanged, so only a successful, empty
            // reply falls back to the entrance direction. When there are several results, only the
            // first one's direction is used.
            networkHelper.getCameraDirectionInfo(cameraNumber, token, page).let { resultDI ->
                return resultDI.map { cameraDirectionResponse: CameraDirectionResponse ->
                    if (cameraDirectionResponse.results.isNotEmpty()) {
                        return@map cameraDirectionResponse.results.first().cameraDirection
                    } else {
                        return@map CameraDirectionEnum.ENTRANCE.direction
                    }
                }
            }
        }

        /**
         * Only the requested page is fetched. Parsing runs inside mapCatching, so a bad module id
         * or JSON shape turns into a failed Result and the cache stays as it was. On success the
         * whole cache is removed before the new list is added, so barriers from earlier pages or
         * older replies are gone afterwards.
         */
        suspend fun loadBarriers(
            ucamsToken: String?,
            page: Int = 1,
            barrierCallback: Callback.BarrierCallback? = null
        ): Result<List<Barrier>> = coroutineScope {
            networkHelper.loadBarriers(ucamsToken, page).mapCatching { parseBarrierResult(it, ucamsToken.orEmpty(), page) }.onSuccess { barriers ->
                removeBarriersDao()
                addBarriers(barriers)
            }
        }

        /**
         * Favourites are matched against cached barriers. When the cache is empty, page 1 is
         * loaded first, and a failure there is thrown by getOrThrow and caught by mapCatching, so
         * the call fails as a whole. A match needs both id and moduleId to agree, so a device
         * barrier with a null moduleId matches only a favourite entry whose moduleId is also null.
         * Favourites with no cached barrier are dropped, and no cached barrier is marked as
         * non-favourite here.
         */
        suspend fun loadFavBarriers(
            ucamsToken: String?,
            page: Int = 1
        ): Result<List<Barrier>> =
            supervisorScope {
                networkHelper.loadFavBarriers(ucamsToken).mapCatching { response ->
                    val barriers = getBarriersDao().ifEmpty { loadBarriers(ucamsToken).getOrThrow() }
                    response.results.mapNotNull { fav ->
                        barriers.firstOrNull { it.id == fav.deviceId && it.moduleId == fav.moduleId }
                            ?.copy(isFavourite = true)
                    }
                }.onSuccess { favBarriers ->
                    favBarriers.forEach { updateBarrier(it) }
                }
            }

        /**
         * False both for a barrier that is not cached and for one that is not a favourite.
         */
        fun isBarrierFav(barrierID: Int): Boolean {
            return getBarrierByIdDao(barrierID)?.isFavourite == true
        }

        /**
         * filter runs one request per barrier, one after another. The list returned holds only the
         * barriers whose request succeeded, with the flag set to toAdd, and those are written to
         * the cache. Listeners are told every time, even when nothing succeeded.
         */
        suspend fun addRemoveBarriersFav(
            ucamsToken: String?,
            barriers: List<Barrier>,
            toAdd: Boolean
        ): List<Barrier> =
            coroutineScope {
                barriers.filter { networkHelper.addRemoveBarrierFav(ucamsToken, it.id, it.moduleId, toAdd).isSuccess }
                    .map { it.copy(isFavourite = toAdd) }.also { updatedBarriers ->
                    updatedBarriers.forEach { updateBarrier(it) }
                    barrierChangeListeners.forEach { it.onFavouriteChanged() }
                }
            }

        /**
         * Парсер результата запроса списка шлагбаумов
         * @param barrierResponseModel ответ с шлагбаумами для парсинга
         * @return обработанный ответ с шлагбаумами
         */
        internal suspend fun parseBarrierResult(
            barrierResponseModel: BarrierResponse,
            token: String,
            page: Int
        ): List<Barrier> {
            // Each module id listed on a barrier gives one Barrier for every module in
            // extra.module with that id. A barrier with moduleIds ["3","5"], both found in extra,
            // becomes two entries with the same id and moduleId 3 and 5. An active barrier starts
            // OPENED and any other starts DISABLED.
            val barriers: MutableList<Barrier> = mutableListOf()
            for (barrierModel in barrierResponseModel.results) {
                val state =
                    if (barrierModel.isActive) StateOpenButton.OPENED else StateOpenButton.DISABLED
                // Module ids that have no entry in extra.module add nothing. A non-numeric id
                // makes toInt throw, which fails the whole parse.
                if (barrierModel.moduleIds.isNotEmpty()) {
                    for (moduleId in barrierModel.moduleIds) {
                        val moduleIdInt = moduleId.toInt()
                        for (moduleModel in barrierResponseModel.extra.module) {
                            if (moduleModel.id == moduleIdInt) {
                                barriers.add(
                                    Barrier(
                                        barrierModel.id,
                                        getModuleCameras(moduleModel),
                                        state,
                                        barrierModel.title,
                                        BarrierTypeControlEnum.MODULE,
                                        moduleIdInt,
                                        0,
                                        false
                                    )
                                )
                            }
                        }
                    }
                } else {
                    // A barrier with no modules is handled as a device, and its camera order costs
                    // one direction request. Requests are made one barrier at a time.
                    barriers.add(
                        Barrier(
                            barrierModel.id,
                            getDeviceCameras(barrierModel, token, page),
                            state,
                            barrierModel.title,
                            BarrierTypeControlEnum.DEVICE,
                            null,
                            0,
                            false
                        )
                    )
                }
            }
            return barriers
        }

        /**
         * Метод выгрузки номеров камер с модулей
         * @param barrierModuleModel - модель вспомогательных модулей шлагбаума
         * @return Номера камер
         */
        private fun getModuleCameras(barrierModuleModel: BarrierModuleModel): List<String> {
            // Yields zero to two numbers, loop0 first and then loop1, skipping whichever is null.
            val cameras: MutableList<String> = mutableListOf()
            if (barrierModuleModel.loop0CameraNumber != null) {
                barrierModuleModel.loop0CameraNumber?.let { cameras.add(it) }
            }
            if (barrierModuleModel.loop1CameraNumber != null) {
                barrierModuleModel.loop1CameraNumber?.let { cameras.add(it) }
            }
            return cameras
        }

        /**
         * Метод выгрузки номеров камер с устройств
         * @param barrierDeviceModel - модель оборудования шлагбаума
         * @return Номера камер
         */
        private suspend fun getDeviceCameras(
            barrierDeviceModel: BarrierDeviceModel,
            token: String,
            page: Int
        ): List<String> {
            // The order depends only on the direction of the first camera. An ENTRANCE answer
            // reverses the list: ["A","B"] becomes ["B","A"]. An empty server reply also counts as
            // ENTRANCE, while a failed request gives null and keeps the order as it is.
            if (barrierDeviceModel.cameraNumbers.isEmpty()) {
                return emptyList()
            }
            val cameraNumber = barrierDeviceModel.cameraNumbers.first()
            val result = getCameraDirectionInfo(cameraNumber, token, page).getOrNull()
            return if (result == CameraDirectionEnum.ENTRANCE.direction) {
                barrierDeviceModel.cameraNumbers.reversed()
            } else {
                barrierDeviceModel.cameraNumbers
            }
        }

        /**
         * Запрос для открытия шлагбаума
         * @param login Логин пользователя
         * @param deviceId ID оборудования
         * @param moduleId ID модуля
         * @return Результат открытия шлагбаума
         */
        suspend fun openBarrier(login: String?, deviceId: Int, moduleId: Int?): Result<Any> {
            // The token comes from the stored user for login. With no such user, no request is
            // sent.
            val user: UcamsUser? = withUser().getUser(login)
            if (user != null) {
                return networkHelper.openBarrier(user.token, deviceId, moduleId)
            }
            return Result.failure(Exception("user NULL"))
        }

        /**
         * Метод для загрузки данных о временных ссылках для открывания шлагбаумов
         * @return временные ключ-ссылки для открывания шлагбаумов
         */
        suspend fun loadBarrierTemporaryLinks(
            token: String?,
            barrier: Barrier?
        ): Result<List<BarrierTemporaryKey>> {
            // Both checks return a failure before any request is built. The Result carries the
            // response's results list, and errors and exceptions are logged on their way into the
            // failure.
            Utils.printInfo("-- loadBarrierTemporaryLinks -- Загрузка ключ-ссылок для шлагбаума")

            if (token == null) {
                Utils.printError("-- loadBarrierTemporaryLinks -- Ошибка. Отсутствует токен авторизации")
                return Result.failure(Exception("UCAMS token null"))
            }
            if (barrier == null) {
                Utils.printError("-- loadBarrierTemporaryLinks -- Ошибка. Пустые поля")
                return Result.failure(Exception("Ошибка. Пустые поля"))
            }

            val jsonBody = constructBarrierTemporaryLinksPayload(barrier)

            val result =
                Network.getDataAPI()
                    .loadBarrierTemporaryLinks(token, jsonBody)
                    .mapSuccess { response -> response.results }
                    .onFailure { code, message, _ ->
                        Utils.printError("-- loadBarrierTemporaryLinks -- Ошибка $code: $message")
                    }
                    .onException { exception ->
                        Utils.printError("-- loadBarrierTemporaryLinks -- Исключение: ${exception.message}")
                    }
                    .toResult()

            return result
        }

        /**
         * Метод для конструирования тела запроса на получения информации о временных ссылках для открывания шлагбаумов
         * @param barrier шлагбаум
         */
        private fun constructBarrierTemporaryLinksPayload(barrier: Barrier): JsonObject {
            // Asks for page 1 only, with PAGE_BARRIERS_SIZE rows, so keys beyond that count are
            // not returned. The filter uses the device id alone and not moduleId.
            val jsonBody = JsonObject()

            jsonBody.addProperty("page", 1)
            jsonBody.addProperty("page_size", Constants.PAGE_BARRIERS_SIZE)
            jsonBody.add("order_by", JsonArray().apply {
                add(JsonObject().apply { // sort by id ascending
                    addProperty("field", "id")
                    addProperty("direction", "asc")
                })
            })
            jsonBody.add("fields", JsonArray().apply {
                add("id")
                add("link")
                add("device_id")
                add("title")
                add("device_title")
                add("end_date")
            })
            jsonBody.add("filters", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("field", "device_id")
                    addProperty("lookup", "in")
                    add("argument", JsonArray().apply {
                        add(barrier.id)
                    })
                    addProperty("exclude", false)
                })
            })
            jsonBody.add("extra", JsonArray())
            jsonBody.addProperty("search", "")

            return jsonBody
        }

        /**
         * The dates go out exactly as the caller formatted them. For a device barrier moduleId is
         * null, and Gson's addProperty then writes a JSON null for module_id. A successful
         * response is reduced to Unit.
         */
        suspend fun createBarrierTemporaryLink(token: String?, barrier: Barrier?, dates: Pair<String, String>): Result<Unit> {
            Utils.printInfo("-- createBarrierTemporaryLink -- Создание ключ-ссылки для шлагбаума")

            if (token == null) {
                Utils.printError("-- createBarrierTemporaryLink -- Ошибка. Отсутствует токен авторизации")
                return Result.failure(Exception("UCAMS token null"))
            }
            barrier ?: run {
                val errorMessage = "Ошибка. Пустые поля"
                Utils.printError("-- createBarrierTemporaryLink -- $errorMessage")
                return Result.failure(Exception(errorMessage))
            }
            val jsonBody = JsonObject().apply {
                addProperty("module_id", barrier.moduleId)
                addProperty("device_id", barrier.id)
                addProperty("start_date", dates.first)
                addProperty("end_date", dates.second)
                addProperty("title", barrier.title)
            }
            return Network.getDataAPI()
                .createBarrierTemporaryLink(token, jsonBody)
                .mapSuccess { }
                .onFailure { code, message, _ ->
                    Utils.printError("-- createBarrierTemporaryLink -- $code $message")
                }
                .onException {
                    Utils.printError("-- createBarrierTemporaryLink -- ${it.localizedMessage}")
                }
                .toResult()
        }
        /**
         * The single key id is wrapped in an "ids" array, the form the delete request body takes.
         */
        suspend fun deleteBarrierTemporaryLink(token: String?, keyId: Int): Result<Unit> {
            Utils.printInfo("-- deleteBarrierTemporaryLink -- Удаление ключ-ссылки для шлагбаума")

            if (token == null) {
                Utils.printError("-- deleteBarrierTemporaryLink -- Ошибка. Отсутствует токен авторизации")
                return Result.failure(Exception("UCAMS token null"))
            }
            val jsonBody = JsonObject().apply {
                add("ids", JsonArray().apply {
                    add(keyId)
                })
            }
            return Network.getDataAPI()
                .deleteBarrierTemporaryLink(token, jsonBody)
                .mapSuccess { }
                .onFailure { code, message, _ ->
                    Utils.printError("-- deleteBarrierTemporaryLink -- $code $message")
                }
                .onException {
                    Utils.printError("-- deleteBarrierTemporaryLink -- ${it.localizedMessage}")
                }
                .toResult()
        }
    }

    // CameraScope runs the user-bound camera requests (loading, sorting, renaming,
    // setup, reboot, firmware upgrade and configuration).
    object CameraScope {
        private var searchQueryJob: Deferred<List<CameraModel>?>? = null

        /**
         * With no user, the callback gets 701 and the Result fails. A CameraLoadingError passes on
         * its own code and message, and any other failure, including a parse error, gives 700. The
         * sort falls back to CAM_ORDER_ADDRESS_ASC. Parsed cameras are added to the cache without
         * clearing it first. When page.next is JSON null, the callback receives -1 and the Triple
         * holds null for next; previous is handled the same way.
         */
        suspend fun loadPrivateCameras(
            login: String?,
            groups: List<Int>?,
            page: Int,
            sort: CameraSorting?,
            callback: Callback.CameraListCallback?
        ): Result<Triple<List<CameraModel>?, Int?, Int?>> {
            val user = withUser().getUser(login) ?: run {
                callback?.onError(701, "User Null")
                return Result.failure(Exception("User NULL"))
            }

            return networkHelper.loadPrivateCameras(
                user.token,
                groups,
                false,
                page,
                sort?.title ?: CameraSorting.CAM_ORDER_ADDRESS_ASC.title
            )
                .mapCatching { result ->
                    val resultArray = result.asJsonObject.getAsJsonArray("results")
                    val cameras = mutableListOf<CameraModel>()
                    for (i in resultArray) {
                        parseCamera(i, login)?.also { cameras.add(it) }
                    }
                    // Sets owner to the login as given; parseCamera already did the same.
                    cameras.forEach {
                        it.owner = login
                    }
                    DbManager.get().camerasClass.insertPrivateCameras(cameras)
                    val nextPage = result.asJsonObject["page"].asJsonObject["next"]
                    val next = if (nextPage.isJsonNull) null else nextPage.asInt
                    val prevPage = result.asJsonObject["page"].asJsonObject["previous"]
                    val previous = if (prevPage.isJsonNull) null else prevPage.asInt
                    callback?.onSuccess(cameras, if (nextPage.isJsonNull) -1 else nextPage.asInt)
                    Triple(cameras, previous, next)
                }
                .onFailure {
                    if (it is CameraLoadingError) callback?.onError(it.responseCode, it.responseMessage)
                    else callback?.onError(700, it.localizedMessage)
                }
        }

        /**
         * Returns whatever earlier private or favourite loads put into the cache, with no request.
         */
        fun getCachedPrivateCameras(): List<CameraModel> {
            return DbManager.get().camerasClass.getPrivateCameras()
        }

        /**
         * Only page 1 of favourites, in the user's sort order, is loaded. Both a missing user and
         * a failed request give an empty list, so the caller cannot tell an error from having no
         * favourites.
         */
        suspend fun loadFavCameras(login: String?): List<CameraModel> {
            return withUser()
                .getUser(login)
                ?.run {
                    networkHelper.loadPrivateCameras(token, null, true, 1, CameraSorting.CAM_ORDER_USER.title)
                        .mapCatching {
                            val resultArray = it.asJsonObject.getAsJsonArray("results")
                            val cameras = mutableListOf<CameraModel>()
                            for (i in resultArray) {
                                parseCamera(i, login)?.also { cameras.add(it) }
                            }
                            DbManager.get().camerasClass.insertPrivateCameras(cameras)
                            cameras
                        }
                        .onFailure {
                            Utils.printError("loadFavCameras :: ${it.localizedMessage}")
                        }
                        .getOrDefault(emptyList())
                }
                ?: run {
                    Utils.printError("loadFavCameras :: User NULL")
                    emptyList()
                }
        }

        /**
         * Unlike loadFavCameras, this gives the caller the failure and lets it ask for any page.
         * Each parsed page is added to the cache.
         */
        suspend fun loadFavCamerasPaged(login: String, page: Int): Result<List<CameraModel>> {
            val user = withUser().getUser(login)
                ?: return Result.failure<List<CameraModel>>(NullPointerException("User NULL")).also { Utils.printError("loadFavCamerasPaged :: User NULL") }

            return with(networkHelper) {
                loadPrivateCameras(
                    user.getToken(),
                    null,
                    true,
                    page,
                    CameraSorting.CAM_ORDER_USER.getTitle()
                ).mapCatching { response ->
                    val results =
                        response.asJsonObject.getAsJsonArray("results").mapNotNull { parseCamera(it, login) }
                    DbManager.get().getCamerasClass().insertPrivateCameras(results)
                    results
                }
            }
        }

        /**
         * Sends the complete new order of favourite camera numbers in one request.
         */
        suspend fun sortFavCameras(login: String?, sortedCamerasList: List<String>): Result<Unit> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            return networkHelper.newSortFavCameras(user.getToken(), sortedCamerasList)
        }

        /**
         * Listeners hear of the new name only after the server accepted it, on the thread of the
         * calling coroutine.
         */
        suspend fun renameCamera(
            login: String,
            newName: String,
            cameraNumber: String
        ): Result<Unit> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            return networkHelper.renameCamera(user.getToken(), newName, cameraNumber).also {
                if (it.isSuccess) {
                    for (listener in camerasChangeListeners) {
                        listener.onRenamed(cameraNumber, newName)
                    }
                }
            }
        }

        /**
         * The user lookup happens on the calling thread; the request and the callback then run on
         * networkScope.
         */
        fun renameCamera(
            login: String?,
            newName: String,
            cameraNumber: String,
            result: Callback.Result
        ) {
            val user = withUser().getUser(login) ?: return

            networkScope.launch {
                renameCameraRequest(user, newName, cameraNumber, result)
            }
        }

        /**
         * The suspend overload looks the user up again through the stored username.
         */
        private suspend fun renameCameraRequest(user: UcamsUser, newName: String, cameraNumber: String, result: Callback.Result) {
            renameCamera(user.username, newName, cameraNumber)
                .onSuccess { result.onSuccess(newName) }
                .onFailure { result.onError(it) }
        }

        suspend fun getCameraSetup(login: String?, cameraNumber: String): Result<CameraSettings> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            return networkHelper.getCameraSetup(user.getToken(), cameraNumber)
        }

        suspend fun rebootCamera(login: String, cameraNumber: String): Result<Unit> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            return networkHelper.rebootCamera(user.getToken(), cameraNumber)
        }

        /**
         * Another name for rebootCamera.
         */
        suspend fun reboot(login: String, cameraNumber: String): Result<Unit> = rebootCamera(login, cameraNumber)

        suspend fun upgradeCamera(login: String, cameraNumber: String): Result<Unit> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            return networkHelper.upgradeCameraFirmware(user.getToken(), cameraNumber)
        }

        suspend fun configureCamera(
            login: String,
            cameraNumber: String,
            cameraSettings: CameraSettings
        ): Result<Unit> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            return networkHelper.configureCamera(user.getToken(), cameraNumber, cameraSettings)
        }

        // region :: MOTION CONTROL


        suspend fun cameraMotionControl(
            login: String, cameraMotionRequest: CameraMotionRequestDTO
        ): Result<Any?> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            return networkHelper.cameraMotionControl(user.token, cameraMotionRequest)
        }

        // endregion

        /**
         * Добавление камер в избранное (корутина)
         * @param token - токен авторизации
         * @param camerasList - лист номеров
         * @return лист номеров камер, которые получилось добавить, при ошибке вернет пустой лист
         * */
        internal suspend fun addFavCameras(token: String, camerasList: List<String>): List<String> {
            // All cameras are requested at once with async inside supervisorScope, so one failed
            // call does not cancel the rest. awaitAll keeps the order of camerasList. If
            // ["1","2","3"] are sent and "2" fails, the result is ["1","3"], and only those go to
            // the database and to listeners. When none succeed, the database and listeners are not
            // touched.
            return supervisorScope {
                val added = camerasList.map { cameraNumber ->
                    async {
                        if (networkHelper.addToFav(token, cameraNumber).isSuccess) cameraNumber else null
                    }
                }.awaitAll().filterNotNull()
                if (added.isNotEmpty()) {
                    DbManager.get().camerasClass.updateFav(added, true)
                    camerasChangeListeners.forEach { listener ->
                        listener.onFavoriteChanged(added, true)
                    }
                }
                added
            }
        }

        /**
         * Убрать камеры из избранного
         * @param token - токен сессии
         * @param camerasList - список камер, которые надо удалить из избранного
         * @return успех или ошибка
         * */
        private suspend fun removeFavCameras(token: String, camerasList: List<String>): Result<Unit> {
            // A single request removes the whole list, so it either fails as a whole or succeeds
            // for every camera.
            val result = networkHelper.removeFromFav(token, camerasList)
            // Если удача, обновляем избранное в БД и оповещаем слушателей
            if (result.isSuccess) {
                DbManager.get().camerasClass.updateFav(camerasList, false)
                camerasChangeListeners.forEach { listener ->
                    listener.onFavoriteChanged(camerasList, false)
                }
            }
            return result
        }

        /**
         * Добавляет камеры в избранное или удаляет их из избранного
         *
         * @param login Логин авторизованного юзера
         * @param camerasList Лист номеров камер
         * @param toAdd Если true, то добавляет в избранное, если false - удаляет
         * @return При успехе - лист номеров камер. Если не все камеры добавились в избранное,
         * возвращается ошибка с номерами камер, которые не получилось добавить. Если не получилось
         * удалить камеры, возвращается ошибка. Если юзер не найден, возвращается ошибка "User NULL".
         * */
        suspend fun addRemoveFavCameras(
            login: String?, camerasList: List<String>, toAdd: Boolean
        ): Result<List<String>> {
            // Removal returns success with the list given. For addition, success needs the added
            // list to equal camerasList, which is true only when every request succeeded, since
            // order is kept. Otherwise the error message names the cameras that failed, separated
            // by spaces; in the example above that is "2".
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            // Удаление
            if (!toAdd) {
                val result = removeFavCameras(user.token, camerasList)
                return if (result.exceptionOrNull() == null) {
                    Result.success(camerasList)
                } else {
                    Result.failure(Exception("addRemoveFavCameras :: Не получилось удалить камеры"))
                }
            }
            // Добавление
            else {
                /**
                 * Добавляем камеры в избранное
                 * @param camerasList лист номеров камер для добавления в избранное
                 * @return лист номеров камер, которые получилось добавить, при ошибке вернет пустой лист
                 * */
                val addSuccessfully = addFavCameras(user.token, camerasList)

                // Если все камеры добавились в избранное
                return if (addSuccessfully == camerasList) {
                    Result.success(addSuccessfully)
                } else {
                    // Проверяем, какие камеры не получилось добавить в избранное
                    val errorCameras = camerasList.filter { !addSuccessfully.contains(it) }
                    val errorCamerasString = errorCameras.joinToString(" ")
                    Result.failure(Exception("addRemoveFavCameras :: Не были добавлены камеры: $errorCamerasString"))
                }
            }
        }

        /**
         * After launch, the callback only ever gets onSuccess, with true or false; onError is used
         * only for a missing user, code 701.
         */
        fun addRemoveFavCameras(
            login: String?, camerasList: List<String>, toAdd: Boolean, result: Callback.CallbackIs?
        ) {
            val user = withUser().getUser(login)
            if (user == null) {
                result?.onError(701, "User NULL")
                return
            }
            networkScope.launch {
                val isSuccess = if (toAdd) addFavCameras(user.token, camerasList) == camerasList
                else removeFavCameras(user.token, camerasList).isSuccess
                result?.onSuccess(isSuccess)
            }
        }

        /**
         * Загрузить детальную информацию по камере
         * @param login - логин авторизованного юзера
         * @param cameraNumber - Номер камеры
         * @param fullInfo - Игнорировать время жизни токена, и принудительно обновить данные
         * @return камера или ошибка
         * */
        suspend fun loadCameraDetails(
            login: String?, cameraNumber: String, fullInfo: Boolean
        ): Result<CameraModel> {

            // Если user NULL (не авторизован) то всё по нулям
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            // Проверяем есть ли камеры в базе данных (если не принудительное обновление)
            if (!fullInfo) {
                // Unless fullInfo is set, a cached camera is returned with no request whenever
                // Utils.checkJWT on its live token is above zero.
                val camera = DbManager.get().camerasClass.getCameraByNumber(cameraNumber)

                if (camera != null) {
                    // Если токен не протух то возвращаем нашу камеру
                    val camWithoutProtected = Utils.checkJWT(camera.tokenLive) > 0
                    if (camWithoutProtected) return Result.success(camera)
                }
            }
            // Если токен протух или камеры нет в базе данных или установлен флаг полного обновления
            return networkHelper.loadCamerasDetail(user.token, listOf(cameraNumber)).mapCatching { body ->
                var camera: CameraModel? = null

                // Only the first result is used, parsed and cached. An empty results array ends in
                // a NullPointerException, which mapCatching turns into a failure.
                val results = body.asJsonObject.getAsJsonArray("results")
                if (results.size() > 0) {
                    camera = parseCamera(results.get(0), login)
                    DbManager.get().camerasClass.insertPrivateCamera(camera)
                }
                camera ?: throw NullPointerException("Камера NULL")
            }
        }

        /**
         * Every failure reaches the callback with code -1 and the message, or an empty string when
         * there is none.
         */
        fun loadCameraDetails(
            login: String?, cameraNumber: String, fullInfo: Boolean, result: Callback.CameraCallback?
        ) {
            val user = withUser().getUser(login)
            if (user == null) {
                result?.onError(701, "User NULL")
                return
            }

            networkScope.launch {
                loadCameraDetails(login, cameraNumber, fullInfo).fold(
                    { camera -> result?.onSuccess(camera) },
                    { error -> result?.onError(-1, error.message ?: "") }
                )
            }
        }

        // region :: ПОИСК КАМЕР
        /**
         * Поиск камер по заголовку или номерам
         *
         * @param cameraTitle Поиск по заголовку
         * @param cameraNumbers Поиск по номерам
         * */
        fun searchCameras(
            cameraTitle: String?,
            cameraNumbers: List<String>,
        ): List<CameraPublic> {

            // Searches the cache only and returns an empty list when the database does not exist.
            if (DbManager.get() == null) return emptyList()
            return DbManager.get().camerasClass.searchCameras(cameraTitle, cameraNumbers)
        }

        fun getCamerasWithAnalytics(): List<String> {
            return DbManager.get().camerasClass.getCamerasPrivateWithAnalytics()
        }

        /**
         * Загрузить детальную информацию по списку уникальных камер
         * @param login - логин авторизованного юзера
         * @param cameraNumbers - Номера камер
         * @return список камер в порядке номеров cameraNumbers или ошибка
         * */
        suspend fun loadCamerasListDetails(
            login: String, cameraNumbers: List<String>
        ): Result<List<CameraModel>> {
            // Если user NULL (не авторизован) то всё по нулям
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            // The output follows the order of cameraNumbers, not the server's. Numbers the server
            // did not return are dropped, and a number asked for twice appears twice. For a
            // request of ["B","A"] answered with [A, B], the result is [B, A]. Only this reordered
            // list is cached.
            return networkHelper.loadCamerasDetail(user.token, cameraNumbers).mapCatching { body ->
                val newList = mutableListOf<CameraModel>()

                val results = body.asJsonObject.getAsJsonArray("results")
                val cameras = results.map { parseCamera(it, login) }

                for (cameraNumber in cameraNumbers) for (cam in cameras) if (cameraNumber == cam.number) newList.add(
                    cam
                )

                // Записываем камеры в БД
                DbManager.get().camerasClass.insertPrivateCameras(newList)
                newList
            }
        }
        // endregion

        /**
         * Полноценная загрузка камер списком
         */
        fun loadCamerasListDetails(login: String?, cameraNumbers: List<String>, result: Callback.CameraListCallback?) {
            // Both paths evaluate to Unit. When the user is missing, a null callback falls through
            // to Unit, and a present one is told 701.
            val user = withUser().getUser(login) ?: return result?.onError(701, "User NULL") ?: Unit
            networkScope.launch {
                loadCamerasListDetailsTask(user, cameraNumbers, login, result)
            }
        }

        /**
         * Results reach the callback from networkScope: a Boolean on success, and 700 on failure.
         */
        fun hasArchiveAtTime(login: String?, cameraNumber: String, time: Long, result: Callback.CallbackIs?) {
            val user = withUser().getUser(login) ?: return result?.onError(701, "User NULL") ?: Unit

            networkScope.launch {
                hasArchiveAtTimeTask(cameraNumber, user, login, result, time)
            }
        }

        /**
         * Загружает все интервалы архива по камере
         */
        suspend fun loadArchivePeriods(login: String?, cameraNumber: String): Result<List<ArchivePart>> {
            // Camera details, and with them the archive token, are fetched again when the camera
            // is not cached or when checkJWT on its archive token returns 0. A failed fetch ends
            // the call with that failure before any archive request.
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            var camera = DbManager.get().camerasClass.getCameraByNumber(cameraNumber)
            if (camera == null || Utils.checkJWT(camera.tokenArch) == 0L) {
                // Если такой камеры нет, то её надо загрузить токен для архива
                // Если такая камера ли и токен есть, то надо проверить валидность токена для архива
                // Если токен валиден то ок, и если нет, тогда получить новый
                networkHelper.loadCamerasDetail(user.token, listOf(cameraNumber)).apply {
                    if (isSuccess) {
                        getOrThrow().asJsonObject
                            .getAsJsonArray("results")
                            ?.firstOrNull()?.let { camera = parseCamera(it, login) }
                        DbManager.get().camerasClass.insertPrivateCamera(camera)
                    }
                    exceptionOrNull()?.let { return Result.failure(it) }
                }
            }

            // The first array element decides the outcome. An "error" key there is logged and
            // thrown as IndexOutOfBoundsException, so the Result fails.
            return networkHelper.loadArchiveRecordStatus(camera, 0, 0).mapCatching { obj ->
                if (obj.asJsonArray.first().asJsonObject.has("error")) {
                    Utils.printError(":: loadArchivePeriods ::  ERROR - " + obj.asJsonArray[0].asJsonObject["error"].asString)
                    throw IndexOutOfBoundsException("Empty range")
                }

                obj.asJsonArray.first()
                    .asJsonObject["ranges"].asJsonArray
                    .mapNotNull {
                        // "from" is in seconds and ArchivePart needs milliseconds. A range with
                        // from 1700000000 and duration 60 becomes fromMs 1700000000000 with 60 s.
                        // Ranges of 3 seconds or less are dropped by takeIf.
                        val fromRaw = it.asJsonObject["from"].asLong * 1000
                        val durationSec = it.asJsonObject["duration"].asInt.toLong()
                        ArchivePart(fromRaw, durationSec, camera!!.timezone).takeIf { period ->
                            (period.durationSec > 3)
                        }
                    }
            }
        }

        /**
         * Получение камеры из БД
         */
        fun getCameraByNumber(cameraNumber: String): CameraModel? {
            // Returns null when the database does not exist, so it can be called before create.
            if (DbManager.get() == null) return null
            return DbManager.get().camerasClass.getCameraByNumber(cameraNumber)
        }

        /**
         * Получение камеры из БД по ее номеру из общего списка
         */
        fun getPublicCameraByNumber(cameraNumber: String): CameraPublic? =
            DbManager.get().camerasClass.getPublicCameraByNumber(cameraNumber)

        /**
         * Обновление итема камерой в БД
         */
        fun updateCamera(cameraModel: CameraModel?) {
            DbManager.get().camerasClass.updateCamera(cameraModel)
        }

        /**
         * Загрузка списка камер по их паблик группам
         */
        suspend fun loadPublicCamerasByGroups(login: String?, groupIds: List<Int>): Result<List<CameraPublic>> {
            // A failed request is returned as it is. For each camera with a positive marker id and
            // no cached marker bitmap, the marker is downloaded, decoded and saved, one at a time.
            // A marker failure is only logged. The public cameras table is then cleared and filled
            // with the new list, so cameras of groups not asked for are lost.
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            return networkHelper.loadCamerasByGroup(user.token, groupIds).apply {
                if (!isSuccess) return this

                getOrThrow().also { list ->
                    for (camera in list) {
                        if (camera.markerId > 0 && withMedia().getBitmapMarker(camera.markerId) == null) {
                            try {
                                val response = networkHelper.loadCameraMapMarker(camera.markerId)
                                val responseBody = response.getOrNull() ?: throw NullPointerException()
                                val bmp = BitmapFactory.decodeStream(responseBody.byteStream())
                                withMedia().saveMapMarkerToFile(bmp, camera.markerId.toString())
                            } catch (e: Exception) {
                                Utils.printError("Не удалось сохранить маркер")
                            }
                        }
                    }

                    DbManager.get().camerasClass.clearAndInsertPublicCameras(list)
                }
            }
        }

        /**
         * Поиск камер на сервере
         */
        suspend fun searchCamerasOnServer(login: String?, query: String?): Result<List<CameraModel>> = supervisorScope {
            // supervisorScope keeps a failing child from cancelling the caller's scope; the work
            // is one sequential task.
            searchCamerasOnServerTask(login, query)
        }

        fun searchCamerasOnServer(login: String?, query: String?, result: Callback.CameraListCallback?) {
            networkScope.launch {
                searchCamerasOnServerCallbackTask(result, login, query)
            }
        }

        private suspend fun loadCamerasListDetailsTask(user: UcamsUser, cameraNumbers: List<String>, login: String?, result: Callback.CameraListCallback?) {
            loadCamerasListDetails(login ?: user.username, cameraNumbers)
                .onSuccess { result?.onSuccess(it, -1) }
                .onFailure { result?.onError(700, it.localizedMessage) }
        }

        // Есть ли запись архива на момент time (мс)
        private suspend fun hasArchiveAtTimeTask(cameraNumber: String, user: UcamsUser, login: String?, result: Callback.CallbackIs?, time: Long) {
            // The time counts as covered when it lies in a half-open range. fromMs 1000000 with
            // durationSec 10 covers 1000000 through 1009999, and 1010000 is outside.
            loadArchivePeriods(login ?: user.username, cameraNumber)
                .onSuccess { parts -> result?.onSuccess(parts.any { time >= it.fromMs && time < it.fromMs + it.durationSec * 1000 }) }
                .onFailure { result?.onError(700, it.localizedMessage ?: "") }
        }

        private suspend fun searchCamerasOnServerTask(login: String?, query: String?): Result<List<CameraModel>> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))
            return networkHelper.searchCamerasOnServer(user.token, query).mapCatching { response ->
                response.asJsonObject.getAsJsonArray("results").map { parseCamera(it, login) }
            }
        }

        private suspend fun searchCamerasOnServerCallbackTask(result: Callback.CameraListCallback?, login: String?, query: String?) {
            searchCamerasOnServerTask(login, query)
                .onSuccess { result?.onSuccess(it, -1) }
                .onFailure { result?.onError(700, it.localizedMessage) }
        }

        /**
         * Парсинг камеры для хранения в БД
         */
        private fun parseCamera(cam: JsonElement, login: String?): CameraModel {
            // Gson fills the base model and the nested fields are then set by hand. A missing
            // "server", "analytics" or "inactivity_period" key throws, and callers inside
            // mapCatching turn that into a failed Result. vendor_name must match one of the two
            // strings in the when exactly, including case; anything else becomes OTHER.
            val camera = Gson().fromJson(cam, CameraModel::class.java)
            val jsonObj = cam.asJsonObject
            camera.domain = jsonObj["server"].asJsonObject["domain"].asString
            val vendorName = jsonObj["server"].asJsonObject["vendor_name"].asString

            when (vendorName) {
                "UMS" -> {
                    camera.vendor = CameraModel.CameraVendor.MANUL
                }
                "Flussonic" -> {
                    camera.vendor = CameraModel.CameraVendor.FLUSSONIC
                }
                else -> {
                    camera.vendor = CameraModel.CameraVendor.OTHER
                }
            }

            camera.domain_screenshot = jsonObj["server"].asJsonObject["screenshot_domain"].asString

            if (!jsonObj["inactivity_period"].isJsonNull) {
                val inactivity = jsonObj["inactivity_period"].asJsonObject
                camera.inactivityReason = inactivity["reason"].asString
                // The pattern needs a three-digit fraction and a literal Z. A new formatter is
                // made on every call, so no SimpleDateFormat state is shared between threads. A
                // start without a fraction fails to parse and ends in the catch below.
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }

                try {
                    // An unparsable start is printed and leaves inactivityStart as Gson set it.
                    // SimpleDateFormat reads every digit of the fraction as milliseconds, so only
                    // the first three are kept.
                    format.parse(inactivity["start"].asString.replace(Regex("(\\.\\d{3})\\d+"), "$1"))
                        ?.let { camera.inactivityStart = it.time }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                // Read after the try, so it is set even when the start date could not be parsed.
                camera.inactivityToDo = inactivity["todo"].asString
            }

            // An empty array leaves analytics as Gson set it.
            val analytics = jsonObj["analytics"].asJsonArray

            if (analytics.size() > 0) {
                val vendors = mutableListOf<String>()
                for (i in 0 until analytics.size()) {
                    analytics[i].asString.also { vendors.add(it) }
                }

                camera.analytics = vendors
            }

            // -1 marks a tariff without hours or size. A null tariff leaves all three fields as
            // Gson set them.
            if (!jsonObj["tariff"].isJsonNull) {
                val tariff = jsonObj["tariff"].asJsonObject
                camera.tariffName = if (tariff["name"].isJsonNull) null else tariff["name"].asString
                camera.tariffDvrHours = if (tariff["dvr_hours"].isJsonNull) -1 else tariff["dvr_hours"].asInt
                camera.tariffDvrSize = if (tariff["dvr_size"].isJsonNull) -1 else tariff["dvr_size"].asInt
            }

            // The login is stored as passed, without trimming. MediaScope later finds the user by
            // this owner value.
            camera.owner = login
            return camera
        }
    }

    /**
     * Функции по работе с событиями
     * */
    object EventScope{

        /**
         * Загружает события камер
         * Ошибки загрузки отдельных камер пропускаются, возвращается всё, что удалось загрузить
         * @param login - логин пользователя
         * @param cameraNumbers - список номеров камер
         * @param type - тип событий, которые нужно выгрузить (опционально). Если не указывать, то выгрузятся все доступные события.
         * @param sortDesc - сортировка по дате, по убыванию - от свежих к старым
         * @param dateStart - дата с которой начинаем выгрузку. Рекомендуется загружать последние события, дату указывать с учетом этого. Дата в UNIX формате, после 1970 года
         * @param dateEnd - дата по которую идет выгрузка. Дата в UNIX формате, после 1970 года
         * @param cleanUp - перед загрузкой удаляем из бд события камеры, которые старше dateStart
         * */
        suspend fun loadCameraEvents(login: String, cameraNumbers : List<String>, type: String?, dateStart: Long, dateEnd: Long, sortDesc: Boolean = true, cleanUp: Boolean = false) : Result<List<BaseEvent>> {
            // Cameras are handled one after another. cleanUp first deletes that camera's cached
            // events older than dateStart. Cached events in the range are always added first, and
            // fresh ones are appended after them, so the result is not sorted across sources or
            // cameras. Each camera's network Result is dropped, which is how a failure for one
            // camera is skipped. The call fails only when the user is missing.
            return withUser().getUser(login)?.let {
                val result = mutableListOf<BaseEvent>()
                cameraNumbers.forEach { camNum ->
                    if(cleanUp){
                        DbManager.get().getEventsClass().removeEventsBeforeTime(camNum, dateStart)
                    }

                    //Сразу загружаем из бд, независимо от того, что ответит сервак
                    val dbEvents = DbManager.get().getEventsClass().getEventsByTime(camNum, dateStart, dateEnd)
                    //Если загружены какие то события, то берем последнюю дату и загружаем все последнее
                    var requestDateStart = dateStart
                    if(dbEvents.isNotEmpty()){
                        // Resume the request just past the newest cached event's real time (its
                        // stored time plus EVENT_TIME_OFFSET), so events already in the database
                        // are not fetched again. For example, a newest cached time of
                        // 1700000000000 gives a request start of 1700000019000.
                        requestDateStart = dbEvents.maxOf { event -> event.time + EVENT_TIME_OFFSET + 1000 }
                    }
                    result.addAll(dbEvents)

                    networkHelper.loadEvents(it.token, camNum, type, Utils.dateTimeToISO(requestDateStart), Utils.dateTimeToISO(dateEnd), sortDesc)
                        .mapCatching { json ->
                            val resultEvents = json.asJsonObject.getAsJsonArray("results")
                            // Counts every element returned, including those whose type parseEvent
                            // does not know.
                            val resultSize = resultEvents.size()
                            Utils.printInfo(":: loadCameraEvents :: загружено $resultSize событий")

                            // Each event is written to the database as soon as it is parsed, so
                            // events parsed before a later element throws are already stored.
                            resultEvents.forEach { json ->
                                val event = parseEvent(json, type)
                                if(event != null){
                                    event.cameraNumber = camNum
                                    // getProtocolString blocks through runBlocking once for every
                                    // event.
                                    event.protocol = getProtocolString(true)
                                    // Uses 0 when the response has no "length" field.
                                    event.duration = json.asJsonObject.get("length")?.asInt ?: 0
                                    // The parsed ISO date is shifted back by EVENT_TIME_OFFSET
                                    // before it is stored; the resume point above adds it back.
                                    event.time = Utils.ISOtoLong(json.asJsonObject.get("date").asString) - EVENT_TIME_OFFSET
                                    DbManager.get().getEventsClass().addEvents(listOf(event))
                                    result.add(event)
                                }
                            }
                        }
                }
                Result.success(result)
            } ?: Result.failure(Exception("User NULL"))
        }

        /**
         * A non-null type is written into each element in place, so every element is parsed as
         * that type whatever it says itself. Only the five type strings in the when give an event,
         * and anything else gives null. When type is null and an element has no "type" field,
         * reading it throws, and loadCameraEvents' mapCatching absorbs that, ending the rest of
         * that camera's batch.
         */
        private fun parseEvent(element: JsonElement, type: String?): BaseEvent?{
            val el = element.asJsonObject
            if(type != null){
                el.addProperty("type", type)
            }
            when(el.get("type").asString){
                "motion_alarm" -> return Gson().fromJson(element, MotionEvent::class.java)
                "crowd" -> return Gson().fromJson(element, CrowdEvent::class.java)
                "thermal_vision" -> return Gson().fromJson(element, ThermalEvent::class.java)
                "car_number" -> return Gson().fromJson(element, CarNumberEvent::class.java)
                "face_recognition" -> return Gson().fromJson(element, FaseDetectionEvent::class.java)
            }
            return null
        }

        /**
         * In milliseconds, since it is added to and taken from times in milliseconds.
         */
        private const val EVENT_TIME_OFFSET = 18000L
    }

    /**
     * Функции по работе с группами
     * */
    object GroupScope{
        /**
         * Загружаем список приватных групп
         * */
        suspend fun loadPrivateGroups(login: String) : Result<List<GroupModel>>{
            // false asks for private groups, and loadPublicGroups passes true for public ones.
            return withUser().getUser(login)?.let {
                networkHelper.loadGroups(it.token, false)
            } ?: Result.failure(Exception("User NULL"))
        }
        /**
         * Загружаем список приватных групп
         * */
        fun loadPrivateGroups(login: String, result: Callback.GroupListCallback?){
            // After launch, failures reach the callback with code 0 and the message.
            val user = withUser().getUser(login)
            if(user == null) return result?.onError(701, "User NULL") ?: Unit
            networkScope.launch {
                networkHelper.loadGroups(user.token, false)
                    .onSuccess { groups -> result?.onSuccess(groups) }
                    .onFailure { e -> result?.onError(0, e.message ?: "") }
            }
        }

        /**
         * Загружаем список публичных групп
         * */
        suspend fun loadPublicGroups(login: String) : Result<List<GroupModel>>{
            return withUser().getUser(login)?.let {
                networkHelper.loadGroups(it.token, true)
            } ?: Result.failure(Exception("User NULL"))
        }
    }

    object MediaScope {

        // Длительность запрашиваемого фрагмента архива (в минутах)
        val ARCHIVE_DELTA = 40

        /**
         * Метод формирует и возвращает ссылку на скриншот с камеры
         *
         * @param camera информация о камере
         * @param smallSize значение, регулирующее размер скриншота
         * @return ссылка формата String или null в случае, если пользователь и камера указаны
         * неверно
         */
        fun getPreviewURL(camera: CameraModel?, smallSize: Boolean): String? {
            // The user is found by camera.owner. A camera with inactivityStart above zero also
            // returns null and logs the same message as a missing user. Any exception returns an
            // empty string, not null. For number "123" and smallSize the path ends in
            // "screenshots/123~600.jpg?token=" followed by the live token.
            val resultUrl: String
            return try {
                val user = DbManager.get().userClass.getUser(camera?.owner)
                if (user == null || camera == null || camera.inactivityStart > 0) {
                    Utils.printError(":: getPreviewURL :: user or camera is NULL")
                    return null
                }
                resultUrl = user.getProtocol(true) + camera.domain_screenshot + "/api/v0/" +
                        "screenshots/" + camera.number +
                        (if (smallSize) "~600" else "") +
                        ".jpg?token=" + camera.tokenLive
                resultUrl
            } catch (e: Exception) {
                "".also { Utils.printError(" cant create preview URL", e) }
            }
        }

        /**
         * Метод выполняет проверку ссылки на медиа данные: действительно ли доступны валидные
         * данные в контексте фотографий или постоянно обновляемой фотографии JPG
         *
         * @param previewURL ссылка, по которой проверяется наличие медиа данных
         * @param onCheck коллбэк с информацией о результате проверки
         */
        fun isValidImageUrl(previewURL: String, onCheck: (Boolean) -> Unit) {
            // The check runs on networkScope, so onCheck is called on an IO thread. Only a
            // response whose content type starts with "image/" counts as valid, and any exception
            // counts as invalid.
            networkScope.launch {
                val isValid = try {
                    val connection = URL(previewURL).openConnection()
                    try {
                        connection.connect()
                        connection.contentType?.startsWith("image/") == true
                    } finally {
                        (connection as? HttpURLConnection)?.disconnect()
                    }
                } catch (e: Exception) {
                    false
                }
                onCheck(isValid)
            }
        }

        /**
         * Метод возвращает bitmap, полученный из видеопотока preview.mp4 по номеру камеры
         *
         * @param login логин пользователя
         * @param cameraNumber номер камеры
         * @return bitmap или null в случае неудачи
         */
        fun getFastPreview(login: String?, cameraNumber: String?) : Bitmap? {
            // Downloads and decodes on the calling thread, so it blocks until the video has been
            // fetched and a frame extracted.
            return getPreviewFromMP4(login, cameraNumber)
        }

        /**
         * Метод формирует и возвращает ссылку видеопотока на основе переданных данных
         *
         * @param camera объект камеры, стрим которой запрашивается
         * @param streamType тип запрашиваемого стрима (HLS, LLHLS или RTSP)
         * @param streamNumber номер стрима (1, 2 или 3)
         * @return ссылка формата String, null в случае, если пользователь и камера указаны
         * неверно, или пустая строка при ошибке
         */
        fun getStreamURL(camera: CameraModel?, streamType: StreamType, streamNumber: Int): String? {
            val resultUrl: String
            return try {
                val user = DbManager.get().userClass.getUser(camera?.owner)
                if (user == null || camera == null || camera.inactivityStart > 0) {
                    Utils.printError(":: getStreamURL :: user or camera is NULL")
                    return null
                }
                resultUrl = when (streamType) {
                    StreamType.STREAM_TYPE_RTSP -> "rtsp://${camera.domain}/${camera.number}" +
                            "?token=${camera.tokenLive}&tracks=v${streamNumber}a1"
                    StreamType.STREAM_TYPE_LLHLS -> {
                        if (streamNumber != 1)
                            "rtsp://${camera.domain}/${camera.number}?token=${camera.tokenLive}" +
                                    "&tracks=v${streamNumber}a1"
                        else "${user.getProtocol(true)}${camera.domain}/${camera.number}" +
                                "/index.ll.m3u8?token=${camera.tokenLive}&tracks=v${streamNumber}a1"
                    }
                    StreamType.STREAM_TYPE_HLS -> {
                        "${user.getProtocol(true)}${camera.domain}/${camera.number}" +
                                "/index.m3u8?token=${camera.tokenLive}&tracks=v${streamNumber}a1"
                    }
                }
                resultUrl
            } catch (e: Exception) {
                Utils.printError(" cant create Stream URL", e)
                ""
            }
        }

        // Формирует ссылку на архив HLS, начиная с currentTime, длительностью не более
        // ARCHIVE_DELTA минут и не дальше timeEndFragment
        fun getArchiveUrlByTime(cameraNumber: String?,
                                currentTime: Long,
                                timeEndFragment: Long): Map<String, Any>? {
            // Returns null when the camera is not cached or has no archive token.
            val camera = DbManager.get().camerasClass.getCameraByNumber(cameraNumber)
            if (camera == null || camera.tokenArch == null) return null
            Utils.printInfo(":: getArchiveUrlByTime ::  Запрос нового адреса УРЛ")
            val delta = ARCHIVE_DELTA * 60 * 1000
            val hashMap = HashMap<String, Any>()
            // start and end are cut to whole seconds. With currentTime 1700000000000 and
            // timeEndFragment 1700000600000, end is min(1700002400000, 1700000600000) / 1000 =
            // 1700000600, so length is 600. A length under 10 s asks the URL for 200 s, while the
            // returned end stays clamped.
            val start = currentTime / 1000
            var end = (currentTime + delta).coerceAtMost(timeEndFragment) / 1000
            val length = end - start
            val archiveLength = if (length < 10) 200 else length
            // The scheme follows the user's protocol, as the live HLS address does.
            val scheme = DbManager.get().userClass.getUser(camera.owner)?.getProtocol(true) ?: "http://"
            // MANUL cameras get no "/tracks-v1a1" segment; every other vendor does.
            val url = "${scheme}${camera.domain}/${camera.number}" +
                    "${if (camera.vendor == CameraModel.CameraVendor.MANUL) "" else "/tracks-v1a1"}" +
                    "/archive-${start}-${archiveLength}.m3u8?token=${camera.tokenArch}"
            // Returned in milliseconds, but rounded down to whole seconds.
            hashMap["start"] = start * 1000
            hashMap["end"] = end * 1000
            hashMap["url"] = url
            return hashMap
        }

        /**
         * Markers go to cacheDir/markers/<name>.png. A file changed in the last 3 days (259 200
         * 000 ms) is kept and the new bitmap is thrown away; an older one is deleted and
         * rewritten. For PNG the quality argument of 100 is ignored, since the format is lossless.
         */
        internal fun saveMapMarkerToFile(picture: Bitmap?, name: String) {
            if (context == null || picture == null) return
            val directory = File(context!!.cacheDir.toString() + "/markers")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            val file = File(directory, "$name.png")
            var fOutputStream: FileOutputStream? = null
            try {
                if (file.exists()) {
                    // проверить, является ли файл устаревшим
                    if (System.currentTimeMillis() - file.lastModified() <= 3 * 24 * 60 * 60 * 1000L) {
                        return
                    }
                    // удаляем старый файл перед записью нового
                    file.delete()
                }
                fOutputStream = FileOutputStream(file)
                picture.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                try {
                    fOutputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Метод возвращает bitmap маркера камеры, полученный из файлов кэша
         *
         * @param markerId номер картинки маркера
         * @return bitmap
         */
        fun getBitmapMarker(markerId: Int): Bitmap? {
            // Returns null when the file is missing or cannot be decoded, and logs every error
            // except a missing file.
            return try {
                val f = File(context?.cacheDir.toString() + "/markers", "$markerId.png")
                BitmapFactory.decodeStream(FileInputStream(f))
            } catch (_: FileNotFoundException) {
                null
            } catch (n: NullPointerException) {
                Utils.printError("getBitmapMarker :: context NULL, ${n.localizedMessage}")
                null
            } catch (e: Exception) {
                Utils.printError("getBitmapMarker :: ${e.localizedMessage}")
                null
            }
        }

        /**
         * Uses token_d from the first result only. No results, or a null token_d, throws
         * ArchiveNotFoundException, which mapCatching turns into a failure. The URL is always
         * https. startMs 1700000000000 with durationSec 60 gives "archive-1700000000-60.mp4".
         */
        private suspend fun getArchDownloadUrl(camera: CameraModel,
                                               startMs: Long,
                                               durationSec: Int): Result<String> {
            return networkHelper.getDownloadUrlArch(camera, startMs, durationSec)
                .mapCatching {
                    val results = it.asJsonObject.getAsJsonArray("results")
                    if (results.size() > 0) {
                        if (!results.first().asJsonObject.get("token_d").isJsonNull) {
                            val token = results.first().asJsonObject.get("token_d").asString
                            "https://${camera.domain}/${camera.number}/" +
                                    "archive-${startMs / 1000}-${durationSec}.mp4?token=$token"
                        } else {
                            throw ArchiveNotFoundException()
                        }
                    } else {
                        throw ArchiveNotFoundException()
                    }
                }
        }

        // Запрашивает ссылку на скачивание фрагмента архива в формате MP4 и передаёт её в result
        fun getArchDownloadUrl(
            camera: CameraModel,
            startMs: Long,
            durationSec: Int,
            result: Callback.Result?
        ) {
            // The URL or the error reaches result from networkScope, so it arrives on an IO
            // thread.
            networkScope.launch {
                getArchDownloadUrl(camera, startMs, durationSec)
                    .onSuccess { url -> result?.onSuccess(url) }
                    .onFailure { e -> result?.onError(e) }
            }
        }

        /**
         * Returns null when the camera is not cached, the user is missing or the camera is
         * inactive. Exceptions are logged and also give null. The preview uses getProtocol(false).
         */
        private fun getPreviewFromMP4(login: String?, cameraNumber: String?): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                val camera = DbManager.get().camerasClass.getCameraByNumber(cameraNumber) ?: return null
                val user = withUser().getUser(login) ?: return null
                if (camera.inactivityStart > 0) return null
                bitmap = getPreviewFromMP4FromUrl(user.getProtocol(false) + camera.domain + "/" +
                        camera.number + "/preview.mp4?token=" + camera.tokenLive)
            } catch (e: Exception) {
                Utils.printError("getPreviewFromMP4 :: ", e)
            }
            return bitmap
        }

        // Скачивает видео во временный файл кэша и извлекает из него первый кадр
        fun getPreviewFromMP4FromUrl(url: String?): Bitmap? {
            // The first connection is used only to read the content length, and the data comes
            // from a second openStream request. The buffer matches the content length when it is
            // known and is 8192 bytes otherwise. The video is saved to a cache file named by the
            // current time in milliseconds. The closest frame at time 0 is taken, VideoToFrames is
            // the fallback when that gives null, and the file is deleted after a successful run.
            var bitmap: Bitmap? = null
            try {
                val previewUrl = URL(url)
                val appContext = context ?: return null
                val connection = previewUrl.openConnection()
                connection.addRequestProperty("Content-Type", "video/mp4")
                connection.connect()
                val contentLength = connection.contentLength
                val bufferSize = if (contentLength > 0) contentLength else 8192
                val inputStream: InputStream = BufferedInputStream(previewUrl.openStream(), bufferSize)
                val path = appContext.cacheDir.toString() + "/" + System.currentTimeMillis() + ".mp4"
                val outputStream: OutputStream = FileOutputStream(File(path))
                val buffer = ByteArray(bufferSize)
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) break
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
                outputStream.close()
                val file = File(path)
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(path)
                bitmap = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST)
                retriever.release()
                if (bitmap == null) {
                    try {
                        bitmap = VideoToFrames(file.name, path).start()
                    } catch (e: Exception) {
                        Utils.printError("cant get preview from frame", e)
                    }
                }
                inputStream.close()
                if (file.exists()) {
                    file.delete()
                }
                return bitmap
            } catch (e: Exception) {
                Utils.printError("cant extract preview from stream", e)
            }
            return bitmap
        }
    }

    /* Методы доступные после авторизации */
    object ShareScope {

        /**функция загрузки родительских
         * аккаунтов
         */
        suspend fun loadParentAccounts(login: String?): Result<List<ShareModel>> {
            // The let on login only renames it. After Gson parses each account, date, userId and
            // username are set from their explicit JSON keys, since those keys are read by hand.
            // Any parse error becomes a failure, and a failed request passes its own exception on.
            login.let { User ->
                UcamsManager.withUser().getUser(User)?.let { user ->
                    networkHelper.loadParentAccounts(user.token).let {
                        if (it.isSuccess) {
                            try {
                                val results = it.getOrThrow().asJsonObject.getAsJsonArray("results")
                                return@loadParentAccounts Result
                                    .success(results.map { accountJson ->
                                        Gson().fromJson(accountJson, ShareModel::class.java).copy(
                                            date = accountJson.asJsonObject.get("date").asString
                                        ).copy(
                                            userId = accountJson.asJsonObject.get("user_id").asInt
                                        ).copy(
                                            username = accountJson.asJsonObject.get("username").asString
                                        )
                                    })
                            } catch (ex: Throwable) {
                                return@loadParentAccounts Result.failure(ex)
                            }
                        } else {
                            return@loadParentAccounts Result.failure(it.exceptionOrNull()!!)
                        }
                    }
                } ?: run {
                    return Result.failure(Exception("User NULL"))
                }
            }
        }

        /**
         * The server's Result is returned as it is.
         */
        suspend fun deleteParentAccount(login: String?, userId: Int): Result<Any?> {
            login.let { User ->
                UcamsManager.withUser().getUser(User)?.let { user ->
                    networkHelper.deleteParentAccount(user.token, userId).let {
                        return@deleteParentAccount it
                    }
                } ?: run {
                    return Result.failure(Exception("User NULL"))
                }
            }
        }

        /**
         * Parses each child account the same way loadParentAccounts parses parent accounts.
         */
        suspend fun loadChildrenAccounts(login: String?): Result<List<ShareModel>> {
            login.let { User ->
                UcamsManager.withUser().getUser(User)?.let { user ->
                    networkHelper.loadChildrenAccounts(user.token).let {
                        if (it.isSuccess) {
                            try {
                                val results = it.getOrThrow().asJsonObject.getAsJsonArray("results")
                                return@loadChildrenAccounts Result.success(results.map { accountJson ->
                                    Gson().fromJson(accountJson, ShareModel::class.java).copy(
                                        date = accountJson.asJsonObject.get("date").asString
                                    ).copy(
                                        userId = accountJson.asJsonObject.get("user_id").asInt
                                    ).copy(
                                        username = accountJson.asJsonObject.get("username").asString
                                    )
                                })
                            } catch (ex: Throwable) {
                                return@loadChildrenAccounts Result.failure(ex)
                            }

                        } else
                            return@loadChildrenAccounts Result.failure(it.exceptionOrNull()!!)
                    }
                } ?: run {
                    return Result.failure(Exception("User NULL"))
                }
            }
        }

        /**
         * Only the model's userId is sent.
         */
        suspend fun deleteChildAccount(login: String?, account: ShareModel): Result<Any?> =
            deleteChildAccount(login, account.userId)

        suspend fun deleteChildAccount(login: String?, userId: Int): Result<Any?> {
            login.let { User ->
                UcamsManager.withUser().getUser(User)?.let { user ->
                    networkHelper.deleteChildAccount(user.token, userId).let {
                        return@deleteChildAccount it
                    }
                } ?: run {
                    return Result.failure(Exception("User NULL"))
                }
            }
        }

        /**
         * Username and password are sent as given; nothing is checked before the request.
         */
        suspend fun addChildAccount(login: String?,
                                    newUsername: String?,
                                    newPassword: String?): Result<Any?> {
            login.let { User ->
                UcamsManager.withUser().getUser(User)?.let { user ->
                    networkHelper.addChildAccount(user.token, newUsername, newPassword).let {
                        return@addChildAccount it
                    }
                } ?: run {
                    return Result.failure(Exception("User NULL"))
                }
            }
        }
    }

    object UserScope {

        /***
         * Auth by token ShareAPI
         * через SuspendFun
         */
        suspend fun authByToken(shToken: String?): Result<JsonElement?> {
            // A success is turned into Result.success(null), so the response is dropped and,
            // unlike the blocking variants, no user is stored.
            return networkHelper.authByTokenSh(shToken).let {
                if (it.isSuccess) {
                    return@let Result.success(null)
                }
                it
            }
        }

        /***
         * Auth by token ShareAPI
         * Blocking
         */
        fun authByTokenBlockingNoResult(shToken: String?) = runBlocking {
            // Blocks the caller. On success a user with both tokens, the username, the current
            // protocol and the URL is stored, and nothing is reported back.
            networkHelper.authByTokenSh(shToken).let {
                if (it.isSuccess) {
                    val response = it.getOrThrow().asJsonObject
                    val newUser = UcamsUser()
                    newUser.token = response.get("token").asString
                    newUser.tokenSH = shToken
                    newUser.username = response.get("username").asString
                    newUser.protocol = getProtocol().asInt()
                    newUser.url = networkHelper.getUrl()
                    DbManager.get().userClass.insertUser(newUser)
                }
            }
        }

        /**
         * The request result is returned as it came, but a user is stored first when it succeeded.
         * That parsing runs outside the Result, so a response without token or username throws to
         * the caller.
         */
        fun authByTokenBlocking(shToken: String?): Result<JsonElement?> = runBlocking {
            networkHelper.authByTokenSh(shToken)
        }.also {
            if (it.isSuccess) {
                val response = it.getOrThrow().asJsonObject
                val user = UcamsUser()
                user.token = response.get("token").asString
                user.tokenSH = shToken
                user.username = response.get("username").asString
                user.protocol = getProtocol().asInt()
                user.url = networkHelper.getUrl()
                DbManager.get().userClass.insertUser(user)
            }
        }

        /***
         * Auth by login DB
         */
        fun authServerCheck(login: String): Boolean {
            // Blocks the caller. The user is removed, and with it every cached private and public
            // camera, when the request fails, when its JSON object's detail differs from the
            // expected success text, or when reading it throws. A non-object response keeps the
            // user. The Boolean only tells whether the request succeeded, so a reply with a
            // different detail removes the user and still returns true.
            val user = DbManager.get().userClass.getUser(login)
            if (user == null) {
                Utils.printError(":: authServerCheck ::    Пользователь $login не найден")
                return false
            }
            return runBlocking {
                Network.getDataAPI().checkAuth(user.token).toResult().let {
                    if (it.isSuccess) {
                        try {
                            val response = it.getOrThrow()
                            if (response.isJsonObject) {
                                val respDetail = response.asJsonObject.get("detail")?.asString ?: ""
                                if (respDetail != "Обновление успешно выполнено")
                                    removeUser(user.username)
                            }
                        } catch (e: Exception) {
                            removeUser(user.username)
                        }
                        return@let it
                    } else {
                        removeUser(user.username)
                        it
                    }
                }
            }.isSuccess
        }

        /***
         * Auth by login and password (legacy)
         */
        suspend fun loginWithLegacy(login: String?, password: String?): Result<JsonElement> {
            // The password is stored on the user record next to the token, and the protocol is the
            // one current at login.
            if (login == null || password == null) return Result.failure(Exception("Не задан логин или пароль"))
            val body = JsonObject()
            body.addProperty("username", login)
            body.addProperty("password", password)
            return Network.getDataAPI().authByLogin(body).toResult().onSuccess {
                val response = it.asJsonObject
                val user = UcamsUser()
                user.token = response.get("token").asString
                user.username = response.get("username").asString
                user.password = password
                user.protocol = networkHelper.getCurrentProtocol().asInt()
                user.url = networkHelper.getUrl()
                DbManager.get().userClass.insertUser(user)
            }
        }

        /***
         * Получение пользователя по login
         * из DB
         */
        fun getUser(login: String?): UcamsUser? {
            // The login is trimmed before lookup, so " name " finds "name". Returns null when the
            // database does not exist.
            if (DbManager.get() == null) return null
            return DbManager.get().userClass.getUser(login?.trim())
        }

        /***
         * удаление пользователя по login
         * из DB
         */
        fun removeUser(login: String?) {
            if (DbManager.get() == null) return
            DbManager.get().userClass.removeUser(login)
            DbManager.get().camerasClass.clearPrivateCameras()
            DbManager.get().camerasClass.clearPublicCameras()
        }
    }
}

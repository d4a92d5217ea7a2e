/*
 * Wraps the camera service's data API for the rest of the module. Each suspend method checks its
 * inputs and builds a Gson JSON body. It then calls one endpoint on Network.getDataAPI(), logs
 * failures and exceptions, and returns a Kotlin Result. Most methods first call updateProtocol,
 * which fetches the server's protocol setting and caches it in currentProtocol; getCurrentProtocol
 * reads that cache, and loadArchiveRecordStatus uses it to pick the URL scheme. Where a method
 * takes a token, a null token ends the call with a failed Result before the target endpoint is
 * called. Some methods turn server failures into typed errors built from the code and message.
 */
package ru.sybetra.ucamsmodule.Network

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.ResponseBody
import ru.sybetra.ucamsmodule.CameraSorting
import ru.sybetra.ucamsmodule.Database.DbManager
import ru.sybetra.ucamsmodule.Helpers.Constants
import ru.sybetra.ucamsmodule.Helpers.Utils
import ru.sybetra.ucamsmodule.Models.Barrier.BarrierResponse
import ru.sybetra.ucamsmodule.Models.Barrier.CameraDirectionResponse
import ru.sybetra.ucamsmodule.Models.Barrier.FavouriteBarrierResponse
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Models.CameraMotion.CameraMotionRequestDTO
import ru.sybetra.ucamsmodule.Models.CameraPublic
import ru.sybetra.ucamsmodule.Models.CameraSettings
import ru.sybetra.ucamsmodule.Models.GroupModel
import ru.sybetra.ucamsmodule.Models.UcamsUser
import ru.sybetra.ucamsmodule.Network.response.mapSuccess
import ru.sybetra.ucamsmodule.Network.response.onException
import ru.sybetra.ucamsmodule.Network.response.onFailure
import ru.sybetra.ucamsmodule.Network.response.onSuccess
import ru.sybetra.ucamsmodule.Network.response.toEmptyResult
import ru.sybetra.ucamsmodule.Network.response.toResult

/**
 * Holds no state except the cached protocol; every other value comes from arguments, Network,
 * Constants or the local database.
 */
class NetworkHelper {

    /**
     * Cached server protocol, written only by updateProtocol. It stays null until a context
     * response carries a protocol number that matches a Protocol entry, so a missing or unknown
     * value leaves it null and the next call asks again.
     */
    private var currentProtocol: Protocol? = null

    /**
     * Base address comes from Network; loadCameraMapMarker builds marker image URLs on top of it.
     */
    fun getUrl(): String {
        return Network.getUrl()
    }

    /**
     * Makes at most one context request per call, and only when nothing is cached. If that request
     * fails or returns an unmatched number, HTTPS is returned but not stored, so the following
     * call repeats the request.
     */
    suspend fun getCurrentProtocol(): Protocol {
        return currentProtocol ?: run {
            updateProtocol()
            currentProtocol ?: Protocol.HTTPS
        }
    }

    /**
     * Returns at once when a protocol is already cached, so repeat calls cost nothing; that is why
     * nearly every request method can call it first. The context request's outcome is only logged
     * and never fails the caller.
     */
    private suspend fun updateProtocol() {

        if (currentProtocol != null) {
            return
        }

        Utils.printInfo(":: getProtocol :: Получение протокола")
        try {
            Network.getDataAPI().getContext()
                .onSuccess { _, data, _, _ ->
                    val protocol = data.asJsonObject.get("protocol")?.asInt
                    // The protocol number is read from the response object and matched through
                    // Protocol.asInt: 1 becomes HTTP and 3 becomes COMPOSITE, while a missing or
                    // unknown number leaves the cache null.
                    currentProtocol = Protocol.entries.firstOrNull { it.asInt() == protocol }
                }
                .onFailure { code, message, _ ->
                    Utils.printError(":: getProtocol :: $code $message")
                }
                .onException {
                    Utils.printError(":: getProtocol :: $it")
                }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled coroutine stops here instead of being
            // swallowed by the general catch below.
            throw e
        } catch (e: Exception) {
            // the protocol stays unset, getCurrentProtocol falls back to HTTPS
        }
    }

    /**
     * Exchanges the token for a session and passes the response data back unchanged as
     * JsonElement. Before any auth request is sent, the token is checked for null and for a
     * checkJWT result of 0, which this method treats as expired. Constants.TOKEN_TTL sets the
     * requested lifetime.
     */
    suspend fun authByTokenSh(shToken: String?): Result<JsonElement> {

        updateProtocol()
        Utils.printInfo(":: authByTokenSH :: Авторизация по токену УД")

        // The null check comes after updateProtocol, so the protocol lookup may still run when
        // authorisation is refused here; the same order holds in most methods below.
        if (shToken == null) {
            Utils.printError(":: authByTokenSH ::  Невозможно авторизоваться - token null")
            return Result.failure(Exception("Невозможно авторизоваться"))
        }

        if (Utils.checkJWT(shToken) == 0L) {
            Utils.printError(":: authByTokenSH ::  Невозможно авторизоваться - token просрочен")
            return Result.failure(Exception("Токен просрочен"))
        }

        return Network.getDataAPI().authByToken(shToken, Constants.TOKEN_TTL)
            .onSuccess { _, _, _, _ ->
                Utils.printInfo(":: authByTokenSH :: success")
            }
            .onFailure { code, message, _ ->
                Utils.printError(":: authByTokenSH :: $code $message")
            }
            .onException {
                Utils.printError(":: authByTokenSH :: $it")
            }
            .toResult()
    }

    /**
     * Makes the same pre-checks as authByTokenSh, but only the outcome matters: toEmptyResult
     * drops any response data and yields Result<Unit>.
     */
    suspend fun authCheck(token: String?): Result<Unit> {

        updateProtocol()

        Utils.printInfo(":: authCheck :: Проверка токена")

        if (token == null) {
            Utils.printError(":: authCheck ::  Невозможно авторизоваться - token null")
            return Result.failure(Exception("Невозможно авторизоваться"))
        }

        if (Utils.checkJWT(token) == 0L) {
            Utils.printError(":: authCheck ::  Невозможно авторизоваться - token просрочен")
            return Result.failure(Exception("Токен просрочен"))
        }

        return Network.getDataAPI().checkAuth(token)
            .onSuccess { _, _, _, _ ->
                Utils.printInfo(":: authCheck :: success")
            }
            .onFailure { code, message, _ ->
                Utils.printError(":: authCheck :: $code $message")
            }
            .onException {
                Utils.printError(":: authCheck :: $it")
            }
            .toEmptyResult()
    }

    /**
     * Loads one page of either the user's own cameras or the favourites, depending on isFav. Both
     * branches request the same field list and page number; they differ in ordering, page size and
     * group filtering.
     */
    suspend fun loadPrivateCameras(
        token: String?,
        groups: List<Int>?,
        isFav: Boolean,
        page: Int,
        sort: String?
    ): Result<JsonElement> {
        if (Network.getDataAPI() == null) {
            return Result.failure(Exception("Network error"))
        }
        updateProtocol()
        // The page is logged as passed in, before the clamping below.
        Utils.printInfo(":: loadPrivateCameras :: Загрузка " + (if (isFav) "избранных" else "личных") + " камер, страница " + page)

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: loadCameras ::  " + msg)
            return Result.failure(Exception("Не задан логин или пароль"))
        }

        // Field names the server is asked to include for each camera; searchCamerasOnServer sends
        // the same list, so a change here may be needed there too.
        val fields = JsonArray()
        fields.add("number")
        fields.add("address")
        fields.add("title")
        fields.add("timezone")
        fields.add("analytics")
        fields.add("blocking_lvl")
        fields.add("streams_count")
        fields.add("is_public")
        fields.add("inactivity_period")
        fields.add("server")
        fields.add("tariff")
        fields.add("token_l")
        fields.add("token_r")
        fields.add("permission")
        fields.add("is_fav")

        val body = JsonObject()
        // Pages start at 1, so a page of 0 or less is sent as 1: page -2 gives 1, and page 4 stays
        // 4.
        body.addProperty("page", if (page <= 0) 1 else page)

        val response = if (!isFav) {
            // A null sort falls back to ascending address order; the value sent is the enum
            // entry's title string.
            body.addProperty("order_by", sort ?: CameraSorting.CAM_ORDER_ADDRESS_ASC.title)
            body.addProperty("page_size", Constants.PAGE_SIZE)
            // The group filter is added only for a non-empty list; null or empty means no
            // camera_group_ids key, so the request is not narrowed by group.
            if (groups != null && groups.isNotEmpty()) {
                val groupIds = JsonArray()
                for (number in groups) {
                    groupIds.add(number)
                }
                body.add("camera_group_ids", groupIds)
            }
            body.add("fields", fields)
            Network.getDataAPI().getCameraPrivate(token, body)
        } else {
            // Favourites ignore both sort and groups: they always use the user's own order and the
            // separate favourite page size.
            body.addProperty("order_by", CameraSorting.CAM_ORDER_USER.title)
            body.addProperty("page_size", Constants.PAGE_FAV_SIZE)
            body.add("fields", fields)
            Network.getDataAPI().getCameraFavorite(token, body)
        }

        // Only failures and exceptions are logged on this path, not success. Server failures are
        // mapped to CameraLoadingError carrying both message and code, which lets callers tell a
        // loading failure from other errors.
        return response
            .onFailure { code, message, _ ->
                Utils.printError(":: loadPrivateCameras :: $code $message")
            }
            .onException {
                Utils.printError(":: loadPrivateCameras :: $it")
            }
            .toResult(errorType = { code, message, _ ->
                CameraLoadingError(message, code)
            })
    }

    /**
     * Sends the whole favourite order as camera numbers; the array keeps the list's order, and an
     * empty list is sent as an empty array.
     */
    suspend fun newSortFavCameras(
        token: String?,
        sortedCameraNumbers: List<String>
    ): Result<Unit> {

        updateProtocol()
        Utils.printInfo(":: newSortFavCameras :: Изменение сортировки избранного ")

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: newSortFavCameras ::  " + msg)
            return Result.failure(Exception("Не задан логин или пароль"))
        }

        val numbers = JsonArray()
        for (number in sortedCameraNumbers) {
            numbers.add(number)
        }
        val body = JsonObject()
        body.add("numbers", numbers)

        return Network.getDataAPI().favoriteReorder(token, body)
            .onFailure { code, message, _ ->
                Utils.printError(":: newSortFavCameras :: $code $message")
            }
            .onException {
                Utils.printError(":: newSortFavCameras :: $it")
            }
            .toEmptyResult()
    }

    /**
     * Fetches details for given cameras, including token_l and token_r, whose requested lifetimes
     * are both Constants.TOKEN_TTL.
     */
    suspend fun loadCamerasDetail(
        token: String?,
        cameraNumbers: List<String>?
    ): Result<JsonElement> {
        if (Network.getDataAPI() == null) {
            return Result.failure(Exception())
        }
        updateProtocol()
        Utils.printInfo(":: loadCameraDetail :: Запрос информации по камерам $cameraNumbers")

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: loadCameraDetail ::  " + msg)
            return Result.failure(Exception("Не задан логин или пароль"))
        }

        val fields = JsonArray()
        fields.add("number")
        fields.add("token_l")
        fields.add("token_r")
        fields.add("is_llhls_enabled")
        fields.add("permission")
        fields.add("address")
        fields.add("title")
        fields.add("timezone")
        fields.add("is_fav")
        fields.add("is_public")
        fields.add("inactivity_period")
        fields.add("server")
        fields.add("analytics")
        fields.add("tariff")
        fields.add("is_sounding")
        fields.add("streams_count")

        val body = JsonObject()
        body.add("fields", fields)
        body.addProperty("token_l_ttl", Constants.TOKEN_TTL)
        body.addProperty("token_r_ttl", Constants.TOKEN_TTL)

        // With null or empty numbers, no numbers key is sent, so the request is not narrowed to
        // particular cameras.
        if (cameraNumbers != null && cameraNumbers.isNotEmpty()) {
            val numbers = JsonArray()
            for (number in cameraNumbers) {
                numbers.add(number)
            }
            body.add("numbers", numbers)
        }

        return Network.getDataAPI().getCameraDetail(token, body)
            .onSuccess { _, _, _, _ ->
                Utils.printInfo(":: loadCameraDetail :: success")
            }
            .onFailure { code, message, _ ->
                Utils.printError(":: loadCameraDetail :: $code $message")
            }
            .onException {
                Utils.printError(":: loadCameraDetail :: $it")
            }
            .toResult()

    }

    /**
     * Removes several cameras from favourites in one request and returns only success or failure.
     */
    suspend fun removeFromFav(
        token: String?,
        cameraNumbers: List<String>
    ): Result<Unit> {

        updateProtocol()
        Utils.printInfo(":: removeFromFav :: " + " Удаление из избранного камер: " + cameraNumbers)

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: removeFromFav ::  " + msg)
            return Result.failure(Exception("Не задан логин или пароль"))
        }

        val numbers = JsonArray()
        for (number in cameraNumbers) {
            numbers.add(number)
        }
        val body = JsonObject()
        body.add("numbers", numbers)

        return Network.getDataAPI().favoriteRemove(token, body)
            .onFailure { code, message, _ ->
                Utils.printError(":: removeFromFav :: $code $message")
            }
            .onException {
                Utils.printError(":: removeFromFav :: $it")
            }
            .toEmptyResult()
    }

    /**
     * Adds a single camera. A null cameraNumber is not checked here; Gson's addProperty stores it
     * as JSON null.
     */
    suspend fun addToFav(
        token: String?,
        cameraNumber: String?
    ): Result<Unit> {
        if (Network.getDataAPI() == null) {
            return Result.failure(Exception())
        }
        updateProtocol()
        Utils.printInfo(":: addToFav :: " + " Добавление в избранное камеры " + cameraNumber)

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: addToFav :: " + msg)
            return Result.failure(Exception("Не задан логин или пароль"))
        }

        val body = JsonObject()
        body.addProperty("number", cameraNumber)

        return Network.getDataAPI().favoriteAdd(token, body)
            .onFailure { code, message, _ ->
                Utils.printError(":: addToFav :: $code $message")
            }
            .onException {
                Utils.printError(":: addToFav :: $it")
            }
            .toEmptyResult()
    }

    /**
     * Sends the number and the new title together; either may be null and is then sent as JSON
     * null.
     */
    suspend fun renameCamera(
        token: String?, newName: String?,
        cameraNumber: String?
    ): Result<Unit> {

        updateProtocol()
        Utils.printInfo(":: renameCamera :: " + " Переименование камеры " + cameraNumber)

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: renameCamera ::  " + msg)
            return Result.failure(Exception("Не задан логин или пароль"))
        }

        val body = JsonObject()
        body.addProperty("number", cameraNumber)
        body.addProperty("title", newName)

        return Network.getDataAPI().cameraRename(token, body)
            .onFailure { code, message, _ ->
                Utils.printError(":: renameCamera :: $code $message")
            }
            .onException {
                Utils.printError(":: renameCamera :: $it")
            }
            .toEmptyResult()
    }

    /**
     * Returns parsed CameraSettings rather than Unit. No errorType is given, unlike reboot,
     * upgrade and configure, so failures are not wrapped in CameraSettingsException.
     */
    suspend fun getCameraSetup(
        token: String?,
        cameraNumber: String?
    ): Result<CameraSettings> {

        updateProtocol()
        Utils.printInfo(":: getCameraSetup :: Получение настроек камеры " + cameraNumber)

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: getCameraSetup ::  " + msg)
            return Result.failure(Exception("Не задан логин или пароль"))
        }

        val body = JsonObject()
        body.addProperty("camera_number", cameraNumber)

        return Network.getDataAPI().getCameraSetup(token, body)
            .onFailure { code, message, _ ->
                Utils.printError(":: getCameraSetup :: $code $message")
            }
            .onException {
                Utils.printError(":: getCameraSetup :: $it")
            }
            .toResult()
    }

    /**
     * Reboot, upgrade and configure follow one pattern: the body names the camera by
     * camera_number, and server failures become CameraSettingsException with the server's message
     * only, dropping the code.
     */
    suspend fun rebootCamera(token: String?, cameraNumber: String?): Result<Unit> {
        updateProtocol()
        Utils.printInfo(":: rebootCamera :: Попытка перезагрузки камеры " + cameraNumber)

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: rebootCamera ::  " + msg)
            return Result.failure(Exception("Не задан логин или пароль"))
        }

        val body = JsonObject()
        body.addProperty("camera_number", cameraNumber)

        return Network.getDataAPI().cameraReboot(token, body)
            .onFailure { code, message, _ ->
                Utils.printError(":: rebootCamera :: $code $message")
            }
            .onException {
                Utils.printError(":: rebootCamera :: $it")
            }
            .toEmptyResult(errorType = { code, message, _ ->
                CameraSettingsException(message)
            })
    }

    /**
     * Uses the same body and error mapping as rebootCamera; only the endpoint differs.
     */
    suspend fun upgradeCameraFirmware(token: String?, cameraNumber: String?): Result<Unit> {
        updateProtocol()
        Utils.printInfo(":: upgradeCameraFirmware :: Попытка обновления прошивки камеры " + cameraNumber)

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: upgradeCameraFirmware ::  " + msg)
            return Result.failure(Exception("Не задан логин или пароль"))
        }

        val body = JsonObject()
        body.addProperty("camera_number", cameraNumber)

        return Network.getDataAPI().cameraUpgrade(token, body)
            .onFailure { code, message, _ ->
                Utils.printError(":: upgradeCameraFirmware :: $code $message")
            }
            .onException {
                Utils.printError(":: upgradeCameraFirmware :: $it")
            }
            .toEmptyResult(errorType = { code, message, _ ->
                CameraSettingsException(message)
            })
    }

    suspend fun configureCamera(
        token: String?,
        cameraNumber: String?,
        cameraSettings: CameraSettings
    ): Result<Unit> {

        updateProtocol()
        Utils.printInfo(":: configureCamera :: Попытка конфигурации камеры " + cameraNumber)

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: configureCamera ::  " + msg)
            return Result.failure(Exception("Не задан логин или пароль"))
        }

        // CameraSettings is turned into a JsonObject by serialising with Gson and parsing back, so
        // the body carries every field Gson writes for it. camera_number is added afterwards, and
        // addProperty replaces any field of that name already present.
        val settingsObject =
            JsonParser().parse(Gson().toJson(cameraSettings)).asJsonObject
        settingsObject.addProperty("camera_number", cameraNumber)

        return Network.getDataAPI().cameraSetupConfigure(token, settingsObject)
            .onFailure { code, message, _ ->
                Utils.printError(":: configureCamera :: $code $message")
            }
            .onException {
                Utils.printError(":: configureCamera :: $it")
            }
            .toEmptyResult(errorType = { code, message, _ ->
                CameraSettingsException(message)
            })
    }

    /**
     * The DTO is sent as it is; its cameraNumber is read only for logging.
     */
    suspend fun cameraMotionControl(
        token: String?,
        cameraMotionRequest: CameraMotionRequestDTO
    ): Result<Unit> {

        updateProtocol()
        Utils.printInfo(":: moveCamera :: Двигаем камеру " + cameraMotionRequest.cameraNumber)

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: moveCamera ::  " + msg)
            return Result.failure(Exception("Не задан логин или пароль"))
        }

        return Network.getDataAPI().cameraMotionControl(token, cameraMotionRequest)
            .onFailure { code, message, _ ->
                Utils.printError(":: moveCamera :: $code $message")
            }
            .onException {
                Utils.printError(":: moveCamera :: $it")
            }
            .toEmptyResult()
    }

    /**
     * Opens a barrier by sending device_id with the action open.
     */
    suspend fun openBarrier(token: String?, deviceId: Int, moduleId: Int?): Result<Unit> {

        updateProtocol()
        Utils.printInfo(":: openBarrier :: " + " Открытие шлагмаума " + deviceId)

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: openBarrier ::  " + msg)
            return Result.failure(Exception("Не задан логин или пароль"))
        }

        val body = JsonObject()
        body.addProperty("device_id", deviceId)
        body.addProperty("action", "open")

            // The module id is nested under payload only when given, so a null moduleId sends no
            // payload object at all.
            if (moduleId != null) {
                val payload = JsonObject()
                payload.addProperty("module_id", moduleId)
                body.add("payload", payload)
            }

        return Network.getDataAPI().openBarrier(token, body)
            .onFailure { code, message, _ ->
                Utils.printError(":: openBarrier :: $code $message")
            }
            .onException {
                Utils.printError(":: openBarrier :: $it")
            }
            .toEmptyResult()
    }

    /**
     * Takes no token and logs nothing; the raw body is returned for the caller to decode. For
     * markerId 12 the path is getUrl() followed by /api/v0/markers/12-main.img.
     */
    suspend fun loadCameraMapMarker(markerId: Int): Result<ResponseBody> {
        updateProtocol()
        return Network.getDataAPI()
            .anyGetQueryResponse(getUrl() + "/api/v0/markers/" + markerId + "-main.img")
            .toResult()

    }

    /**
     * Asks the camera's own domain, not the main API, for recorded ranges. It needs a non-null
     * camera that passes canArchive, and it authorises with the camera's tokenArch in the query.
     */
    suspend fun loadArchiveRecordStatus(
        camera: CameraModel?,
        fromTime: Long,
        durationSec: Int
    ): Result<JsonElement> {

        updateProtocol()

        if (camera == null) {
            Utils.printError(":: loadArchiveRecordStatus ::  Camera NULL")
            return Result.failure(Exception("Camera null"))
        }

        Utils.printInfo(":: loadArchiveRecordStatus :: Запрос информации об архивных записях камеры " + camera.number)

        if (!camera.canArchive()) {
            val msg = "Нет прав доступа к архиву"
            Utils.printError(":: loadArchiveRecordStatus ::  " + msg)
            return Result.failure(Exception("Не хватает прав доступа к архиву"))
        }

        var domain: String = camera.domain
        var number: String = camera.number
        var fromSec = fromTime / 1000
        // Only HTTP gives an http scheme; HTTPS, COMPOSITE and the HTTPS fallback from
        // getCurrentProtocol all give https.
        val scheme = if (getCurrentProtocol() == Protocol.HTTP) "http://" else "https://"
        // The "to" bound is added only when durationSec is greater than 0; the ranges request and
        // archive token are always appended. For example, fromTime 90_500 with durationSec 60
        // gives "from=90&to=150" followed by the ranges request and token.
        var url: String =
            scheme + domain + "/" + number + "/recording_status.json?from=" + fromSec +
                    (if (durationSec > 0) "&to=" + (durationSec + fromSec) else "") +
                        "&request=ranges&token=" + camera.tokenArch

        // only the part before the query is logged, so the token stays out of the log
        var reqUrl = url.substring(0, url.indexOf("?"))
        Utils.printInfo(":: loadArchiveRecordStatus :: req url: $reqUrl")
        // The full URL is passed, so the host comes from camera.domain rather than from getUrl.
        return Network.getDataAPI().anyGetQuery(url)
            .onFailure { code, message, _ ->
                Utils.printError(":: loadArchiveRecordStatus :: $code $message")
            }
            .onException {
                Utils.printError(":: loadArchiveRecordStatus :: $it")
            }
            .toResult()
    }

    /**
     * The barrier, direction and search methods below do not call updateProtocol. This one
     * requests one page with the listed fields plus camera and module extras. The page is sent as
     * given, without the clamping used in loadPrivateCameras, and failures become BarrierError
     * with message and code.
     */
    suspend fun loadBarriers(token: String?, page: Int): Result<BarrierResponse> {

        Utils.printInfo(":: loadBarriers :: Загрузка, страница: $page")

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: loadBarriers ::  " + msg)
            return Result.failure(Exception("Не задан логин или пароль"))
        }

        val fields = JsonArray()
        fields.add("id")
        fields.add("ident")
        fields.add("title")
        fields.add("is_active")
        fields.add("camera_numbers")

        val extra = JsonArray()
        extra.add("camera")
        extra.add("module")

        val body = JsonObject()
        body.add("fields", fields)
        body.add("extra", extra)
        body.addProperty("page", page)

        return Network.getDataAPI().loadBarriers(token, body)
            .onFailure { code, message, _ ->
                Utils.printError(":: loadBarriers :: $code $message")
            }
            .onException {
                Utils.printError(":: loadBarriers :: $it")
            }
            .toResult(errorType = { code, message, _ ->
                BarrierError(message, code)
            })
    }

    /**
     * The body is an empty JSON object, so the request carries no filters, only the token.
     */
    suspend fun loadFavBarriers(token: String?): Result<FavouriteBarrierResponse> {

        Utils.printInfo(":: loadFavBarriers :: Загрузка избранных шлагбаумов")

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: loadFavBarriers ::  " + msg)
            return Result.failure(Exception("Не задан логин или пароль"))
        }

        val body = JsonObject()

        return Network.getDataAPI().loadFavBarriers(token, body)
            .onFailure { code, message, _ ->
                Utils.printError(":: loadFavBarriers :: $code $message")
            }
            .onException {
                Utils.printError(":: loadFavBarriers :: $it")
            }
            .toResult()
    }

    /**
     * One method serves both directions: toAdd picks the add or remove endpoint, and the body is
     * the same for both, device_id plus module_id when one is given.
     */
    suspend fun addRemoveBarrierFav(
        token: String?,
        barrierID: Int,
        moduleID: Int?,
        toAdd: Boolean
    ): Result<Unit> {

        Utils.printInfo(":: addRemoveBarrierFav :: Шлагбаум $barrierID: ${if (toAdd) "добавление в избранные" else "удаление из избранных"}")

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: addRemoveBarrierFav ::  $msg")
            return Result.failure(Exception("Не задан логин или пароль"))
        }

        val body = JsonObject()
        body.addProperty("device_id", barrierID)
        if (moduleID != null) {
            body.addProperty("module_id", moduleID)
        }

        return if (!toAdd) {
            Network.getDataAPI().removeBarrierFromFav(token, body)
                .onFailure { code, message, _ ->
                    Utils.printError(":: addRemoveBarrierFav :: $code $message")
                }
                .onException {
                    Utils.printError(":: addRemoveBarrierFav :: $it")
                }
                .toEmptyResult()
        } else {
            Network.getDataAPI().addBarrierToFav(token, body)
                .onFailure { code, message, _ ->
                    Utils.printError(":: addRemoveBarrierFav :: $code $message")
                }
                .onException {
                    Utils.printError(":: addRemoveBarrierFav :: $it")
                }
                .toEmptyResult()
        }
    }

    /**
     * Searches by camera number and asks only for the camera_direction field; a null cameraNumber
     * is sent as a JSON null search value.
     */
    suspend fun getCameraDirectionInfo(
        cameraNumber: String?,
        token: String?,
        page: Int
    ): Result<CameraDirectionResponse> {

        Utils.printInfo(":: getCameraDirectionInfo :: Загрузка, страница: $page")

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: getCameraDirectionInfo :: $msg")
            return Result.failure(Exception("Не задан логин или пароль"))
        }

        val fields = JsonArray()
        fields.add("camera_direction")

        val body = JsonObject()
        body.add("fields", fields)
        body.addProperty("search", cameraNumber)

        return Network.getDataAPI().getCameraDirectionInfo(token, body)
            .onFailure { code, message, _ ->
                Utils.printError(":: getCameraDirectionInfo :: $code $message")
            }
            .onException {
                Utils.printError(":: getCameraDirectionInfo :: $it")
            }
            .toResult()
    }

    /**
     * Private groups also request their cameras, and public groups request their layout instead.
     * The fields array is built before the branch and extended inside it, so each request sends
     * id, name and title plus one field of its own.
     */
    suspend fun loadGroups(token: String?, isPublic: Boolean): Result<List<GroupModel>> {

        updateProtocol()
        Utils.printInfo(":: loadGroups :: Загрузка " + (if (isPublic) "публичных" else "личных") + " слоев")

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: loadGroups ::  " + msg)
            return Result.failure(Exception(msg))
        }

        val body = JsonObject()
        val fields = JsonArray()
        fields.add("id")
        fields.add("name")
        fields.add("title")

        if (!isPublic) {
            fields.add("cameras")
        }

        val response = if (!isPublic) {
            body.add("fields", fields)
            Network.getDataAPI().getCameraGroupsPrivate(token, body)
        } else {
            fields.add("layout")
            body.add("fields", fields)
            Network.getDataAPI().getCameraGroupsPublic(token, body)
        }

        // On success the data array is parsed into GroupModel objects, and each group's isPublic
        // is then set from the argument.
        return response
            .mapSuccess { data ->
                Gson().fromJson(data, Array<GroupModel>::class.java).map { group ->
                    group.isPublic = isPublic
                    group
                }
            }
            .onFailure { code, message, _ ->
                Utils.printError(":: loadGroups :: $code $message")
            }
            .onException {
                Utils.printError(":: loadGroups :: $it")
            }
            .toResult()

    }

    /**
     * Fetches the public cameras of the given groups, with map coordinates and marker id. An empty
     * groupIds is sent as an empty array rather than being left out.
     */
    suspend fun loadCamerasByGroup(
        token: String?,
        groupIds: List<Int>
    ): Result<List<CameraPublic>> {


        updateProtocol()
        Utils.printInfo(":: loadCamerasByGroup :: Загрузка групп по идам")

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: loadCamerasByGroup ::  " + msg)
            return Result.failure(Exception(msg))
        }

        val fields = JsonArray()
        fields.add("number")
        fields.add("address")
        fields.add("title")
        fields.add("longitude")
        fields.add("latitude")
        fields.add("marker_id")

        val groupIdArray = JsonArray()
        for (number in groupIds) {
            groupIdArray.add(number)
        }

        val body = JsonObject()
        body.add("fields", fields)
        body.add("camera_group_ids", groupIdArray)

        // mapSuccess turns the data array into a list of CameraPublic before toResult, so callers
        // get parsed models instead of JSON.
        val response = Network.getDataAPI().getPublicCameraByGroup(token, body)
            .mapSuccess { data ->
                Gson().fromJson(data, Array<CameraPublic>::class.java).toList()
            }
            .onFailure { code, message, _ ->
                Utils.printError(":: loadCamerasByGroup :: $code $message")
            }
            .onException {
                Utils.printError(":: loadCamerasByGroup :: $it")
            }

        return response.toResult()
    }


    /**
     * Searches the user's, favourite and public cameras in one call; a null or empty query leaves
     * the query key out.
     */
    suspend fun searchCamerasOnServer(
        token: String?,
        query: String?
    ): Result<JsonElement> {

        Utils.printInfo(":: searchCamerasOnServer :: Поиск камер")

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: searchCamerasOnServer ::  " + msg)
            return Result.failure(Exception(msg))
        }
        val fields = JsonArray()
        fields.add("number")
        fields.add("address")
        fields.add("title")
        fields.add("timezone")
        fields.add("analytics")
        fields.add("blocking_lvl")
        fields.add("streams_count")
        fields.add("is_public")
        fields.add("inactivity_period")
        fields.add("server")
        fields.add("tariff")
        fields.add("token_l")
        fields.add("token_r")
        fields.add("permission")
        fields.add("is_fav")

        val body = JsonObject()
        body.add("fields", fields)
        body.addProperty("user_cameras", true)
        body.addProperty("fav_cameras", true)
        body.addProperty("public_cameras", true)
        if (query != null && query.isNotEmpty()) {
            body.addProperty("query", query)
        }

        return Network.getDataAPI().cameraSearch(token, body)
            .onFailure { code, message, _ ->
                Utils.printError(":: searchCamerasOnServer :: $code $message")
            }
            .onException {
                Utils.printError(":: searchCamerasOnServer :: $it")
            }
            .toResult()
    }

    /**
     * Asks for a token_d for one camera and time window. The token used is the camera owner's,
     * looked up in the local database through camera.owner, rather than one passed by the caller.
     * A missing owner record fails before any request is made.
     */
    suspend fun getDownloadUrlArch(
        camera: CameraModel?,
        startMs: Long,
        durationSec: Int
    ): Result<JsonElement> {


        updateProtocol()
        Utils.printInfo(":: getDownloadUrlArch :: получение ссылки на скачивание архива start: $startMs | duration: $durationSec")


        if (camera == null) {
            val msg = "Camera NULL"
            Utils.printError(":: getDownloadUrlArch ::  $msg")
            return Result.failure(Exception(msg))
        }

        val user: UcamsUser? = DbManager.get().userClass.getUser(camera.owner)

        if (user == null) {
            val msg = "User not found"
            Utils.printError(":: getDownloadUrlArch ::  $msg: ${camera.owner}")
            return Result.failure(Exception(msg))
        }

        val fields = JsonArray()
        fields.add("number")
        fields.add("token_d")

        val numbers = JsonArray()
        numbers.add(camera.number)

        val body = JsonObject()
        body.add("fields", fields)
        // token_d_ttl uses the same TOKEN_TTL as the auth and detail requests, while
        // token_d_duration and token_d_start set the archive window.
        body.addProperty("token_d_ttl", Constants.TOKEN_TTL)
        body.addProperty("token_d_duration", durationSec)
        // The start is sent in whole seconds, so startMs 1_234_567 gives 1234; durationSec is
        // passed through unchanged.
        body.addProperty("token_d_start", startMs / 1000)
        body.add("numbers", numbers)

        return Network.getDataAPI().getCameraDetail(user.token, body)
            .onFailure { code, message, _ ->
                Utils.printError(":: getDownloadUrlArch :: $code $message")
            }
            .onException {
                Utils.printError(":: getDownloadUrlArch :: $it")
            }
            .toResult()
    }

    /**
     * Not a suspend function: opening the connection and reading its content type block the
     * calling thread.
     */
    fun checkPreviewAvailability(url: String): Boolean {

        val connection: URLConnection = URL(url).openConnection()
        try {
            // Returns true only for a content type beginning with image/; a missing type gives
            // false. The connection is disconnected in finally whenever it is an
            // HttpURLConnection, whatever the outcome.
            val contentType: String? = connection.contentType
            return contentType?.startsWith("image/") == true
        } finally {
            (connection as? HttpURLConnection)?.disconnect()
        }

    }

    /**
     * Loads events for one camera and date range; the dates are sent as the caller's strings,
     * unformatted.
     */
    suspend fun loadEvents(
        token: String?,
        cameraNumber: String?,
        eventType: String?,
        dateStart: String?,
        dateEnd: String?,
        orderDesc: Boolean
    ): Result<JsonElement> {


        updateProtocol()
        Utils.printInfo(":: loadEvents :: Загрузка событий по камере $cameraNumber")

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: loadCamerasByGroup ::  " + msg)
            return Result.failure(Exception(msg))
        }

        val body = JsonObject()
        body.addProperty("camera_number", cameraNumber)
        body.addProperty("start", dateStart)
        body.addProperty("end", dateEnd)
        // At most 2000 events are requested per call.
        body.addProperty("limit", 2000)
        // orderDesc true sends desc, and false sends asc.
        body.addProperty("order_by_date", if (orderDesc) "desc" else "asc")

        // A null eventType uses the all-events endpoint; any other value is passed to the
        // type-specific endpoint with the same body.
        return if (eventType == null) {
            Network.getDataAPI().loadAllEvents(token, body)
                .onFailure { code, message, _ ->
                    Utils.printError(":: loadEvents :: $code $message")
                }
                .onException {
                    Utils.printError(":: loadEvents :: $it")
                }
                .toResult()
        } else {
            Network.getDataAPI().loadSpecificEvents(token, eventType, body)
                .onFailure { code, message, _ ->
                    Utils.printError(":: loadEvents :: $code $message")
                }
                .onException {
                    Utils.printError(":: loadEvents :: $it")
                }
                .toResult()
        }
    }

    /**
     * Returns the account list as raw JSON. No errorType is given, so failures are not mapped to
     * AccountsError here.
     */
    suspend fun loadChildrenAccounts(token: String?): Result<JsonElement> {


        updateProtocol()
        Utils.printInfo(":: loadChildrenAccounts :: Загрузка дочерних аккаунтов")

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: loadChildrenAccounts ::  " + msg)
            return Result.failure(Exception(":: loadChildrenAccounts :: Token NULL"))
        }

        return Network.getDataAPI().loadChildrenAccounts(token)
            .onFailure { code, message, _ ->
                Utils.printError(":: loadChildrenAccounts :: $code $message")
            }
            .onException {
                Utils.printError(":: loadChildrenAccounts :: $it")
            }
            .toResult()
    }

    /**
     * Creates a child account from username and password; server failures become AccountsError
     * with the message only.
     */
    suspend fun addChildAccount(
        token: String?,
        username: String?,
        password: String?
    ): Result<Unit> {


        updateProtocol()
        Utils.printInfo(":: addChildAccount :: Добавление дочернего аккаунта")

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: addChildAccount ::  " + msg)
            return Result.failure(Exception(":: addChildAccount :: Token NULL"))
        }

        val body = JsonObject()
        body.addProperty("username", username)
        body.addProperty("password", password)

        return Network.getDataAPI().addChildAccount(token, body)
            .onFailure { code, message, _ ->
                Utils.printError(":: addChildAccount :: $code $message")
            }
            .onException {
                Utils.printError(":: addChildAccount :: $it")
            }
            .toEmptyResult(errorType = { code, message, _ ->
                AccountsError(message)
            })
    }

    /**
     * Deletes a child account identified by user_id, with the same AccountsError mapping as
     * addChildAccount.
     */
    suspend fun deleteChildAccount(token: String?, id: Int): Result<Unit> {


        updateProtocol()
        Utils.printInfo(":: deleteChildAccount :: Удаление дочернего аккаунта")

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: deleteChildAccount ::  " + msg)
            return Result.failure(Exception(":: deleteChildAccount :: Token NULL"))
        }

        val body = JsonObject()
        body.addProperty("user_id", id)

        return Network.getDataAPI().deleteChildAccount(token, body)
            .onFailure { code, message, _ ->
                Utils.printError(":: deleteChildAccount :: $code $message")
            }
            .onException {
                Utils.printError(":: deleteChildAccount :: $it")
            }
            .toEmptyResult(errorType = { code, message, _ ->
                AccountsError(message)
            })
    }

    /**
     * Unlike loadChildrenAccounts, failures here are mapped to AccountsError.
     */
    suspend fun loadParentAccounts(token: String?): Result<JsonElement> {


        updateProtocol()
        Utils.printInfo(":: loadParentAccounts :: Загрузка родительских аккаунтов")

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: loadParentAccounts ::  " + msg)
            return Result.failure(Exception(":: loadParentAccounts :: Token NULL"))
        }

        return Network.getDataAPI().loadParentAccounts(token)
            .onFailure { code, message, _ ->
                Utils.printError(":: loadParentAccounts :: $code $message")
            }
            .onException {
                Utils.printError(":: loadParentAccounts :: $it")
            }
            .toResult(errorType = { code, message, _ ->
                AccountsError(message)
            })
    }

    /**
     * Follows the same shape as deleteChildAccount, against the parent account endpoint.
     */
    suspend fun deleteParentAccount(token: String?, userId: Int): Result<Unit> {


        updateProtocol()
        Utils.printInfo(":: deleteParentAccount :: Удаление родительского аккаунта")

        if (token == null) {
            val msg = "Token NULL"
            Utils.printError(":: deleteParentAccount ::  " + msg)
            return Result.failure(Exception(":: loadParentAccounts :: Token NULL"))
        }

        val body = JsonObject()
        body.addProperty("user_id", userId)

        return Network.getDataAPI().deleteParentAccount(token, body)
            .onFailure { code, message, _ ->
                Utils.printError(":: deleteParentAccount :: $code $message")
            }
            .onException {
                Utils.printError(":: deleteParentAccount :: $it")
            }
            .toEmptyResult(errorType = { code, message, _ ->
                AccountsError(message)
            })
    }

    /**
     * Protocol values the server reports as integers. asInt is the only mapping updateProtocol
     * uses to match them, so these numbers must stay in step with the server's.
     */
    enum class Protocol {
        HTTP, HTTPS, COMPOSITE;

        /**
         * The when covers all three entries with no else branch, so adding an entry forces a
         * number to be chosen here.
         */
        fun asInt(): Int = when (this) {
            HTTP -> 1
            HTTPS -> 2
            COMPOSITE -> 3
        }
    }
}

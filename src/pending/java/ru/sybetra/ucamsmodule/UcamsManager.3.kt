package ru.sybetra.ucamsmodule

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.Deferred
import ru.sybetra.ucamsmodule.Database.DbManager
import ru.sybetra.ucamsmodule.Helpers.Utils
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Network.CameraLoadingError
import ru.sybetra.ucamsmodule.Network.Network
import ru.sybetra.ucamsmodule.Network.response.mapSuccess
import ru.sybetra.ucamsmodule.Network.response.onException
import ru.sybetra.ucamsmodule.Network.response.onFailure
import ru.sybetra.ucamsmodule.Network.response.toResult

object UcamsManager {

    class BarrierScope {
        /**
         * dates.first is sent as the start date and dates.second as the end date.
         */
        suspend fun createBarrierTemporaryLink(token: String?, barrier: Barrier?, dates: Pair<String, String>): Result<Unit> {
            Utils.printInfo("-- createBarrierTemporaryLink -- Создание ключ-ссылки для шлагбаума")

            // A null token fails before any request is built.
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
        suspend fun deleteBarrierTemporaryLink(token: String?, keyId: Int): Result<Unit> {
            Utils.printInfo("-- deleteBarrierTemporaryLink -- Удаление ключ-ссылки для шлагбаума")

            if (token == null) {
                Utils.printError("-- deleteBarrierTemporaryLink -- Ошибка. Отсутствует токен авторизации")
                return Result.failure(Exception("UCAMS token null"))
            }
            val jsonBody = JsonObject().apply {
                // The API takes an array of ids; this call always sends exactly one.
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

    object CameraScope {
        private var searchQueryJob: Deferred<List<CameraModel>?>? = null

        suspend fun loadPrivateCameras(
            login: String?,
            groups: List<Int>?,
            page: Int,
            sort: CameraSorting?,
            callback: Callback.CameraListCallback?
        ): Result<Triple<List<CameraModel>?, Int?, Int?>> {
            // A missing user fails without any network call.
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
                        // Entries that parseCamera returns null for are skipped, so the list can
                        // be shorter than "results".
                        parseCamera(i, login)?.also { cameras.add(it) }
                    }
                    // Owner is set after parsing, so every cached camera from this call carries
                    // the requesting login.
                    cameras.forEach {
                        it.owner = login
                    }
                    // Cameras are cached before the "page" object is read, so a malformed "page"
                    // still leaves them stored, but mapCatching turns the result into a failure.
                    DbManager.get().camerasClass.insertPrivateCameras(cameras)
                    val nextPage = result.asJsonObject["page"].asJsonObject["next"]
                    val next = if (nextPage.isJsonNull) null else nextPage.asInt
                    val prevPage = result.asJsonObject["page"].asJsonObject["previous"]
                    val previous = if (prevPage.isJsonNull) null else prevPage.asInt
                    // The callback gets -1 when there is no next page, while the returned Triple
                    // carries null for the same case.
                    callback?.onSuccess(cameras, if (nextPage.isJsonNull) -1 else nextPage.asInt)
                    Triple(cameras, previous, next)
                }
                .onFailure {
                    // 700 is the fallback code for errors other than CameraLoadingError; 701 above
                    // marks a missing user.
                    if (it is CameraLoadingError) callback?.onError(it.responseCode, it.responseMessage)
                    else callback?.onError(700, it.localizedMessage)
                }
        }

        fun getCachedPrivateCameras(): List<CameraModel> {
            return DbManager.get().camerasClass.getPrivateCameras()
        }

        suspend fun loadFavCameras(login: String?): List<CameraModel> {
            return withUser()
                .getUser(login)
                ?.run {
                    // Favourites take only page 1, with the flag set to true and the user's own
                    // order.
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

    }
}

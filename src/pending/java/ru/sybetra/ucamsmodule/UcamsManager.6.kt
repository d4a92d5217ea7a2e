package ru.sybetra.ucamsmodule

import android.graphics.BitmapFactory
import com.google.gson.Gson
import com.google.gson.JsonElement
import java.text.ParseException
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import ru.sybetra.ucamsmodule.Database.DbManager
import ru.sybetra.ucamsmodule.Helpers.Utils
import ru.sybetra.ucamsmodule.Models.ArchivePart
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Models.CameraPublic

object UcamsManager {

    /**
     * With SupervisorJob, a failing launched task does not cancel the other tasks in this scope.
     */
    private val networkScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    interface CamerasChangeListener {
        fun onFavoriteChanged(cameraNumbers: List<String>, isAdded: Boolean) {}
        fun onRenamed(cameraNumber: String, newName: String) {}
    }

    object CameraScope {
        /**
         * Полноценная загрузка камер списком
         */
        fun loadCamerasListDetails(login: String?, cameraNumbers: List<String>, result: Callback.CameraListCallback?) {
            // Without a user the callback gets code 701 and nothing is launched; with no callback
            // the call just returns.
            val user = withUser().getUser(login) ?: return result?.onError(701, "User NULL") ?: Unit
            networkScope.launch {
                loadCamerasListDetailsTask(user, cameraNumbers, login, result)
            }
        }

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
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            var camera = DbManager.get().camerasClass.getCameraByNumber(cameraNumber)
            // The details are reloaded when the camera is not stored yet or checkJWT gives 0 for
            // its archive token; otherwise the stored camera and token are used as they are.
            if (camera == null || Utils.checkJWT(camera.tokenArch) == 0L) {
                // Если такой камеры нет, то её надо загрузить токен для архива
                // Если такая камера ли и токен есть, то надо проверить валидность токена для архива
                // Если токен валиден то ок, и если нет, тогда получить новый
                getNetworkHelper().loadCamerasDetail(user.token, listOf(cameraNumber)).apply {
                    if (isSuccess) {
                        getOrThrow().asJsonObject
                            .getAsJsonArray("results")
                            ?.let { camera = parseCamera(it.first(), login) }
                        DbManager.get().camerasClass.insertPrivateCamera(camera)
                    }
                    // A failed details request ends here with that failure, so the archive request
                    // below never runs.
                    exceptionOrNull()?.let { return Result.failure(it) }
                }
            }

            return getNetworkHelper().loadArchiveRecordStatus(camera, 0, 0).mapCatching { obj ->
                if (obj.asJsonArray.first().asJsonObject.has("error")) {
                    Utils.printError(":: loadArchivePeriods ::  ERROR - " + obj.asJsonArray[0].asJsonObject["error"].asString)
                    // An "error" entry is thrown inside mapCatching, so the caller gets a failed
                    // Result instead of an exception.
                    throw IndexOutOfBoundsException("Empty range")
                }

                obj.asJsonArray.first()
                    .asJsonObject["ranges"].asJsonArray
                    .mapNotNull {
                        // "from" is in seconds and becomes milliseconds, e.g. 1500 s gives 1500000
                        // ms; duration stays in seconds.
                        val fromRaw = it.asJsonObject["from"].asLong * 1000
                        val durationSec = it.asJsonObject["duration"].asInt.toLong()
                        // Only ranges longer than 3 seconds are kept: a duration of 3 is dropped
                        // and 4 is kept.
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
            // Returns null instead of failing when the database is not available.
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
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            return getNetworkHelper().loadCamerasByGroup(user.token, groupIds).apply {
                // On a failed request the Result is returned unchanged, and neither markers nor
                // the database are touched.
                if (!isSuccess) return this

                getOrThrow().also { list ->
                    for (camera in list) {
                        // A marker is downloaded only for a positive markerId with no cached
                        // bitmap, so repeated loads skip markers already saved.
                        if (camera.markerId > 0 && withMedia().getBitmapMarker(camera.markerId) == null) {
                            try {
                                val response = getNetworkHelper().loadCameraMapMarker(camera.markerId)
                                val responseBody = response.getOrNull() ?: throw NullPointerException()
                                val bmp = BitmapFactory.decodeStream(responseBody.byteStream())
                                withMedia().saveMapMarkerToFile(bmp, camera.markerId.toString())
                            } catch (e: Exception) {
                                Utils.printError("Не удалось сохранить маркер")
                            }
                        }
                    }

                    // The stored public cameras are replaced as a whole by this list, so cameras
                    // absent from the response are removed.
                    DbManager.get().camerasClass.clearAndInsertPublicCameras(list)
                }
            }
        }

        /**
         * Поиск камер на сервере
         */
        suspend fun searchCamerasOnServer(login: String?, query: String?): Result<List<CameraModel>> = supervisorScope {
            searchCamerasOnServerTask(login, query)
        }

        fun searchCamerasOnServer(login: String?, query: String?, result: Callback.CameraListCallback?) {
            networkScope.launch {
                searchCamerasOnServerCallbackTask(result, login, query)
            }
        }

        /**
         * Парсинг камеры для хранения в БД
         */
        private fun parseCamera(cam: JsonElement, login: String?): CameraModel {
            val camera = Gson().fromJson(cam, CameraModel::class.java)
            val jsonObj = cam.asJsonObject
            camera.domain = jsonObj["server"].asJsonObject["domain"].asString
            val vendorName = jsonObj["server"].asJsonObject["vendor_name"].asString

            // Vendor names must match exactly; any other name becomes OTHER.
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
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")

                try {
                    // An unparsable start is printed and leaves inactivityStart as Gson set it.
                    format.parse(inactivity["start"].asString)?.let { camera.inactivityStart = it.time }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                camera.inactivityToDo = inactivity["todo"].asString
            }

            val analytics = jsonObj["analytics"].asJsonArray

            // With an empty array, analytics keeps the value Gson gave it.
            if (analytics.size() > 0) {
                val vendors = mutableListOf<String>()
                for (i in 0 until analytics.size()) {
                    analytics[i].asString.also { vendors.add(it) }
                }

                camera.analytics = vendors
            }

            if (!jsonObj["tariff"].isJsonNull) {
                val tariff = jsonObj["tariff"].asJsonObject
                camera.tariffName = if (tariff["name"].isJsonNull) null else tariff["name"].asString
                // -1 stands for a null dvr_hours or dvr_size.
                camera.tariffDvrHours = if (tariff["dvr_hours"].isJsonNull) -1 else tariff["dvr_hours"].asInt
                camera.tariffDvrSize = if (tariff["dvr_size"].isJsonNull) -1 else tariff["dvr_size"].asInt
            }

            // The camera is stored under the given login as its owner.
            camera.owner = login
            return camera
        }
    }
}

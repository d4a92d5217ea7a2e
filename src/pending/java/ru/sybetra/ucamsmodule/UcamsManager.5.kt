package ru.sybetra.ucamsmodule

import com.google.gson.JsonElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import ru.sybetra.ucamsmodule.Database.DbManager
import ru.sybetra.ucamsmodule.Helpers.Utils
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Models.CameraMotion.CameraMotionRequestDTO
import ru.sybetra.ucamsmodule.Models.CameraPublic

object UcamsManager {

    // region :: LISTENER
    private val networkScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Слушатель для получения событий множества камер
     */
    interface CamerasChangeListener{

        /**
         * Вызывается, когда у камер поменялось состояние избранного
         * @param cameraNumbers - Лист номеров камер на которых поменяли состояние избранного
         * @param isAdded - Добавлено - true или удалено - false
         * */
        fun onFavoriteChanged(cameraNumbers: List<String>, isAdded: Boolean) {}

        /**
         * Вызывается, когда изменилось имя камеры
         * @param cameraNumber - номер камеры
         * @param newName - новое имя камеры
         */
        fun onRenamed(cameraNumber: String, newName: String) {}

    }
    // endregion

    // region :: MOTION CONTROL
    object CameraScope {


        suspend fun cameraMotionControl(
            login: String, cameraMotionRequest: CameraMotionRequestDTO
        ): Result<Any?> {
            // A missing user fails at once, without a network call.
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
            // supervisorScope keeps one failed request from cancelling the other cameras'
            // requests, so every camera gets its own attempt and the rest of the list is still
            // returned.
            return supervisorScope {
                val added = camerasList.map { cameraNumber ->
                    async {
                        // Each camera is sent in its own request, so a failure marks only that
                        // camera as not added. map and filterNotNull keep input order, so a full
                        // success returns a list equal to camerasList.
                        if (networkHelper.addToFav(token, listOf(cameraNumber)).isSuccess) cameraNumber else null
                    }
                }.awaitAll().filterNotNull()
                // An empty input or an all-failed run skips the DB update and sends no listener
                // event.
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
        private suspend fun removeFavCameras(token: String, camerasList: List<String>): Result<Void?> {
            val result = networkHelper.removeFromFav(token, camerasList)
            // Если удача, обновляем избранное в БД и оповещаем слушателей
            if (result.isSuccess) {
                // Removal is one request for the whole list, so the DB and listeners are updated
                // for all cameras or for none.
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
            login: String, camerasList: List<String>, toAdd: Boolean
        ): Result<List<String>> {
            val user = withUser().getUser(login) ?: return Result.failure(Exception("User NULL"))

            // Удаление
            if (!toAdd) {
                val result = removeFavCameras(user.token, camerasList)
                // A success maps to the full input list, because removal has no per-camera result.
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
                    // The failed numbers are joined with spaces. For [A, B, C] with only B added,
                    // the message ends in "A C".
                    val errorCamerasString = errorCameras.joinToString(" ")
                    Result.failure(Exception("addRemoveFavCameras :: Не были добавлены камеры: $errorCamerasString"))
                }
            }
        }

        fun addRemoveFavCameras(
            login: String?, camerasList: List<String>, toAdd: Boolean, result: Callback.CallbackIs?
        ) {
            // The user is checked before launching, so the 701 error is delivered on the caller's
            // thread and no coroutine is started.
            val user = withUser().getUser(login)
            if (user == null) {
                result?.onError(701, "User NULL")
                return
            }
            // Callbacks run on a Dispatchers.IO thread. SupervisorJob keeps one failed launch from
            // cancelling the others in networkScope.
            networkScope.launch {
                // The list comparison depends on order and duplicates. Since addFavCameras keeps
                // input order, it is true only when every camera was added. For [A, B] with only B
                // added, the result is false.
                val isSuccess = if (toAdd) addFavCameras(user.token, camerasList) == camerasList
                else removeFavCameras(user.token, camerasList).isSuccess
                // A partial or failed change is reported through onSuccess(false). onError is
                // reached only when the user is missing.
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
                val camera = DbManager.get().camerasClass.getCameraByNumber(cameraNumber)

                if (camera != null) {
                    // Если токен не протух то возвращаем нашу камеру
                    val camWithoutProtected = Utils.checkJWT(camera.tokenLive) > 0
                    if (camWithoutProtected) return Result.success(camera)
                }
            }
            // Если токен протух или камеры нет в базе данных или установлен флаг полного обновления
            return networkHelper.loadCamerasDetail(user.token, listOf(cameraNumber)).mapCatching { response ->
                val body = response as JsonElement

                var camera: CameraModel? = null

                val results = body.asJsonObject.getAsJsonArray("results")
                // Only the first result is parsed and stored. An empty results array ends in
                // "Камера NULL", which mapCatching turns into a failure.
                if (results.size() > 0) {
                    camera = parseCamera(results.get(0), login)
                    DbManager.get().camerasClass.insertPrivateCamera(camera)
                }
                camera ?: throw NullPointerException("Камера NULL")
            }
        }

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

            // When there is no DB instance, the search returns an empty list instead of failing.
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

            return networkHelper.loadCamerasDetail(user.token, cameraNumbers).mapCatching { response ->
                val newList = mutableListOf<CameraModel>()
                val body = response as JsonElement

                val results = body.asJsonObject.getAsJsonArray("results")
                val cameras = results.map { parseCamera(it, login) }

                // The output follows the order of cameraNumbers. A number missing from the
                // response is dropped silently, and a number repeated in the input appears
                // repeatedly in the output.
                for (cameraNumber in cameraNumbers) for (cam in cameras) if (cameraNumber == cam.number) newList.add(
                    cam
                )

                // Записываем камеры в БД
                DbManager.get().camerasClass.insertPrivateCameras(newList)
                newList
            }
        }
        // endregion
    }
}

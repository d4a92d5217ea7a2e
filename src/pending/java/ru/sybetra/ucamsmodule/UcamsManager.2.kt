package ru.sybetra.ucamsmodule

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import ru.sybetra.ucamsmodule.Helpers.BarrierTypeControlEnum
import ru.sybetra.ucamsmodule.Helpers.Constants
import ru.sybetra.ucamsmodule.Helpers.StateOpenButton
import ru.sybetra.ucamsmodule.Helpers.Utils
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.Barrier.BarrierDeviceModel
import ru.sybetra.ucamsmodule.Models.Barrier.BarrierModuleModel
import ru.sybetra.ucamsmodule.Models.Barrier.BarrierResponse
import ru.sybetra.ucamsmodule.Models.Barrier.BarrierTemporaryKey
import ru.sybetra.ucamsmodule.Models.Barrier.CameraDirectionEnum
import ru.sybetra.ucamsmodule.Models.UcamsUser
import ru.sybetra.ucamsmodule.Network.Network
import ru.sybetra.ucamsmodule.Network.response.mapSuccess
import ru.sybetra.ucamsmodule.Network.response.onException
import ru.sybetra.ucamsmodule.Network.response.onFailure
import ru.sybetra.ucamsmodule.Network.response.toResult

object UcamsManager {

    object BarrierScope {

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
            // Barriers keep the order of the response's results.
            val barriers: MutableList<Barrier> = mutableListOf()
            for (barrierModel in barrierResponseModel.results) {
                // Inactive barriers are still listed, but with a disabled button.
                val state =
                    if (barrierModel.isActive) StateOpenButton.OPENED else StateOpenButton.DISABLED
                // A barrier with modules adds one Barrier per module id that matches an entry in
                // extra.module. An id with no match adds nothing, and a matching entry listed
                // twice adds the barrier twice.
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
                    // Barriers without modules are controlled as a device, so the module id is
                    // null.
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
            val cameras: MutableList<String> = mutableListOf()
            // loop0 always comes before loop1. Absent numbers are skipped, so the list holds zero
            // to two cameras.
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
            // No cameras means no direction request is made.
            if (barrierDeviceModel.cameraNumbers.isEmpty()) {
                return emptyList()
            }
            // Only the first camera's direction is looked up. Any further cameras keep their
            // relative order and are only reversed as a block.
            val cameraNumber = barrierDeviceModel.cameraNumbers.first()
            val result = getCameraDirectionInfo(cameraNumber, token, page).getOrNull()
            // If the first camera is the entrance, the whole list is reversed. For example, [A, B]
            // becomes [B, A]. If the lookup fails, getOrNull yields null and the original order is
            // kept.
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
        suspend fun openBarrier(login: String, deviceId: Int, moduleId: Int?): Result<Any> {
            // If no user is stored for the login, no request is sent.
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
            Utils.printInfo("-- loadBarrierTemporaryLinks -- Загрузка ключ-ссылок для шлагбаума")

            // The token is checked before the barrier, and neither case reaches the network.
            if (token == null) {
                Utils.printError("-- loadBarrierTemporaryLinks -- Ошибка. Отсутствует токен авторизации")
                return Result.failure(Exception("UCAMS token null"))
            }
            if (barrier == null) {
                Utils.printError("-- loadBarrierTemporaryLinks -- Ошибка. Пустые поля")
                return Result.failure(Exception("Ошибка. Пустые поля"))
            }

            val jsonBody = constructBarrierTemporaryLinksPayload(barrier)

            // Error codes and exceptions are only logged here; toResult turns them into the
            // returned Result.
            val result =
                Network.dataAPI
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
            val jsonBody = JsonObject()

            // Only the first page is requested, so at most PAGE_BARRIERS_SIZE keys are returned,
            // sorted by id ascending.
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
            // The barrier's id is sent as the device_id filter value, so keys are limited to this
            // one barrier.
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
    }

}

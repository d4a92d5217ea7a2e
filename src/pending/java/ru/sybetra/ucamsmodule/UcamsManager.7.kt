package ru.sybetra.ucamsmodule

import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.sybetra.ucamsmodule.Database.DbManager
import ru.sybetra.ucamsmodule.Helpers.Utils
import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent
import ru.sybetra.ucamsmodule.Models.Analytic.CarNumberEvent
import ru.sybetra.ucamsmodule.Models.Analytic.CrowdEvent
import ru.sybetra.ucamsmodule.Models.Analytic.FaseDetectionEvent
import ru.sybetra.ucamsmodule.Models.Analytic.MotionEvent
import ru.sybetra.ucamsmodule.Models.Analytic.ThermalEvent
import ru.sybetra.ucamsmodule.Models.GroupModel

object UcamsManager {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope's other jobs.
     */
    private val networkScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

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
            // An unknown login returns a failure before any cleanup or loading happens.
            return withUser().getUser(login)?.let {
                val result = mutableListOf<BaseEvent>()
                cameraNumbers.forEach { camNum ->
                    if(cleanUp){
                        // Cleanup runs before the database read, so removed events never reach the
                        // result.
                        DbManager.get().getEventsClass().removeEventsBeforeTime(camNum, dateStart)
                    }

                    //Сразу загружаем из бд, независимо от того, что ответит сервак
                    val dbEvents = DbManager.get().getEventsClass().getEventsByTime(camNum, dateStart, dateEnd)
                    //Если загружены какие то события, то берем последнюю дату и загружаем все последнее
                    var requestDateStart = dateStart
                    if(dbEvents.isNotEmpty()){
                        // Resume the request just past the newest cached event, so events already
                        // in the database are not fetched again. For example, a newest cached time
                        // of 1700000000000 gives a request start of 1700000001000.
                        requestDateStart = dbEvents.maxOf { event -> event.time + 1000 }
                    }
                    result.addAll(dbEvents)

                    // The Result of this chain is discarded. If the request or parsing fails for
                    // one camera, that camera keeps only its cached events and the loop moves on.
                    networkHelper.loadEvents(it.token, camNum, type, Utils.dateTimeToISO(requestDateStart), Utils.dateTimeToISO(dateEnd), sortDesc)
                        .mapCatching { json ->
                            val resultEvents = json.asJsonObject.getAsJsonArray("results")
                            val resultSize = resultEvents.size()
                            Utils.printInfo(":: loadCameraEvents :: загружено $resultSize событий")

                            resultEvents.forEach { json ->
                                val event = parseEvent(json, type)
                                if(event != null){
                                    event.cameraNumber = camNum
                                    event.protocol = getProtocolString(true)
                                    event.duration = json.asJsonObject.get("length")?.asInt ?: 0
                                    // The parsed ISO date is shifted back by EVENT_TIME_OFFSET
                                    // before it is stored, and cached times are compared against
                                    // this shifted value.
                                    event.time = Utils.ISOtoLong(json.asJsonObject.get("date").asString) - EVENT_TIME_OFFSET
                                    // Each event is saved on its own, so events stored before a
                                    // later failure stay in the database.
                                    DbManager.get().getEventsClass().addEvents(listOf(event))
                                    result.add(event)
                                }
                            }
                        }
                }
                Result.success(result)
            } ?: Result.failure(Exception("User NULL"))
        }

        private fun parseEvent(element: JsonElement, type: String?): BaseEvent?{
            val el = element.asJsonObject
            if(type != null){
                // This overwrites the server's "type" in the passed JSON object, so every element
                // is parsed as the class for the requested type.
                el.addProperty("type", type)
            }
            // Any type not listed below yields null, and the caller skips that element.
            when(el.get("type").asString){
                "motion_alarm" -> return Gson().fromJson(element, MotionEvent::class.java)
                "crowd" -> return Gson().fromJson(element, CrowdEvent::class.java)
                "thermal_vision" -> return Gson().fromJson(element, ThermalEvent::class.java)
                "car_number" -> return Gson().fromJson(element, CarNumberEvent::class.java)
                "face_recognition" -> return Gson().fromJson(element, FaseDetectionEvent::class.java)
            }
            return null
        }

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
            return withUser().getUser(login)?.let {
                networkHelper.loadGroups(it.token, false)
            } ?: Result.failure(Exception("User NULL"))
        }
        /**
         * Загружаем список приватных групп
         * */
        fun loadPrivateGroups(login: String, result: Callback.GroupListCallback?){
            val user = withUser().getUser(login)
            // A missing user is reported with code 701. With no callback, the call just returns.
            if(user == null) return result?.onError(701, "User NULL") ?: Unit
            // Callbacks are invoked on an IO dispatcher thread. A network failure reports code 0
            // and an empty message when the exception has none.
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



    interface LogCatcher{
        fun onLog(log: String)
        fun onLog(log: String, e: Exception)
    }
}

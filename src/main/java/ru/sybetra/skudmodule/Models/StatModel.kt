package ru.sybetra.skudmodule.Models

import com.google.gson.annotations.SerializedName

/**
 * Модель данных для хранения и управления состоянием SIP-сессии.
 *
 * Хранит информацию о пользователе, камере, а также историю
 * всех событий, произошедших во время сессии.
 *
 * @property login Логин абонента, связанного с сессией.
 * @property sipTo SIP-адресат.
 * @property sipFrom SIP-отправитель.
 * @property skudCamera Камера СКУД.
 * @property skudId ID СКУД.
 * @property rtspStatus Статус RTSP.
 * @property sipEvent Список событий, произошедших в рамках сессии.
 *
 * @constructor Основной конструктор.
 */
data class StatModel(
    var login: String,
    @SerializedName("sip_to") var sipTo: String,
    @SerializedName("sip_from") var sipFrom: String,

    @SerializedName("skud_camera") var skudCamera: String = "",
    @SerializedName("skud_id") var skudId: Int = -1,
    @SerializedName("rtsp_status") var rtspStatus: Int = -1,

    @SerializedName("sip_event") val sipEvent: MutableList<SipEvent> = mutableListOf()
) {
    /**
     * Gives the same state as the primary defaults. StatModel("u") has empty sipTo, sipFrom and
     * skudCamera, skudId and rtspStatus of -1, and a new empty event list.
     */
    constructor(login: String) : this(login, "", "", "", -1)

    /**
     * Внутренний класс для представления одного события в SIP-сессии.
     *
     * @property time Метка времени (timestamp) события.
     * @property event Текстовое описание события.
     */
    inner class SipEvent(val time: Long, val event: String)

    /**
     * Добавляет новое событие в историю сессии.
     *
     * @param time Метка времени (timestamp) события.
     * @param event Текстовое описание события для записи.
     */
    fun addEvent(time: Long, event: String) {
        // Events are kept in call order, not sorted by time. copy() shares this same mutable list,
        // so an event added to a copy also appears in the source object.
        sipEvent.add(SipEvent(time, event))
    }
}

package ru.sybetra.skudmodule.Models

import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Модель данных для ключей СКУД.
 *
 * @property id Уникальный идентификатор ключа.
 * @property externalID Внешний ID ключа.
 * @property name Пользовательское имя ключа.
 * @property createdAt Дата создания в виде Unix timestamp (кол-во секунд с 1970 года).
 * @property devices Список устройств, к которым привязан ключ.
 */
data class SkudKey(
    @SerializedName("id") val id: Int,
    @SerializedName("external_id") val externalID: String,
    @SerializedName("name") val name: String,
    @SerializedName("create_date") val createdAt: Int,
    @SerializedName("devices") val devices: List<String>
) {
    /**
     * Преобразует Unix timestamp [createdAt] в отформатированную строку с датой.
     *
     * @param locale Локаль для форматирования даты.
     * @return Отформатированная строка с датой в формате "dd MMMM yyyy".
     */
    fun getCreationDateString(locale: Locale): String {
        // Unix timestamp - это кол-во секунд, а Date() требует миллисекунды, поэтому умножаем на 1000.
        val date = Date(createdAt * 1000L)
        // The formatter is built on every call because SimpleDateFormat is not thread-safe. It
        // uses the device's default time zone, so createdAt = 0 gives "01 January 1970" under UTC
        // with Locale.ENGLISH.
        val formed = SimpleDateFormat("dd MMMM yyyy", locale)
        // With "MMMM", the month is written as its full name in the given locale rather than as a
        // number.
        return formed.format(date)
    }
}

package ru.sybetra.skudmodule.Models

import com.google.gson.annotations.SerializedName

import ru.sybetra.skudmodule.Helpers.Utils

/**
 * Модель данных для гостевых ключей СКУД.
 *
 * Содержит информацию о гостевом ключе, включая идентификатор, заголовок,
 * адрес, квартиру, дату создания и идентификатор дома.
 *
 * @property id Уникальный идентификатор ключа. По умолчанию 0.
 * @property title Заголовок ключа. По умолчанию null.
 * @property address Адрес, связанный с ключом. По умолчанию null.
 * @property flat Номер квартиры. По умолчанию null.
 * @property houseId Идентификатор дома, к которому привязан ключ. По умолчанию 0.
 * @property created Дата создания ключа в формате ISO. Значение конвертируется через [Utils.ISOtoDateTime].
 *
 */
data class SkudShareGuestModel(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("title") var title: String? = null,
    @SerializedName("string_view") var address: String? = null,
    @SerializedName("flat") var flat: String? = null,
    @SerializedName("house_id") var houseId: Int = 0
) {
    /**
     * Declared in the body, so the data-class equals, hashCode, toString and copy ignore it.
     */
    @SerializedName("date_created")
    var created: String? = null
        set(value) {
            // The stored value is the converted result of Utils.ISOtoDateTime, not the raw ISO
            // string. A null input is passed to the converter unchanged.
            field = Utils.ISOtoDateTime(value, true)
        }
}

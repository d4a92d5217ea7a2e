package ru.sybetra.skudmodule.Models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Заявка на доступ к домофону по адресу.
 *
 * @property id Идентификатор заявки.
 * @property address Адрес, на который подана заявка.
 * @property flat Номер квартиры.
 * @property houseId Идентификатор дома.
 * @property status Статус заявки.
 * @property created Дата создания заявки в формате ISO.
 */
@Parcelize
data class SkudRequestModel(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("string_view") var address: String? = null,
    @SerializedName("flat") var flat: String? = null,
    @SerializedName("house_id") var houseId: Int = 0,
    @SerializedName("status") var status: String? = null,
    @SerializedName("date_created") var created: String? = null,
) : Parcelable

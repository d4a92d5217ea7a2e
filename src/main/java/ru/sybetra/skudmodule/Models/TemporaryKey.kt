package ru.sybetra.skudmodule.Models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Модель данных для временного ключа.
 *
 * @property skudId Идентификатор СКУД.
 * @property timeEnd Время окончания действия ключа в формате строки.
 * @property link Ссылка на ключ.
 */
data class TemporaryKey(
    @SerializedName("skud_id") val skudId: Int,
    @SerializedName("time_end") val timeEnd: String,
    @SerializedName("link") val link: String,
) : Serializable

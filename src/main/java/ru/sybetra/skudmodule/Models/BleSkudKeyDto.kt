package ru.sybetra.skudmodule.Models

import com.google.gson.annotations.SerializedName

/**
 * Структуры для ответа ble-code/ endpoint-a.
 */
data class BleSkudKeyDto(
    /**
     * id 32-битного ключа от СКУД. например 130712661.
     */
    @SerializedName("key")
    val keyId: Int,

    /**
     * HEX-представление ключа. например "7CBF1915".
     */
    @SerializedName("ble_code")
    val code: String
)

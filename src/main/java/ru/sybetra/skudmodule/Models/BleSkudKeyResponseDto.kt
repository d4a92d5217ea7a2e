package ru.sybetra.skudmodule.Models

import com.google.gson.annotations.SerializedName

/**
 * Структуры для ответа ble-code/ endpoint-a.
 */
data class BleSkudKeyResponseDto(
    @SerializedName("data")
    val key: BleSkudKeyDto
)

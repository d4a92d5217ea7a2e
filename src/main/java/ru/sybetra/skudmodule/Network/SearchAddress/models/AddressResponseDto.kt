package ru.sybetra.skudmodule.Network.SearchAddress.models

import com.google.gson.annotations.SerializedName

/**
 * DTO для ответа при поиске адресов.
 */
data class AddressResponseDto(
    @SerializedName("value")
    val displayValue: String,
    @SerializedName("data")
    val addressDetails: AddressDetailsDto
)

package ru.sybetra.skudmodule.Network.SearchAddress.models

import com.google.gson.annotations.SerializedName

/**
 * Части найденного адреса.
 */
data class AddressDetailsDto(
    @SerializedName("city")
    val city: String?,
    @SerializedName("street")
    val street: String?,
    @SerializedName("house")
    val house: String?,
)

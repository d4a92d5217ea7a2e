/*
 * Mutable result of a provider search, read by Gson from snake_case keys. Every field has a
 * default: empty strings, false, and -1 for houseId.
 */
package ru.dalmevia.camagentmodule.models

import com.google.gson.annotations.SerializedName

data class SearchProvResponse(
    @SerializedName("phone")
    var phone: String = "",
    @SerializedName("porch")
    var porch: String = "",
    @SerializedName("house_view")
    var houseView: String = "",
    @SerializedName("create_ticket")
    var createTicket: Boolean = false,
    @SerializedName("house_id")
    var houseId: Int = -1,
)

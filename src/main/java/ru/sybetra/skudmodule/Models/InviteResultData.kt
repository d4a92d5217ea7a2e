/*
 * Holds an invite's token and url, parsed from JSON by Gson.
 */
package ru.sybetra.skudmodule.Models

import com.google.gson.annotations.SerializedName

data class InviteResultData(
    @SerializedName("token")
    val token: String,

    @SerializedName("url")
    val url: String
)

/*
 * Gson-mapped envelope of an API reply: a message string plus data, status and error kept as raw
 * JsonElement trees.
 */
package ru.dalmevia.camagentmodule.network

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ResponseApi(
  @SerializedName("message") var message: String,
  @SerializedName("data") var response: JsonElement,
  @SerializedName("status") var status: JsonElement,
  @SerializedName("error") var errorBody: JsonElement
)

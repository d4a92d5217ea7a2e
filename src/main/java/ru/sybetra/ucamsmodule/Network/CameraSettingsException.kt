/*
 * Request failure whose message Gson can read from a JSON error field.
 */
package ru.sybetra.ucamsmodule.Network

import com.google.gson.annotations.SerializedName

data class CameraSettingsException(
    @SerializedName(value = "error")
    val error: String?
): RequestExceptions()

/*
 * Favourite barrier entry mapped from "device_id" and "module_id"; the module ID may be null.
 */
package ru.sybetra.ucamsmodule.Models.Barrier

import com.google.gson.annotations.SerializedName

data class FavouriteBarrier (
    @SerializedName("device_id") val deviceId: Int,
    @SerializedName("module_id") val moduleId: Int?,
)

/*
 * Gson-parsed paging data; next and previous may be null, and "page_size" fills pageSize.
 */
package ru.sybetra.ucamsmodule.Models.Barrier

import com.google.gson.annotations.SerializedName

data class BarrierPageModel (
    val current: Int,
    val next: Int?,
    val previous: Int?,
    val all: Int,
    @SerializedName("page_size") val pageSize: Int,
)

/*
 * One page of passages parsed from JSON by Gson, with the paging fields (count, current page, page
 * count, page size) beside the results list.
 */
package ru.sybetra.skudmodule.Models

import com.google.gson.annotations.SerializedName

data class PassageResponseDto(
    @SerializedName("count")
    val count: Int,

    @SerializedName("current_page")
    val currentPage: Int,

    @SerializedName("page_count")
    val pageCount: Int,

    @SerializedName("page_size")
    val pageSize: Int,

    @SerializedName("results")
    val results: List<PassageDto>,
)

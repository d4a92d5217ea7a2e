/*
 * Groups one page of barrier devices with its count, paging data and extra model.
 */
package ru.sybetra.ucamsmodule.Models.Barrier

data class BarrierResponse(
    val count: Int,
    val page: BarrierPageModel,
    val results: List<BarrierDeviceModel>,
    val extra: BarrierDeviceExtraModel
)

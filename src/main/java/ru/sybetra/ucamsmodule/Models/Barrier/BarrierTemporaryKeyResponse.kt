/*
 * Paged list of temporary barrier keys, sharing BarrierPageModel with the device response.
 */
package ru.sybetra.ucamsmodule.Models.Barrier

data class BarrierTemporaryKeyResponse(
    val count: Int,
    val page: BarrierPageModel,
    val results: List<BarrierTemporaryKey>
)

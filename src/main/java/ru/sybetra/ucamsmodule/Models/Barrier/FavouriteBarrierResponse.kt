/*
 * Holds favourite barriers from the JSON "results" key, with no paging data or count.
 */
package ru.sybetra.ucamsmodule.Models.Barrier

data class FavouriteBarrierResponse (
    val results: List<FavouriteBarrier>
)

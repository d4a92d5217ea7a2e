package ru.sybetra.ucamsmodule.Models.Barrier

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.sybetra.ucamsmodule.Helpers.BarrierTypeControlEnum
import ru.sybetra.ucamsmodule.Helpers.StateOpenButton

/**
 * A barrier the user can open: one per module of a device, or the device itself. cameras are the
 * numbers of the cameras that look at it; position is its place in the user's list.
 */
@Parcelize
data class Barrier(
    val id: Int,
    val cameras: List<String>?,
    val state: StateOpenButton,
    val title: String,
    val type: BarrierTypeControlEnum,
    val moduleId: Int?,
    val position: Int,
    var isFavourite: Boolean,
) : Parcelable {
    fun isState(): StateOpenButton = state
}

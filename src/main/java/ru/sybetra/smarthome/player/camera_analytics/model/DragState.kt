/*
 * Models the phases of a drag gesture: a starting point, per-move offsets, then an end.
 */
package ru.sybetra.smarthome.player.camera_analytics.model

sealed interface DragState {
    data class Start(
        val x: Float,
        val y: Float,
    ) : DragState

    data class Dragging(
        val dragAmountX: Float,
        val dragAmountY: Float,
    ) : DragState

    data object End : DragState
}

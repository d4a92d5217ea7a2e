package ru.sybetra.smarthome.player.camera_analytics.model

/**
 * A corner of a detection zone, in coordinates relative to the camera frame (0..1).
 */
data class DetectionPoint(
    val x: Float,
    val y: Float,
)

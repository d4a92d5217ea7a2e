/*
 * Holds the detection-zone screen state: image size, the selected zone color, a show-all flag, and
 * one initially empty zone per color.
 */
package ru.sybetra.smarthome.player.camera_analytics

import ru.sybetra.smarthome.player.camera_analytics.model.Zone

data class CameraDetectionZonesScreenState(
    val imageWidth: Int = 0,
    val imageHeight: Int = 0,
    val currentZoneColor: Zone.Color = Zone.Color.GREEN,
    val areAllZonesShown: Boolean = false,
    val zones: List<Zone> = Zone.Color.entries.map { Zone(it, emptySet()) }
)

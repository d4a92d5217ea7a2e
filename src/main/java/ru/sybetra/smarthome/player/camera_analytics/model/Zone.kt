/*
 * Defines a coloured zone made of a set of distinct detection points.
 */
package ru.sybetra.smarthome.player.camera_analytics.model

data class Zone(
    val color: Color,
    val points: Set<DetectionPoint>,
) {
    enum class Color { GREEN, RED, BLUE, PURPLE }
}

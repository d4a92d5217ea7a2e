/*
 * Holds one camera group: its id, name, title and camera numbers.
 */
package ru.sybetra.smarthome.services.cameras.map.openStreetMap.models

data class CamerasGroup(
    val id: Int,
    val name: String,
    val cameraNumbers: List<String>,
    val title: String
)

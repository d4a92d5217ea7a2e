/*
 * A city keyed by layout, with its name, camera groups and coordinates that default to 0.0.
 */
package ru.sybetra.smarthome.services.cameras.map.openStreetMap.models

data class City(
    val layout: String,
    val name: String,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val groups: List<CamerasGroup>
)

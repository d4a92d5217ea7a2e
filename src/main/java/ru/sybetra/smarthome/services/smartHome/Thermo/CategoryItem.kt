package ru.sybetra.smarthome.services.smartHome.Thermo

/**
 * A row of the thermostat list: the device's name and id.
 */
data class CategoryItem(val name: String?, val id: Int)

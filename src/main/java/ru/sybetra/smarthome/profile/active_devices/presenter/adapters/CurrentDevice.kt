package ru.sybetra.smarthome.profile.active_devices.presenter.adapters

/**
 * Item for the current-device card; hasOtherSessions controls the terminate row.
 */
data class CurrentDevice(
    val deviceTitle: String?,
    val hasOtherSessions: Boolean = false
) : DeviceControlItemDataUI

package ru.sybetra.smarthome.access.intercom.intercomBleKeys.chooseBleIntercom.presentation.model

/**
 * An intercom that can be opened by a BLE key, as the choice grid shows it.
 */
data class BleIntercomItem(
    val skudId: Int,
    val address: String,
    val previewUrl: String,
)

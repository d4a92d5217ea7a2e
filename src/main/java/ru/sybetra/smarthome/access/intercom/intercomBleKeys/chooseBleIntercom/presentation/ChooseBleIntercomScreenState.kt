/*
 * Immutable screen state holding loading and error flags together with the list of BLE intercom
 * items.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.chooseBleIntercom.presentation

import ru.sybetra.smarthome.access.intercom.intercomBleKeys.chooseBleIntercom.presentation.model.BleIntercomItem

internal data class ChooseBleIntercomScreenState(
    val isLoading: Boolean,
    val isError: Boolean,
    val bleIntercomItems: List<BleIntercomItem>
)

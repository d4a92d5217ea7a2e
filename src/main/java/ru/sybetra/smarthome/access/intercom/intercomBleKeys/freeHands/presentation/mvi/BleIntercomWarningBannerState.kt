/*
 * Gathers Bluetooth, location and per-requirement flags, and works out from them whether a warning
 * banner is needed.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.presentation.mvi

import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.device.scanner.requirements.BleRequirement

data class BleIntercomWarningBannerState(
    val isBluetoothOn: Boolean,
    val isLocationOn: Boolean,
    val bleRequirements: Map<BleRequirement, Boolean>,
) {
    /**
     * True when any check fails: with both radios on, one false requirement yields true, and an
     * empty map leaves only the two radios deciding.
     */
    val shouldShow: Boolean
        get() = !isBluetoothOn || !isLocationOn || bleRequirements.values.any { satisfied ->
            !satisfied
        }
}

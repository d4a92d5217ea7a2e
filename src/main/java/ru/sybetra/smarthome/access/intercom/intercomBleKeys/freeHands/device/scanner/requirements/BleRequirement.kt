package ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.device.scanner.requirements

import android.Manifest
import android.os.Build

/**
 * What the phone must allow for the intercom to be found over BLE in the background, each with the
 * runtime permission behind it.
 */
enum class BleRequirement(val permission: String) {
    BLUETOOTH_SCAN(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_SCAN else Manifest.permission.BLUETOOTH),
    BLUETOOTH_CONNECT(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_CONNECT else Manifest.permission.BLUETOOTH),
    FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
}

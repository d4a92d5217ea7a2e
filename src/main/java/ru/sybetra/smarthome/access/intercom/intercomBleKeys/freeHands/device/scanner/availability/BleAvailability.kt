/*
 * Snapshot of whether Bluetooth and location are each on.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.device.scanner.availability

data class BleAvailability(val isBluetoothOn: Boolean, val isLocationOn: Boolean)

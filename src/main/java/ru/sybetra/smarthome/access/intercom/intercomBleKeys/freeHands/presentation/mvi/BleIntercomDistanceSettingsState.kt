/*
 * Pairs the saved RSSI with a nullable live reading and saving status.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.presentation.mvi

data class BleIntercomDistanceSettingsState(
    val savedRssi: Int,
    val currentRssi: Int?,
    val savingStatus: DistanceSettingsSavingStatus,
)

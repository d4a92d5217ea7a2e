/*
 * Immutable key-screen snapshot whose banner and distance-settings substates are nullable, so a
 * state can omit either one.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.presentation.mvi

data class BleIntercomKeyScreenState(
    val isSwitchOn: Boolean,
    val keySavedState: KeyPersistenceState,
    val isLocationDialogShown: Boolean,
    val bannerState: BleIntercomWarningBannerState?,
    val distanceSettingsState: BleIntercomDistanceSettingsState?,
)

package ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.presentation.mvi

/**
 * Whether the BLE key of the intercom is kept on the phone.
 */
enum class KeyPersistenceState {
    LOADING,
    SAVED,
    NOT_SAVED,
}

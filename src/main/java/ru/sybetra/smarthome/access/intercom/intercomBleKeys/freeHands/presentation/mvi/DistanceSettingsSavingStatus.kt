package ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.presentation.mvi

/**
 * Progress of saving the opening distance (the signal strength the door opens at).
 */
enum class DistanceSettingsSavingStatus {
    IDLE,
    SAVING,
    SAVED,
}

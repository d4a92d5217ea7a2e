package ru.sybetra.smarthome.profile.active_devices.presenter.adapters

/**
 * A row of the active-sessions list.
 */
interface DeviceControlItemDataUI

/*
 * Wraps another session's AuthorizedDevice with flags that round the card's top or bottom corners
 * in the list.
 */
package ru.sybetra.smarthome.profile.active_devices.presenter.adapters

import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevice

data class OtherActiveDevice(
    val data: AuthorizedDevice,
    val shouldRoundTop: Boolean = false,
    val shouldRoundBottom: Boolean = false
): DeviceControlItemDataUI

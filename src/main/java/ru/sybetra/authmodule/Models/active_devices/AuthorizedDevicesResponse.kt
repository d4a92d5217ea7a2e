/*
 * Gson model of the authorized-devices reply: the device list plus a flag read from
 * devices_num_permission.
 */
package ru.sybetra.authmodule.Models.active_devices

import com.google.gson.annotations.SerializedName

data class AuthorizedDevicesResponse(
    @SerializedName("device_list") val devices:List<AuthorizedDevice>,
    @SerializedName("devices_num_permission") val isQuantityLimited:Boolean
)

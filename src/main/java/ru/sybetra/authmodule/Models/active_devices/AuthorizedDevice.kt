/*
 * Gson model for one authorized device, with a display title that falls back to part of the id.
 */
package ru.sybetra.authmodule.Models.active_devices

import com.google.gson.annotations.SerializedName

data class AuthorizedDevice(
    @SerializedName("device_id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("last_update") val lastUpdateDate: String,
    @SerializedName("is_call_access") val hasCallAccess: Boolean
) {
    /**
     * With a null title, id "phone_42" gives "phone"; an id without '_' is returned whole.
     */
    fun getDefinitiveTitle() = this.title ?: this.id.substringBefore('_')
}

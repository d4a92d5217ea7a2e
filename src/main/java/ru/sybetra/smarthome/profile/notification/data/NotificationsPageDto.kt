package ru.sybetra.smarthome.profile.notification.data

import com.google.gson.annotations.SerializedName
import ru.sybetra.authmodule.Models.NotificationModel

/**
 * One page of the server's notification list; [next] is null on the last page.
 */
data class NotificationsPageDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("next")
    val next: Int?,
    @SerializedName("results")
    val results: List<NotificationModel>
)

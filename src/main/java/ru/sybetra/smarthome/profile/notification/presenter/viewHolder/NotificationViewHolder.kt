/*
 * Binds one notification to its row. The title and body are shown as they are, and the date string
 * is converted by Utils.ISOtoDateTime with its flag set to true before display.
 */
package ru.sybetra.smarthome.profile.notification.presenter.viewHolder

import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.smarthome.databinding.ItemNotificationBinding
import ru.sybetra.smarthome.helpers.Utils

class NotificationViewHolder(val binding: ItemNotificationBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(notificationModel: NotificationModel) {
        setTitle(notificationModel.title)
        setText(notificationModel.body)
        setDate(notificationModel.date)
    }

    private fun setTitle(text: String) {
        binding.tvTitle.text = text
    }

    private fun setText(text: String) {
        binding.tvText.text = text
    }

    private fun setDate(date: String) {
        binding.tvDate.text = Utils.ISOtoDateTime(date, true)
    }
}

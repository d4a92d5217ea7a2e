/*
 * Holds the view holders for the active-devices list: a header image, the current-device card,
 * rows for other devices and a change-password button. The sealed base keeps each layout's binding
 * typed and shares a name-based iOS check that picks the phone icon. Each bind takes the row's
 * data plus callbacks, which the adapter supplies. ViewType names the same four kinds of row.
 */
package ru.sybetra.smarthome.profile.active_devices.presenter.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevice
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemActiveDeviceBinding
import ru.sybetra.smarthome.databinding.ItemChangePasswordButtonBinding
import ru.sybetra.smarthome.databinding.ItemCurrentAuthorizedDeviceBinding
import ru.sybetra.smarthome.databinding.ItemDeskPersonImageBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.views.customView.linearButton.ui.LinearButtonBig

sealed class DeviceControlViewHolder<T : ViewBinding>(open val binding: T) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Метод для проверки устройства iOS по названию
     */
    protected fun String.isIOS(): Boolean {
        val iosKeywords = listOf("iPhone", "iPad", "iPod")
        // The match is a case-insensitive substring test, so "My IPHONE 13" gives true. Any other
        // name, including every Android model, gets the generic phone icon.
        return iosKeywords.any { contains(it, ignoreCase = true) }
    }

    class ImageViewHolder(override val binding: ItemDeskPersonImageBinding) :
        DeviceControlViewHolder<ItemDeskPersonImageBinding>(binding) {
    }

    class CurrentDeviceViewHolder(override val binding: ItemCurrentAuthorizedDeviceBinding) :
        DeviceControlViewHolder<ItemCurrentAuthorizedDeviceBinding>(binding) {
        fun bind(
            currentDeviceTitle: String?,
            hasOtherSessions: Boolean,
            onClickTerminateOtherSessions: () -> Unit
        ) {
            // A null title skips the iOS check and falls back to the generic phone icon.
            binding.lbCurrentDevice.setContent(
                title = currentDeviceTitle,
                smallIcon = if (currentDeviceTitle != null && currentDeviceTitle.isIOS()) R.drawable.ic_iphone else R.drawable.ic_mobile_phone
            )
            // Если есть активные сессии, то показываем кнопку удаления всех активных устройств из списка и все остальное, что с этим связано
            if (hasOtherSessions) {
                binding.divider.show()
                binding.lbTerminateOtherSessions.apply {
                    show()
                    setOnClickListener { onClickTerminateOtherSessions() }
                }
            } else {
                // Views are explicitly hidden here because holders are reused. A holder last bound
                // with other sessions would otherwise keep showing the divider and button.
                binding.divider.visibility = View.GONE
                binding.lbTerminateOtherSessions.visibility = View.GONE
            }
        }
    }

    class ActiveDeviceViewHolder(override val binding: ItemActiveDeviceBinding) :
        DeviceControlViewHolder<ItemActiveDeviceBinding>(binding) {
        fun bind(
            device: AuthorizedDevice,
            shouldRoundTop: Boolean = false,
            shouldRoundBottom: Boolean = false,
            onDeviceClick: (AuthorizedDevice) -> Unit
        ) {
            binding.root.apply {
                // Only the list edges get 16f corners. A lone device with both flags set is
                // rounded on all four corners, and a middle row gets 0f everywhere.
                val topRadius = if (shouldRoundTop) 16f else 0f
                val bottomRadius = if (shouldRoundBottom) 16f else 0f

                setRoundedCorners(
                    topLeft = topRadius,
                    topRight = topRadius,
                    bottomLeft = bottomRadius,
                    bottomRight = bottomRadius
                )
                // The subtitle puts a fixed Russian "Activity:" label before lastUpdateDate, which
                // Utils.ISOtoDateTime formats. getDefinitiveTitle also feeds the icon choice
                // below.
                setContent(
                    title = device.getDefinitiveTitle(),
                    subtitle = "Активность: ${Utils.ISOtoDateTime(device.lastUpdateDate, true)}",
                    smallIcon = if (device.getDefinitiveTitle().isIOS()) R.drawable.ic_iphone else R.drawable.ic_mobile_phone
                )
                // The listener is replaced on every bind, so a reused row reports the device it
                // currently shows.
                setOnClickListener { onDeviceClick(device) }
            }
        }
    }

    class ChangePasswordViewHolder(override val binding: ItemChangePasswordButtonBinding) :
        DeviceControlViewHolder<ItemChangePasswordButtonBinding>(binding) {
        fun bind(onPasswordChangeClick: () -> Unit) {
            // The row only forwards the tap and holds no data of its own.
            binding.lbChangePassword.setOnClickListener { onPasswordChangeClick() }
        }
    }

    /**
     * Lists one value for each holder subclass.
     */
    enum class ViewType {
        IMAGE, CURRENT_DEVICE_CARD, OTHER_DEVICES, CHANGE_PASSWORD_BUTTON
    }
}

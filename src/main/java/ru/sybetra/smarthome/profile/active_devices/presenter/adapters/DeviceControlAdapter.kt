/*
 * Shows a fixed picture row at position 0 and then items shifted by one, so item i sits at
 * position i + 1. The view type is a ViewType ordinal chosen from the item's class, turned back
 * into the enum in onCreateViewHolder, and onBindViewHolder casts the item to the class that type
 * stands for.
 */
package ru.sybetra.smarthome.profile.active_devices.presenter.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevice
import ru.sybetra.smarthome.databinding.ItemActiveDeviceBinding
import ru.sybetra.smarthome.databinding.ItemChangePasswordButtonBinding
import ru.sybetra.smarthome.databinding.ItemCurrentAuthorizedDeviceBinding
import ru.sybetra.smarthome.databinding.ItemDeskPersonImageBinding

/**
 * Rows of the active-sessions screen: the picture, this device's card, the other sessions and,
 * when items holds null, the change-password button.
 */
class DeviceControlAdapter(
    private val onClickTerminateOtherSessions: () -> Unit,
    private val onDeviceClick: (AuthorizedDevice) -> Unit,
    private val onPasswordChangeClick: () -> Unit
) : RecyclerView.Adapter<DeviceControlViewHolder<*>>() {

    /**
     * Each assignment redraws every row; there is no diffing.
     */
    var items: List<DeviceControlItemDataUI?> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The extra one is the picture row, so an empty list still shows one row.
     */
    override fun getItemCount(): Int = items.size + 1

    /**
     * Example: items [CurrentDevice, OtherActiveDevice, OtherActiveDevice, null] give position 0
     * IMAGE, 1 CURRENT_DEVICE_CARD, 2 and 3 OTHER_DEVICES and 4 CHANGE_PASSWORD_BUTTON, with an
     * item count of 5.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) DeviceControlViewHolder.ViewType.IMAGE.ordinal
    else when (items[position - 1]) {
        is CurrentDevice -> DeviceControlViewHolder.ViewType.CURRENT_DEVICE_CARD.ordinal
        is OtherActiveDevice -> DeviceControlViewHolder.ViewType.OTHER_DEVICES.ordinal
        else -> DeviceControlViewHolder.ViewType.CHANGE_PASSWORD_BUTTON.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceControlViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // Holds because getItemViewType returns only ordinals of this same enum.
        return when (DeviceControlViewHolder.ViewType.entries[viewType]) {
            DeviceControlViewHolder.ViewType.IMAGE ->
                DeviceControlViewHolder.ImageViewHolder(ItemDeskPersonImageBinding.inflate(inflater, parent, false))
            DeviceControlViewHolder.ViewType.CURRENT_DEVICE_CARD ->
                DeviceControlViewHolder.CurrentDeviceViewHolder(ItemCurrentAuthorizedDeviceBinding.inflate(inflater, parent, false))
            DeviceControlViewHolder.ViewType.OTHER_DEVICES ->
                DeviceControlViewHolder.ActiveDeviceViewHolder(ItemActiveDeviceBinding.inflate(inflater, parent, false))
            DeviceControlViewHolder.ViewType.CHANGE_PASSWORD_BUTTON ->
                DeviceControlViewHolder.ChangePasswordViewHolder(ItemChangePasswordButtonBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: DeviceControlViewHolder<*>, position: Int) {
        // Position 0 has no item; the picture row binds nothing.
        val item = if (position == 0) null else items[position - 1]
        when (holder) {
            is DeviceControlViewHolder.ImageViewHolder -> Unit
            is DeviceControlViewHolder.CurrentDeviceViewHolder -> (item as CurrentDevice).let {
                holder.bind(it.deviceTitle, it.hasOtherSessions, onClickTerminateOtherSessions)
            }
            is DeviceControlViewHolder.ActiveDeviceViewHolder -> (item as OtherActiveDevice).let {
                holder.bind(it.data, it.shouldRoundTop, it.shouldRoundBottom, onDeviceClick)
            }
            is DeviceControlViewHolder.ChangePasswordViewHolder -> holder.bind(onPasswordChangeClick)
        }
    }
}

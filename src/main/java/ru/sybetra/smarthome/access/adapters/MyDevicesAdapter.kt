/*
 * Binds a list of devices to rows of the shared access item layout, one row per device, and
 * reports taps through the constructor callback. setData replaces the whole list and redraws every
 * row. The layout's count label is hidden because these rows show no count.
 */
package ru.sybetra.smarthome.access.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemAccessCommonBinding
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

/**
 * Cameras and intercoms the user added himself: name and kind of device. A tap passes the device
 * on for its options sheet.
 */
class MyDevicesAdapter(private val onDeviceClick: (Device) -> Unit) :
    RecyclerView.Adapter<MyDevicesAdapter.DeviceViewHolder>() {

    /**
     * Held exactly as setData received it, not copied, so the caller's later edits to that list
     * appear only after the next full redraw.
     */
    var devices: MutableList<Device> = mutableListOf()

    inner class DeviceViewHolder(val binding: ItemAccessCommonBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder =
        DeviceViewHolder(ItemAccessCommonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        val context = holder.binding.root.context
        // The title falls back to the device number only when the name is null; an empty name is
        // still shown as it is.
        holder.binding.tvTitle.text = device.name ?: device.number
        // Every type other than INTERCOM is labelled as a camera.
        holder.binding.tvDescription.text =
            context.getString(if (device.type == DeviceType.INTERCOM) R.string.intercom else R.string.camera)
        MapUtils.gone(holder.binding.tvCount)
        holder.binding.root.setOnClickListener { onDeviceClick(device) }
    }

    override fun getItemCount(): Int = devices.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newDevices: MutableList<Device>) {
        devices = newDevices
        notifyDataSetChanged()
    }
}

/*
 * Shows devices that have temperature alerts in two-line list rows: the name, and the thresholds
 * that are set. Assigning data replaces the whole list and redraws every row. Each bind sets a new
 * click listener that hands the bound device to the listener given at construction.
 */
package ru.sybetra.smarthome.services.smartHome.Thermo.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthomemodule.Models.Device

/**
 * Devices with temperature alerts: the device name and its upper and lower thresholds; a tap
 * hands the device to the host.
 */
class ThermoNotifRVAdapter(private val listener: onClickItem) : RecyclerView.Adapter<ThermoNotifRVAdapter.ViewHolder>() {

    interface onClickItem {
        fun OnClick(model: Device)
    }

    /**
     * Setting a new list redraws all rows at once, so callers pass the complete list rather than
     * one changed item.
     */
    var data: List<Device> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(data[position])

    override fun getItemCount() = data.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvName: TextView = view.findViewById(android.R.id.text1)
        private val tvLimits: TextView = view.findViewById(android.R.id.text2)

        fun bind(device: Device) {
            // When name is null, deviceReadableName is shown instead.
            tvName.text = device.name ?: device.deviceReadableName
            // A threshold appears only when it is above Device.NO_TEMP. A max of 25 with the min
            // at NO_TEMP gives just "↑ 25°"; with neither set, the line is empty.
            tvLimits.text = listOfNotNull(
                device.tempMax.takeIf { it > Device.NO_TEMP }?.let { "↑ $it°" },
                device.tempMin.takeIf { it > Device.NO_TEMP }?.let { "↓ $it°" }
            ).joinToString("  ")
            // The listener is set again on every bind, so a recycled row reports the device it now
            // shows.
            itemView.setOnClickListener { listener.OnClick(device) }
        }
    }
}

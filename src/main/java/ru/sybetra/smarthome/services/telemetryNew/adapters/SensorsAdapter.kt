/*
 * Shows a list of sensors in a RecyclerView under one header row. Position 0 is the header, and
 * every other position p shows sensors[p - 1]. The row size, small or medium, is fixed for the
 * whole adapter by telemetryViewType, so all sensor rows use one holder class. setData swaps in a
 * new list and rebinds everything, and a tap on a row passes that sensor's id to onItemClicked.
 */
package ru.sybetra.smarthome.services.telemetryNew.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemTeleHeaderBinding
import ru.sybetra.smarthome.databinding.ItemTeleMeterMediumBinding
import ru.sybetra.smarthome.databinding.ItemTeleMeterSmallBinding
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.services.telemetryNew.viewmodels.NewTelemetryViewModel
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorModel

/**
 * telemetryViewType defaults to MEDIUM, and onItemClicked receives SensorModel.id, not the row
 * position.
 */
class SensorsAdapter(
    private val headerTitle: String,
    private val telemetryViewType: NewTelemetryViewModel.TelemetryViewType = NewTelemetryViewModel.TelemetryViewType.MEDIUM,
    private val onItemClicked: (id: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view type only tells the header apart from sensor rows, and the row size comes from
     * telemetryViewType instead.
     */
    companion object {
        private const val HEADER_VIEW_TYPE = 0
        private const val SENSOR_VIEW_TYPE = 1
    }

    /**
     * Because the list starts empty, getItemCount returns 0 and not even the header is drawn until
     * setData is given a non-empty list.
     */
    private var sensors: List<SensorModel> = emptyList()

    /**
     * This shared base gives both row sizes one bind signature, and being sealed keeps its
     * subclasses in this file.
     */
    sealed class ViewHolder constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(device: SensorModel, onItemClicked: (id: Int) -> Unit)
    }

    inner class ViewHolderSmall constructor(val binding: ItemTeleMeterSmallBinding) :
        ViewHolder(binding.root) {
        override fun bind(device: SensorModel, onItemClicked: (id: Int) -> Unit) {
            with(binding) {
                tvMeterTitle.text = device.title
                tvMeterValue.hide()
                // The icon is picked from device.type: 3 gives the electricity icon, 2 and 4 both
                // give the water icon, and 1 or any other value falls back to the small radiator
                // icon.
                ivTelemetryType.setImageResource(
                    when (device.type) {
                        1 -> R.drawable.ic_telemetry_radiator_small
                        2 -> R.drawable.ic_telemetry_water_big
                        3 -> R.drawable.ic_telemetry_electricity_big
                        4 -> R.drawable.ic_telemetry_water_big
                        else -> R.drawable.ic_telemetry_radiator_small
                    }
                )
            }
            // The listener is set again on every bind, so a recycled view reports the id of the
            // sensor it now shows.
            binding.root.setOnClickListener {
                onItemClicked(device.id)
            }
        }
    }

    inner class ViewHolderMedium constructor(val binding: ItemTeleMeterMediumBinding) :
        ViewHolder(binding.root) {
        override fun bind(device: SensorModel, onItemClicked: (id: Int) -> Unit) {
            with(binding) {
                tvMeterTitle.text = device.title
                tvMeterValue.hide()
                // This matches the small row's mapping, except that type 1 and unknown types use
                // the medium radiator icon.
                ivTelemetryType.setImageResource(
                    when (device.type) {
                        1 -> R.drawable.ic_telemetry_radiator_medium
                        2 -> R.drawable.ic_telemetry_water_big
                        3 -> R.drawable.ic_telemetry_electricity_big
                        4 -> R.drawable.ic_telemetry_water_big
                        else -> R.drawable.ic_telemetry_radiator_medium
                    }
                )
            }
            binding.root.setOnClickListener {
                onItemClicked(device.id)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The header check comes first, and every other viewType gets a sensor holder.
        if (viewType == HEADER_VIEW_TYPE) {
            val binding = ItemTeleHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HeaderViewHolder(binding)
        }

        // This when covers every TelemetryViewType value, so it needs no else branch.
        return when (telemetryViewType) {
            NewTelemetryViewModel.TelemetryViewType.SMALL -> {
                val binding = ItemTeleMeterSmallBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ViewHolderSmall(binding = binding)
            }
            NewTelemetryViewModel.TelemetryViewType.MEDIUM -> {
                val binding = ItemTeleMeterMediumBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ViewHolderMedium(binding = binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header holder gets only the title, while sensor holders get the item shifted past
        // the header.
        if (holder is HeaderViewHolder)
            holder.bind(headerTitle)
        else if (holder is ViewHolderSmall)
            holder.bind(getItem(position), onItemClicked)
        else if (holder is ViewHolderMedium)
            holder.bind(getItem(position), onItemClicked)
    }

    fun setData(data: List<SensorModel>) {
        // The list reference is replaced without any diffing, so every visible row is rebound.
        sensors = data
        notifyDataSetChanged()
    }

    /**
     * The position counts the header, so position 1 maps to sensors[0], and position 0 would be
     * index -1 and throw.
     */
    fun getItem(position: Int): SensorModel {
        return sensors[position - 1]
    }

    /**
     * For example, 3 sensors give 4 rows (header plus 3), and an empty list gives 0, which also
     * hides the header.
     */
    override fun getItemCount() = if (sensors.isEmpty()) 0 else sensors.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) HEADER_VIEW_TYPE else SENSOR_VIEW_TYPE
    }
}

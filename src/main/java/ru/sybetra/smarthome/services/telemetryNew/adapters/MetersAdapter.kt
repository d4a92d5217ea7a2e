/*
 * Shows telemetry meters in a RecyclerView, with one header row on top. Each meter row uses either
 * the small or the medium card layout, and that choice is fixed once in the constructor. Position
 * 0 is always the header, and every later position p maps to meters[p - 1]. setData replaces the
 * whole list and redraws every row. Each meter row shows the first reading with two decimals and
 * its unit, or a no-data string, and passes taps to onItemClicked. An empty list shows no rows at
 * all, not even the header.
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
import ru.sybetra.smarthome.helpers.extension.context
import ru.sybetra.smarthome.services.telemetryNew.viewmodels.NewTelemetryViewModel.TelemetryViewType
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel

class MetersAdapter(
    private val headerTitle: String,
    private val telemetryViewType: TelemetryViewType = TelemetryViewType.MEDIUM,
    private val onItemClicked: (TelemetryDeviceModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by setData and read only through getItem, which applies the one-row
     * header offset.
     */
    private var meters = emptyList<TelemetryDeviceModel>()

    /**
     * viewType comes from getItemViewType. Every non-header row gets the holder for
     * telemetryViewType, so all meter rows in one adapter share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            HEADER_VIEW_TYPE -> HeaderViewHolder(
                ItemTeleHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> when (telemetryViewType) {
                TelemetryViewType.SMALL -> MeterViewHolderSmall(
                    ItemTeleMeterSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
                TelemetryViewType.MEDIUM -> MeterViewHolderMedium(
                    ItemTeleMeterMediumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }

    /**
     * Dispatches on the holder's class. The header binds only headerTitle, and meter holders get
     * the item shifted past the header.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bind(headerTitle)
            is MeterViewHolderSmall -> holder.bind(getItem(position), onItemClicked)
            is MeterViewHolderMedium -> holder.bind(getItem(position), onItemClicked)
        }
    }

    /**
     * No diff is computed, so notifyDataSetChanged rebinds every visible row, header included.
     */
    fun setData(data: List<TelemetryDeviceModel>) {
        meters = data
        notifyDataSetChanged()
    }

    /**
     * Returns only the type's verboseName; no other field of the device is used.
     */
    private fun getTitleWithoutNote(deviceModel: TelemetryDeviceModel) =
        with(deviceModel) {
            type.verboseName
        }

    /**
     * Position 1 maps to index 0. Position 0 would map to index -1 and throw, so only meter
     * positions may be passed here.
     */
    fun getItem(position: Int) = meters[position - 1]

    /**
     * The header counts only when there is data: 3 meters give 4 rows, 0 meters give 0 rows.
     */
    override fun getItemCount() = when {
        meters.isEmpty() -> 0
        else -> meters.size + 1
    }

    /**
     * Only position 0 is the header, so the header row always sits first.
     */
    override fun getItemViewType(position: Int) =
        when (position) {
            0 -> HEADER_VIEW_TYPE
            else -> METER_VIEW_TYPE
        }

    /**
     * The sealed base gives both card sizes the same bind signature.
     */
    sealed class MeterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(device: TelemetryDeviceModel, onItemClicked: (TelemetryDeviceModel) -> Unit)
    }

    inner class MeterViewHolderMedium(val binding: ItemTeleMeterMediumBinding) :
        MeterViewHolder(binding.root) {
        override fun bind(
            device: TelemetryDeviceModel,
            onItemClicked: (TelemetryDeviceModel) -> Unit
        ) = with(binding) {
            tvMeterTitle.text = getTitleWithoutNote(device)
            tvMeterNumber.text = device.number

            // latest reading
            tvMeterValue.text = if (device.readOutModelList!=null && !device.readOutModelList.isNullOrEmpty()){
               // Uses the default locale's decimal separator. For example, value 12.345 becomes
               // "12.35", then a space, then unitString from zabbixField.
               String.format("%.2f %s",device.readOutModelList[0].value, device.readOutModelList[0].zabbixField.unitString)
           } else{
               // Used when readOutModelList is null or empty.
               context().getString(R.string.no_data)
            }

            // icon by device type id
            val icon =  when(device.type.id){
                // Type ids 3 and 6 get their own drawables, and every other id falls back to the
                // last one.
                3 -> R.drawable.ic_telemetry_lamp_medium
                6 -> R.drawable.ic_telemetry_radiator_medium
                else -> R.drawable.ic_telemetry_bathtub_medium
            }
            ivTelemetryType.setImageResource(icon)

            // The listener is set again on each bind because holders are recycled. It captures
            // this device, so a tap reports the item currently shown.
            binding.root.setOnClickListener { onItemClicked(device) }
        }
    }

    /**
     * Same logic as the medium holder; only the binding and the small drawable set differ.
     */
    inner class MeterViewHolderSmall(val binding: ItemTeleMeterSmallBinding) :
        MeterViewHolder(binding.root) {
        override fun bind(
            device: TelemetryDeviceModel,
            onItemClicked: (TelemetryDeviceModel) -> Unit
        ) = with(binding) {
            tvMeterTitle.text = getTitleWithoutNote(device)
            tvMeterNumber.text = device.number
            // Same formatting as the medium card: only the first reading, two decimals plus unit,
            // or the no-data string.
            tvMeterValue.text = if (device.readOutModelList!=null && !device.readOutModelList.isNullOrEmpty()){
                String.format("%.2f %s",device.readOutModelList[0].value, device.readOutModelList[0].zabbixField.unitString)
            } else{
                context().getString(R.string.no_data)
            }

            // Same id-to-icon mapping as the medium card, using the small drawables.
            val icon =  when(device.type.id){
                3 -> R.drawable.ic_telemetry_lamp_small
                6 -> R.drawable.ic_telemetry_radiator_small
                else -> R.drawable.ic_telemetry_bathtub_small
            }
            ivTelemetryType.setImageResource(icon)

            // Reset on each bind so a recycled row reports its current device.
            binding.root.setOnClickListener { onItemClicked(device) }
        }
    }

    companion object {
        /**
         * These ints are only compared inside this adapter, between getItemViewType and
         * onCreateViewHolder.
         */
        private const val HEADER_VIEW_TYPE = 0
        private const val METER_VIEW_TYPE = 1
    }
}

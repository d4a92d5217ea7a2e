/*
 * Lists smart-home devices for choosing favourites, sorted by name, with each row's checkbox
 * driven by selectedItems keyed by device id. Clicking a row adds or removes that id, notifies the
 * caller and redraws the whole list. Binding fills each row from the Device and, for hubs, from
 * its hub record.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Switch
import ru.sybetra.smarthome.databinding.SmarthomeDeviceItemBinding
import ru.sybetra.smarthome.services.smartHome.Devices.DeviceViewHolder
import ru.sybetra.smarthomemodule.DeviceTypeList
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Device

class DeviceFavSelectionAdapter(
    override val listTitle: String,
    private val itemWidthPX: Int,
    private val onItemClick: () -> Unit
) : BaseFavSelectionAdapter<DeviceViewHolder, Int>() {

    fun setData(devices: List<Device>) {
        // Sorting uses plain String order, so it is case-sensitive; the sorted copy is then
        // wrapped as DeviceItem values.
        val items = devices
            .sortedBy { it.name }
            .map { SelectionItemDataUI.DeviceItem(it) }
        submitList(items.toMutableList())
    }

    override fun createViewHolder(parent: ViewGroup): DeviceViewHolder {
        val binding = SmarthomeDeviceItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DeviceViewHolder(
            binding.root,
            object : DeviceViewHolder.ISHClick {
                override fun OnClick(device: Device?) {
                    // A null device is never added, because contains(null) is false and let skips
                    // it, but onItemClick and the redraw still run. notifyDataSetChanged rebinds
                    // every visible row, not only the tapped one.
                    if (selectedItems.contains(device?.id)) {
                        selectedItems.remove(device?.id)
                    } else {
                        device?.let { selectedItems.add(it.id) }
                    }
                    onItemClick()
                    notifyDataSetChanged()
                }

                // Switch changes are ignored in the selection list.
                override fun OnSwitch(view: Switch?, device: Device?, isOn: Boolean) {}
            },
            false,
            itemWidthPX
        )
    }

    override fun bindCustomViewHolder(holder: DeviceViewHolder, position: Int) {
        val item = getItem(position) as? SelectionItemDataUI.DeviceItem
        val device = item?.data ?: return
        // The hub is looked up for every device but is used only when the device is a hub.
        val hub = HomeManager.get().withHubs().getHubById(device.hub)
        holder.hideViewsForCheckbox()
        holder.setDevice(device)
        val name = device.name
        // An empty name falls back to deviceReadableName.
        holder.setTitle(if (name.isEmpty()) device.deviceReadableName else name)
        holder.setIcBattery(device.batteryLevel)
        // A hub whose record is found reports its GSM level; any other device, or a hub with no
        // record, reports its own signal level.
        holder.setIcCell(if (device.type == DeviceTypeList.TYPE_HUB && hub != null) hub.gsmLevel else device.signalLevel)
        holder.setIcon(device.icon)
        holder.setTemperature(device.temperature)
        holder.setChecked(selectedItems.contains(device.id))
    }
}

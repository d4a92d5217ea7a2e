/*
 * Shows a list of offices as cards, filling each card's title, address, working hours and phone
 * from one Office. The list held in items is what every bind and count reads. The hosting screen
 * swaps it wholesale through update, so count and positions always refer to the latest list.
 */
package ru.sybetra.smarthome.profile.office.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.Office
import ru.sybetra.smarthome.databinding.ItemOfficeBinding

class OfficeAdapter(
    var items: List<Office>
) : RecyclerView.Adapter<OfficeAdapter.ViewHolder>() {
    /**
     * Replaces the list and redraws every row, since no per-item diff is computed; an empty list
     * leaves zero rows.
     */
    fun update(items: List<Office>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemOfficeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // Position comes from getItemCount, so it always falls inside the current items list.
        val office = items[position]
        with(holder.binding) {
            tvTitleContent.text = office.getTitle()
            tvAddressDescription.text = office.getAddress()
            tvOperatingDescription.text = office.getWorkingHours()
            tvNumberDescription.text = office.getTel()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(
        val binding: ItemOfficeBinding
    ) : RecyclerView.ViewHolder(binding.root)
}

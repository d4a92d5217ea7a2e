/*
 * Shows intercom history entries in two-line platform rows, with the address on the first line and
 * the formatted time on the second. update replaces the whole list and redraws every row. A click
 * reports the entry bound to that row.
 */
package ru.sybetra.smarthome.events.skudHistory.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.skudmodule.Models.SkudHistory
import ru.sybetra.smarthome.helpers.Utils

/**
 * Intercom call history rows: the address and the call time in the call's time zone; a tap
 * opens the call.
 */
class SkudHistoryAdapter(
    items: List<SkudHistory>,
    private val onClick: (SkudHistory) -> Unit,
) : RecyclerView.Adapter<SkudHistoryAdapter.HistoryHolder>() {

    /**
     * The adapter keeps its own mutable copy, so changes to the caller's list do not show up until
     * update is called, and update can clear the copy freely.
     */
    private val items = items.toMutableList()

    fun update(newItems: List<SkudHistory>) {
        items.clear()
        items.addAll(newItems)
        // No per-item diff is computed, so every visible row is rebound without change animations.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HistoryHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
    )

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
        val item = items[position]
        holder.address.text = item.address
        // The time is formatted in the entry's own time zone rather than in the device's zone.
        holder.time.text = Utils.millsToDateString(item.time, true, item.timeZone)
        // The listener is set again on each bind, so a recycled row always reports the entry at
        // its current position.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = items.size

    class HistoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val address: TextView = view.findViewById(android.R.id.text1)
        val time: TextView = view.findViewById(android.R.id.text2)
    }
}

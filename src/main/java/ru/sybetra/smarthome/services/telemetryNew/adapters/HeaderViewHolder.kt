package ru.sybetra.smarthome.services.telemetryNew.adapters

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemTeleHeaderBinding

/**
 * Section header of the telemetry grid (meters or sensors). item_tele_header holds no title view,
 * so the title is shown in a TextView added to its root.
 */
class HeaderViewHolder(val binding: ItemTeleHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    private val tvTitle = TextView(binding.root.context).also { binding.root.addView(it) }

    fun bind(title: String) {
        tvTitle.text = title
    }
}

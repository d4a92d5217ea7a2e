/*
 * Binds pairs of a temporary key and an address string to rows of the shared access item layout,
 * showing the address and the key's end time. A tap on a row reports its key. update replaces the
 * whole list and redraws every row.
 */
package ru.sybetra.smarthome.access.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.skudmodule.Models.TemporaryKey
import ru.sybetra.smarthome.databinding.ItemAccessCommonBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

/**
 * Temporary keys, each shown with the address of its intercom and the time it ends. A tap passes
 * the key on for its menu.
 */
class TemporaryKeyAdapter(
    private var keys: List<Pair<TemporaryKey, String>>,
    private val onKeyClick: (TemporaryKey) -> Unit
) : RecyclerView.Adapter<TemporaryKeyAdapter.KeyViewHolder>() {

    inner class KeyViewHolder(val binding: ItemAccessCommonBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyViewHolder =
        KeyViewHolder(ItemAccessCommonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: KeyViewHolder, position: Int) {
        /**
         * The address comes with each key in its pair, so the adapter does no lookup of its own.
         */
        val (key, address) = keys[position]
        holder.binding.tvTitle.text = address
        /**
         * The end time is the key's ISO string formatted into a short date and time.
         */
        holder.binding.tvDescription.text = Utils.ISOtoDateTimeShort(key.timeEnd, false)
        /**
         * These rows show no count, so the shared layout's count label is hidden.
         */
        MapUtils.gone(holder.binding.tvCount)
        holder.binding.root.setOnClickListener { onKeyClick(key) }
    }

    override fun getItemCount(): Int = keys.size

    @SuppressLint("NotifyDataSetChanged")
    fun update(newKeys: List<Pair<TemporaryKey, String>>) {
        keys = newKeys
        notifyDataSetChanged()
    }
}

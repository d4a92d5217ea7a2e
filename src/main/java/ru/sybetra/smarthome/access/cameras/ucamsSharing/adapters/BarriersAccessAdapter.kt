/*
 * Rows come in through the inherited submitList, and DiffUtil works out which rows changed,
 * matching items by id and comparing contents with equals.
 */
package ru.sybetra.smarthome.access.cameras.ucamsSharing.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemAccessCommonBinding
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/**
 * Barriers the user can hand temporary keys for. A tap opens the barrier's keys.
 */
class BarriersAccessAdapter(
    private val barrierClickListener: (Barrier) -> Unit
) : ListAdapter<Barrier, BarriersAccessAdapter.BarrierViewHolder>(DIFF) {

    class BarrierViewHolder(val binding: ItemAccessCommonBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BarrierViewHolder(ItemAccessCommonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BarrierViewHolder, position: Int) {
        val barrier = getItem(position)
        holder.binding.tvTitle.text = barrier.title
        /**
         * The shared item layout also has description and count views; this list hands both to
         * MapUtils.gone on every bind, recycled rows included.
         */
        MapUtils.gone(holder.binding.tvDescription)
        MapUtils.gone(holder.binding.tvCount)
        holder.binding.root.setOnClickListener { barrierClickListener(barrier) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Barrier>() {
            override fun areItemsTheSame(oldItem: Barrier, newItem: Barrier) = oldItem.id == newItem.id
            // A barrier with the same id is rebound only when equals reports a difference.
            override fun areContentsTheSame(oldItem: Barrier, newItem: Barrier) = oldItem == newItem
        }
    }
}

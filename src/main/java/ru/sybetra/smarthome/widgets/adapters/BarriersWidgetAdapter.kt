/*
 * Holds the barriers and the index of the chosen row. Binding checks the radio button only at that
 * index, and a tap on the row or its radio button moves the choice and redraws every row, so the
 * old row unchecks. New data resets the choice to none.
 */
package ru.sybetra.smarthome.widgets.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.sybetra.smarthome.databinding.ItemWidgetConfigBinding
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/**
 * Single-choice list of barriers (one row per module), each shown by its title.
 */
class BarriersWidgetAdapter : RecyclerView.Adapter<BarriersWidgetAdapter.BarrierViewHolder>() {

    private var barriers: List<Barrier> = emptyList()
    /**
     * RecyclerView.NO_POSITION means nothing is chosen, and getOrNull then returns null.
     */
    private var selected = RecyclerView.NO_POSITION

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newList: List<Barrier>) {
        barriers = newList
        // The choice is reset so that an old index cannot point at a different barrier in the new
        // list.
        selected = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BarrierViewHolder(ItemWidgetConfigBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: BarrierViewHolder, position: Int) {
        with(holder.binding) {
            tvObjectName.text = barriers[position].title
            rbWidgetObject.isChecked = position == selected
            // The position is read when the row is tapped, because the position captured at bind
            // time can be stale. For example, tapping row 2 sets selected to 2, and the full
            // redraw unchecks row 0.
            val select = { selected = holder.bindingAdapterPosition; notifyDataSetChanged() }
            root.setOnClickListener { select() }
            rbWidgetObject.setOnClickListener { select() }
        }
    }

    override fun getItemCount(): Int = barriers.size

    /** Null while nothing is chosen. */
    fun getSelectedBarrier(): Barrier? = barriers.getOrNull(selected)

    class BarrierViewHolder(val binding: ItemWidgetConfigBinding) : RecyclerView.ViewHolder(binding.root)
}

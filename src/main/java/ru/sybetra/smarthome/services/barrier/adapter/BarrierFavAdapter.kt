/*
 * Shows barriers as small rows. Each row is inflated from the small barrier binding and given the
 * three callbacks. ListAdapter diffs each submitted list using DiffUtilCallback, matching rows by
 * barrier and module and rebinding those whose Barrier value changed.
 */
package ru.sybetra.smarthome.services.barrier.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.sybetra.smarthome.databinding.ItemBarrierSmallBinding
import ru.sybetra.smarthome.services.barrier.presenter.viewHolder.BarrierSmallViewHolder
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

class BarrierFavAdapter(
    private val onCameraClick: (type: String, camera: Barrier) -> Unit,
    private val getCameraPreview: (key: String) -> String,
    private val onOpenClick: (position: Int, barrier: Barrier) -> Unit
) : ListAdapter<Barrier, BarrierSmallViewHolder>(DiffUtilCallback) {

    init {
        /* This adapter have stable IDs (unique ID for each item) */
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BarrierSmallViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val itemView = ItemBarrierSmallBinding.inflate(inflater, parent, false)
        return BarrierSmallViewHolder(
            itemView,
            onCameraClick,
            getCameraPreview,
            onOpenClick
        )
    }

    override fun onBindViewHolder(holder: BarrierSmallViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /** A row is its barrier and its module: the barrier's id above, the module's below. */
    override fun getItemId(position: Int) = getItem(position).let { (it.id.toLong() shl 32) + (it.moduleId ?: -1) }

    /** ItemCallback для ListAdapter */
    object DiffUtilCallback : DiffUtil.ItemCallback<Barrier>() {
        /**
         * Matching by barrier and module lets an edited barrier show as a change rather than a
         * removal and insertion. Content equality uses Barrier's equals, so it only notices changes
         * that equals compares.
         */
        override fun areItemsTheSame(oldItem: Barrier, newItem: Barrier) = oldItem.id == newItem.id && oldItem.moduleId == newItem.moduleId
        override fun areContentsTheSame(oldItem: Barrier, newItem: Barrier) = oldItem == newItem
    }
}

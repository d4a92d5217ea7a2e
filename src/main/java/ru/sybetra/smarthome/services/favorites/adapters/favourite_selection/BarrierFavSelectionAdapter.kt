/*
 * Lists barriers for picking favourites, built on BaseFavSelectionAdapter, which adds the title
 * row. setData wraps each barrier as a BarrierItem. A barrier's open action selects that barrier,
 * redraws its row and calls onItemClick, and each bind marks a row selected if its barrier is in
 * selectedItems.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.sybetra.smarthome.databinding.ItemBarrierSmallBinding
import ru.sybetra.smarthome.services.barrier.presenter.viewHolder.BarrierSmallViewHolder
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

class BarrierFavSelectionAdapter(
    override val listTitle: String,
    private val getCameraPreview: (houseId: String) -> String,
    private val onItemClick: () -> Unit
) : BaseFavSelectionAdapter<BarrierSmallViewHolder, Barrier>() {

    fun setData(barriers: List<Barrier>) {
        // The mutable copy matters because the base submitList inserts the title row at index 0 of
        // the same list.
        this.submitList(barriers.map {
            SelectionItemDataUI.BarrierItem(it)
        }.toMutableList())
    }

    override fun createViewHolder(parent: ViewGroup): BarrierSmallViewHolder {
        return BarrierSmallViewHolder(
            binding = ItemBarrierSmallBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            toggleWhiteList = { _, _ -> },
            getCameraPreview = getCameraPreview,
            openBarrier = { position, barrier ->
                selectItem(barrier, position)
                onItemClick()
            },
            isSelectScreen = true
        )
    }

    override fun bindCustomViewHolder(holder: BarrierSmallViewHolder, position: Int) {
        // A row that is not a BarrierItem returns early and leaves the holder as it was.
        val barrier = (getItem(position) as? SelectionItemDataUI.BarrierItem)?.data ?: return
        // Membership uses Barrier equality, so a barrier counts as selected only if an equal
        // object is stored.
        val isSelected = this.selectedItems.contains(barrier)
        holder.bind(barrier, isSelected)
    }
}

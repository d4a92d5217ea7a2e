/*
 * Base for the favourite-selection lists: a ListAdapter diffed by FavSelectionItemCallback that
 * puts a title row in front of each submitted list and records choices through SelectableStorage.
 * Position 0 is always given the title view type and bound with listTitle. Every other position is
 * created and bound by the subclass. selectItem runs the SelectableStorage default and then
 * redraws the affected row.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemFavSelectionTitleBinding
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.SelectionItemDataUI.BarrierItem
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.SelectionItemDataUI.CameraItem
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.SelectionItemDataUI.DeviceItem
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.SelectionItemDataUI.SkudItem
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.SelectionItemDataUI.Title
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.viewholder.TitleViewHolder
import ru.sybetra.smarthome.services.favorites.helpers.SelectableStorage
import ru.sybetra.smarthome.services.favorites.helpers.SelectionItemViewType

abstract class BaseFavSelectionAdapter<VH : RecyclerView.ViewHolder, T>() :
    ListAdapter<SelectionItemDataUI, VH>(FavSelectionItemCallback),
    SelectableStorage<T> {

    /**
     * Selections are not cleared by submitList, so they persist across data updates, while the
     * positions passed with them refer to the list as it was when selected.
     */
    override val selectedItems = arrayListOf<T>()
    abstract val listTitle: String

    abstract fun createViewHolder(parent: ViewGroup): VH
    abstract fun bindCustomViewHolder(holder: VH, position: Int)

    /**
     * The cast to VH is unchecked and does not fail here because of erasure. The holder is only
     * bound at position 0, where onBindViewHolder treats it as a TitleViewHolder.
     */
    private fun createTitleViewHolder(parent: ViewGroup): VH {
        val inflater = LayoutInflater.from(parent.context)
        return TitleViewHolder(
            binding = ItemFavSelectionTitleBinding.inflate(inflater, parent, false)
        ) as VH
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // View types are the ordinals of SelectionItemViewType, matching getItemViewType.
        return if (viewType == SelectionItemViewType.Title.ordinal) {
            createTitleViewHolder(parent)
        } else {
            createViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // This relies on the title being at index 0, which submitList ensures.
        if (position == 0) {
            (holder as? TitleViewHolder)?.bind(listTitle)
        } else {
            this.bindCustomViewHolder(holder, position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            SelectionItemViewType.Title.ordinal
        } else {
            SelectionItemViewType.Other.ordinal
        }
    }

    override fun selectItem(item: T, position: Int) {
        // This calls the interface's default implementation, which this override replaces. The row
        // is then notified so it rebinds with its new selected state.
        super<SelectableStorage>.selectItem(item, position)
        notifyItemChanged(position)
    }

    /**
     * The list passed in is modified in place and must be mutable. A null list skips the insert
     * and clears the adapter, title included.
     */
    override fun submitList(list: MutableList<SelectionItemDataUI>?) {
        val titleItem = SelectionItemDataUI.Title(listTitle)
        // A list of n items becomes n+1 rows. For example, three barriers become the title at 0
        // and the barriers at 1 to 3, so the positions subclasses pass to getItem already include
        // the title.
        list?.add(0, titleItem)
        super.submitList(list)
    }

    /**
     * Identity: any two titles match, cameras match by number, and the other kinds match by id.
     * Items of different kinds never match.
     */
    object FavSelectionItemCallback : DiffUtil.ItemCallback<SelectionItemDataUI>() {
        override fun areItemsTheSame(
            oldItem: SelectionItemDataUI,
            newItem: SelectionItemDataUI
        ): Boolean {
            return when {
                oldItem is Title && newItem is Title -> true
                oldItem is CameraItem && newItem is CameraItem -> {
                    oldItem.data.number == newItem.data.number
                }
                oldItem is BarrierItem && newItem is BarrierItem -> {
                    oldItem.data.id == newItem.data.id
                }
                oldItem is SkudItem && newItem is SkudItem -> {
                    oldItem.data.id == newItem.data.id
                }
                oldItem is DeviceItem && newItem is DeviceItem -> {
                    oldItem.data.id == newItem.data.id
                }
                else -> false
            }
        }

        override fun areContentsTheSame(
            oldItem: SelectionItemDataUI,
            newItem: SelectionItemDataUI
        ): Boolean {
            return when {
                oldItem is Title && newItem is Title -> {
                    oldItem.title == newItem.title
                }
                oldItem is CameraItem && newItem is CameraItem -> {
                    // Only number and tokenLive are compared, so a change in any other camera
                    // field does not rebind the row.
                    oldItem.data.number == newItem.data.number &&
                            oldItem.data.tokenLive == newItem.data.tokenLive
                }
                oldItem is BarrierItem && newItem is BarrierItem -> {
                    // Barriers, SKUD entries and devices compare their whole data by equals.
                    oldItem.data == newItem.data
                }
                oldItem is SkudItem && newItem is SkudItem -> {
                    oldItem.data == newItem.data
                }
                oldItem is DeviceItem && newItem is DeviceItem -> {
                    oldItem.data == newItem.data
                }
                else -> false
            }
        }
    }
}

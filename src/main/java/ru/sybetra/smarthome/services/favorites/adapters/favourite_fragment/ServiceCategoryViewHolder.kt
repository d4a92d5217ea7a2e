/*
 * Draws one favourite category header with a collapsible body and an arrow, and keeps the holder's
 * expansion flag and the item's isExpanded in step. On bind, a recycled holder whose state differs
 * from the item is animated to the item's state. A tap collapses or expands the section and writes
 * the new state back into the item, so later binds restore it.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_fragment

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemServicesFavCategoryBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.services.favorites.helpers.CategoryItem

class ServiceCategoryViewHolder(
    override val binding: ItemServicesFavCategoryBinding
) : FavouriteViewHolder(binding) {

    /**
     * Every holder starts expanded and is brought in line with the item on bind; toggle flips both flags
     * together.
     */
    private var isExpanded = true

    fun bind(categoryItem: CategoryItem) {

        val context = binding.root.context

        // For example, a holder left expanded and bound to a collapsed item collapses the layout,
        // turns the arrow to -90 and sets the flag to false. When the two states already match,
        // nothing animates.
        if (isExpanded != categoryItem.isExpanded) {
            when (isExpanded) {
                true -> UtilsUI.collapse(binding.expandableLayout)
                else -> UtilsUI.expandView(binding.expandableLayout)
            }
            // This runs before the flag is updated because toggleArrow reads the old value to pick
            // the angle.
            toggleArrow()
            isExpanded = categoryItem.isExpanded
        }

        // Both camera titles show the same text, and an unknown title leaves the header blank.
        binding.title.text = when (categoryItem.title) {
            "ucams_barrier" -> context.getString(R.string.service_barriers)
            "cctv" -> context.getString(R.string.serv_cams)
            "skud" -> context.getString(R.string.serv_intercom)
            "smart_home" -> context.getString(R.string.serv_smarthome)
            "public_cctv" -> context.getString(R.string.serv_cams)
            else -> ""
        }

        // The listener is replaced on each bind, so a tap always toggles the item currently bound.
        binding.root.setOnClickListener {
            toggle(categoryItem)
        }
    }

    private fun toggle(item: CategoryItem) {
        when (isExpanded) {
            true -> UtilsUI.collapse(binding.expandableLayout)
            else -> UtilsUI.expandView(binding.expandableLayout)
        }

        toggleArrow()

        isExpanded = !isExpanded

        // The item is changed in place, so its new state survives recycling through the list the
        // adapter holds.
        item.isExpanded = !item.isExpanded
    }

    private fun toggleArrow() {
        binding.expandBtn.animate().apply {
            duration = 200
            // The angle comes from the state before the toggle. Collapsing from expanded turns the
            // arrow to -90 over 200 ms, and expanding returns it to 0.
            rotation(
                when (isExpanded) {
                    true -> -90f
                    else -> 0f
                }
            )
        }
    }
}

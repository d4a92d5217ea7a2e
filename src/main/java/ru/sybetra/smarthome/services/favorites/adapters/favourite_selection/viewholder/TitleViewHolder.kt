package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.viewholder

import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemFavSelectionTitleBinding

/**
 * The title row at the top of a favourites selection list.
 */
class TitleViewHolder(private val binding: ItemFavSelectionTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(title: String) {
        binding.root.text = title
    }
}

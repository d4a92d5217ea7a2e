package ru.sybetra.smarthome.services.favorites.adapters.favourite_fragment

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A row of the favourites dashboard: a category or the partners button.
 */
abstract class FavouriteViewHolder(open val binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root)

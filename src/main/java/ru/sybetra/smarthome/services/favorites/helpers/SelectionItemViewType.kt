package ru.sybetra.smarthome.services.favorites.helpers

/**
 * Row types of the favourites selection lists: the title row and the item rows.
 */
enum class SelectionItemViewType {
    Title,
    Other
}

package ru.sybetra.smarthome.services.favorites.helpers

/**
 * Keeps the items picked in a selection list; selecting an item again unselects it.
 */
interface SelectableStorage<T> {
    val selectedItems: MutableList<T>

    fun selectItem(item: T, position: Int) {
        if (selectedItems.contains(item)) selectedItems.remove(item)
        else selectedItems.add(item)
    }
}

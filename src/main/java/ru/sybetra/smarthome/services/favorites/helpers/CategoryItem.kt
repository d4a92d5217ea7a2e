/*
 * Pairs a title with a mutable expanded flag that starts true unless given.
 */
package ru.sybetra.smarthome.services.favorites.helpers

data class CategoryItem @JvmOverloads constructor(
    val title: String,
    var isExpanded: Boolean = true
)

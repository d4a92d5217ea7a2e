package ru.sybetra.ucamsmodule.Database

/**
 * A barrier as it is stored in the local database.
 */
data class BarrierEntity(
    val id: Int,
    val cameras: List<String>?,
    val state: String,
    val title: String,
    val type: String,
    val moduleId: Int?,
    val position: Int,
    val isFavourite: Boolean,
)

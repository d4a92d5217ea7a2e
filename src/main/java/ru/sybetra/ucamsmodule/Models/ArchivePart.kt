package ru.sybetra.ucamsmodule.Models

/**
 * One recorded range of a camera's archive: start in milliseconds, length in seconds.
 */
data class ArchivePart(
    val fromMs: Long,
    val durationSec: Long,
    val timezone: String?,
)

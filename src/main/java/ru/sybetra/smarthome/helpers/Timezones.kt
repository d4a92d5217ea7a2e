package ru.sybetra.smarthome.helpers

import java.util.TimeZone
import kotlin.math.abs

/** Time zone ids with their labels ("(GMT+03:00) Europe/Moscow"), ordered by offset. */
fun getAllTimezones(): Map<String, String> =
    TimeZone.getAvailableIDs()
        .map { TimeZone.getTimeZone(it) }
        .sortedWith(compareBy({ it.rawOffset }, { it.id }))
        .associate { it.id to timezoneLabel(it) }

/** The region time zones (Continent/City) of [getAllTimezones], without aliases and Etc zones. */
fun getUniqueTimezones(): Map<String, String> =
    getAllTimezones().filterKeys { id ->
        id.contains('/') && REGIONS.any { id.startsWith("$it/") }
    }

/** The device's time zone among [getUniqueTimezones], or the first of them. */
fun getDefaultTimeZone(): Map.Entry<String, String> {
    val zones = getUniqueTimezones()
    val id = TimeZone.getDefault().id
    return zones.entries.firstOrNull { it.key == id } ?: zones.entries.first()
}

private fun timezoneLabel(zone: TimeZone): String {
    val offset = zone.rawOffset / 60_000
    val sign = if (offset < 0) "-" else "+"
    return "(GMT%s%02d:%02d) %s".format(sign, abs(offset) / 60, abs(offset) % 60, zone.id)
}

private val REGIONS = listOf("Africa", "America", "Antarctica", "Asia", "Atlantic", "Australia", "Europe", "Indian", "Pacific")

package ru.sybetra.smarthome.player.custom_views.timebar

/** Helpers of the time bar, reached from Java through the companion. */
class UtilsKt {
    companion object {
        /** The events of [map] (keyed by their time) whose time lies from [left] to [right]. */
        fun findRangeInMap(
            left: Long,
            right: Long,
            map: Map<Long, EventDataExistTimeSegment>
        ): List<EventDataExistTimeSegment> = map.filterKeys { it in left..right }.values.toList()
    }
}

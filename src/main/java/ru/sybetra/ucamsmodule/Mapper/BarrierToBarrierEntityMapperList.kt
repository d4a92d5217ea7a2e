package ru.sybetra.ucamsmodule.Mapper

import ru.sybetra.ucamsmodule.Database.BarrierEntity
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/**
 * Barriers to the form they are stored in, in the same order.
 */
class BarrierToBarrierEntityMapperList {
    fun transform(barriers: List<Barrier>): List<BarrierEntity> =
        barriers.map { BarrierToBarrierEntityMapper().transform(it) }
}

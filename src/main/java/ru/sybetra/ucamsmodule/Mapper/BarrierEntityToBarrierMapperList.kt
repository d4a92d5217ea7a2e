package ru.sybetra.ucamsmodule.Mapper

import ru.sybetra.ucamsmodule.Database.BarrierEntity
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/**
 * Stored barriers to barriers, in the same order.
 */
class BarrierEntityToBarrierMapperList {
    fun transform(entities: List<BarrierEntity>): List<Barrier> =
        entities.map { BarrierEntityToBarrierMapper().transform(it) }
}

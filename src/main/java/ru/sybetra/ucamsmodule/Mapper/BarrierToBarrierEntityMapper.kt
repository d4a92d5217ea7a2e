/*
 * Turns a Barrier into its stored form, keeping its enums as their constant names so the reverse
 * mapper can restore them with valueOf.
 */
package ru.sybetra.ucamsmodule.Mapper

import ru.sybetra.ucamsmodule.Database.BarrierEntity
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/**
 * Barrier to the form it is stored in.
 */
class BarrierToBarrierEntityMapper {
    fun transform(barrier: Barrier): BarrierEntity = BarrierEntity(
        barrier.id,
        barrier.cameras,
        barrier.state.name,
        barrier.title,
        barrier.type.name,
        barrier.moduleId,
        barrier.position,
        barrier.isFavourite
    )
}

/*
 * Turns a stored barrier back into a Barrier, rebuilding the two enums from the names written by
 * BarrierToBarrierEntityMapper.
 */
package ru.sybetra.ucamsmodule.Mapper

import ru.sybetra.ucamsmodule.Database.BarrierEntity
import ru.sybetra.ucamsmodule.Helpers.BarrierTypeControlEnum
import ru.sybetra.ucamsmodule.Helpers.StateOpenButton
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/**
 * Stored barrier to the barrier the app shows.
 */
class BarrierEntityToBarrierMapper {
    /**
     * valueOf throws on a state or type name that is not an enum constant.
     */
    fun transform(entity: BarrierEntity): Barrier = Barrier(
        entity.id,
        entity.cameras,
        StateOpenButton.valueOf(entity.state),
        entity.title,
        BarrierTypeControlEnum.valueOf(entity.type),
        entity.moduleId,
        entity.position,
        entity.isFavourite
    )
}

/*
 * Groups models by kind into four lists; @JvmOverloads lets Java callers omit the barrier list,
 * which then defaults to empty.
 */
package ru.sybetra.smarthome.services.favorites.helpers

import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.smarthomemodule.Models.Device
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.CameraModel

data class FavCollectedItem @JvmOverloads constructor(
    val skudItems: List<SkudModel>,
    val cameraItems: List<CameraModel>,
    val deviceItems: List<Device>,
    val barrierItems: List<Barrier> = emptyList()
)

/*
 * The "extra" part of a barrier list: the modules the devices refer to.
 */
package ru.sybetra.ucamsmodule.Models.Barrier

data class BarrierDeviceExtraModel(
    val module: List<BarrierModuleModel> = emptyList(),
)

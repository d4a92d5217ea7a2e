/*
 * Wraps Barrier, SkudModel, CameraModel and Device models, plus text-only titles, in one sealed
 * type, so a when over it can cover every case without an else branch.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection

import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.smarthomemodule.Models.Device
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.CameraModel

sealed interface SelectionItemDataUI {

    data class BarrierItem(val data: Barrier) : SelectionItemDataUI
    data class SkudItem(val data: SkudModel) : SelectionItemDataUI
    data class CameraItem(val data: CameraModel) : SelectionItemDataUI
    data class DeviceItem(val data: Device) : SelectionItemDataUI
    /**
     * Carries only text, with no model attached.
     */
    data class Title(val title: String) : SelectionItemDataUI
}

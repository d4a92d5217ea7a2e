package ru.sybetra.smarthome.services.skud

import ru.sybetra.skudmodule.Models.SkudModel

/**
 * Taps on an access-object card: open its door or play its camera.
 */
interface ISkudClick {
    fun onOpen(skud: SkudModel)
    fun onPlay(skud: SkudModel)
}

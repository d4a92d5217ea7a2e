/*
 * Which way a barrier camera looks, as the service names it.
 */
package ru.sybetra.ucamsmodule.Models.Barrier

enum class CameraDirectionEnum(val direction: String) {
    ENTRANCE("entrance"),
    EXIT("exit")
}

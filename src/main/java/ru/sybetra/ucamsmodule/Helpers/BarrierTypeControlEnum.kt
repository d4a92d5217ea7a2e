package ru.sybetra.ucamsmodule.Helpers

/**
 * How a barrier is opened: through one of its modules or as the whole device.
 */
enum class BarrierTypeControlEnum {
    MODULE,
    DEVICE
}

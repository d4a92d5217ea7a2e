package ru.sybetra.smarthome.services.barrier.helpers

/**
 * Card size of the barrier list; the value is what is stored under "barrier_last_view".
 */
enum class BarrierViewType(val value: Int) {
    SMALL(1),
    BIG(2)
}

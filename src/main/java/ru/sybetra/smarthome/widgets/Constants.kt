/*
 * Key prefixes for shared preferences; callers append the widget id so every placed widget keeps
 * its own name and object id.
 */
package ru.sybetra.smarthome.widgets

object Constants {

    const val WIDGET_HUB_NAME = "widget_hub_name"
    const val WIDGET_HUB_ID = "widget_hub_id"

    const val WIDGET_BARRIER_NAME = "widget_barrier_name"
    const val WIDGET_BARRIER_ID = "widget_barrier_id"
    const val WIDGET_BARRIER_MODULE_ID = "widget_barrier_module_id"

    const val WIDGET_SKUD_NAME = "widget_skud_name"
    const val WIDGET_SKUD_ID = "widget_skud_id"

}

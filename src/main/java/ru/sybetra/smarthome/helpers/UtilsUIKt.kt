package ru.sybetra.smarthome.helpers

import android.content.res.Resources

/** Layout arithmetic for lists. */
object UtilsUIKt {
    /** How many columns of items [itemWidthDp] wide fit across the screen; at least one. */
    @JvmStatic
    fun calculateColumnsForRV(itemWidthDp: Int): Int {
        val metrics = Resources.getSystem().displayMetrics
        val screenWidthDp = metrics.widthPixels / metrics.density
        return (screenWidthDp / itemWidthDp).toInt().coerceAtLeast(1)
    }
}

package ru.sybetra.smarthome.helpers.extension

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import ru.sybetra.smarthome.helpers.UtilsUI

/**
 * A side of the screen whose system bar (status bar on top, navigation bar at the bottom) a view
 * keeps clear of, plus [extra] dp.
 */
sealed class Inset(val extra: Int) {
    class Top(extra: Int = 0) : Inset(extra)
    class Bottom(extra: Int = 0) : Inset(extra)
}

private val systemBarTypes = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()

/** Pads [view] by the system bar insets of the given sides, on top of its own padding. */
private fun applyPaddings(view: View, insets: List<Inset>) {
    val initialTop = view.paddingTop
    val initialBottom = view.paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
        val bars = windowInsets.getInsets(systemBarTypes)
        var top = initialTop
        var bottom = initialBottom
        insets.forEach {
            when (it) {
                is Inset.Top -> top = initialTop + bars.top + UtilsUI.dpToPx(it.extra)
                is Inset.Bottom -> bottom = initialBottom + bars.bottom + UtilsUI.dpToPx(it.extra)
            }
        }
        v.setPadding(v.paddingLeft, top, v.paddingRight, bottom)
        windowInsets
    }
    ViewCompat.requestApplyInsets(view)
}

/** Sets the margin of [view] on the side of [inset] to the system bar inset plus its extra dp. */
private fun applyMargins(view: View, inset: Inset) {
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams
    val initialMargin = if (inset is Inset.Top) params?.topMargin ?: 0 else params?.bottomMargin ?: 0
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
        val bars = windowInsets.getInsets(systemBarTypes)
        (v.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            when (inset) {
                is Inset.Top -> it.topMargin = initialMargin + bars.top + UtilsUI.dpToPx(inset.extra)
                is Inset.Bottom -> it.bottomMargin = initialMargin + bars.bottom + UtilsUI.dpToPx(inset.extra)
            }
            v.layoutParams = it
        }
        windowInsets
    }
    ViewCompat.requestApplyInsets(view)
}

@JvmOverloads
fun Fragment.setSystemBarPaddings(view: View, inset: Inset = Inset.Top()) = applyPaddings(view, listOf(inset))

@JvmOverloads
fun Activity.setSystemBarPaddings(view: View, inset: Inset = Inset.Top()) = applyPaddings(view, listOf(inset))

/** Pads [container] of [fragment] for each of [insets]; with none, for the status bar. */
fun setSystemBarPaddings(fragment: Fragment, container: View, vararg insets: Inset) =
    applyPaddings(container, if (insets.isEmpty()) listOf(Inset.Top()) else insets.toList())

fun Fragment.setSystemBarMargins(view: View, inset: Inset = Inset.Bottom()) = applyMargins(view, inset)

fun Activity.setSystemBarMargins(view: View, inset: Inset = Inset.Bottom()) = applyMargins(view, inset)

/** Calls [block] with the view and the system bar insets each time the insets are dispatched. */
fun <T : View> T.doOnGetInsets(block: (T, Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets ->
        block(this, windowInsets.getInsets(systemBarTypes))
        windowInsets
    }
    ViewCompat.requestApplyInsets(this)
}

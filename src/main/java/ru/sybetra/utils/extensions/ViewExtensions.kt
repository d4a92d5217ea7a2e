package ru.sybetra.utils.extensions

import android.view.View
import android.widget.ImageView

/** Shows the view; with animate it fades in. */
@JvmOverloads
fun View.show(animate: Boolean = false) {
    animate().cancel()
    visibility = View.VISIBLE
    if (animate) {
        alpha = 0f
        animate().alpha(1f)
    } else {
        alpha = 1f
    }
}

/** Hides the view; with animate it fades out first. */
@JvmOverloads
fun View.gone(animate: Boolean = false) {
    if (animate) {
        animate().alpha(0f).withEndAction {
            visibility = View.GONE
            alpha = 1f
        }
    } else {
        visibility = View.GONE
    }
}

fun ImageView.setTint(color: Int) {
    setColorFilter(color)
}

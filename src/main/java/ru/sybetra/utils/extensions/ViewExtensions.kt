package ru.sybetra.utils.extensions

import android.view.View
import android.widget.ImageView

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun ImageView.setTint(color: Int) {
    setColorFilter(color)
}

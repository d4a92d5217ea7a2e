/*
 * Small Context helpers: converting dp to pixels, looking up resources through ContextCompat, and
 * a fixed one-shot vibration that picks the vibrator service by API level.
 */
package ru.sybetra.utils.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Truncates toward zero: 3 dp at density 2.625 is 7.875, so 7 px.
 */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

fun Context.getColorCompat(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)

fun Context.getDrawableCompat(@DrawableRes drawable: Int): Drawable? = ContextCompat.getDrawable(this, drawable)

/** A short vibration, as feedback on a wrong input. */
fun Context.vibrate() {
    // From API 31 (S) the vibrator comes from VibratorManager, where VIBRATOR_SERVICE is
    // deprecated.
    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    vibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_MS, VibrationEffect.DEFAULT_AMPLITUDE))
}

private const val VIBRATION_MS = 200L

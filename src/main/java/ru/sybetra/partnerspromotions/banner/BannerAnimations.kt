package ru.sybetra.partnerspromotions.banner

import android.content.Context
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

private const val SCALE_PRESSED = 0.95f
private const val SCALE_DURATION = 100L

/**
 * Shrinks the banner a little while it is pressed.
 */
internal fun createScaleDownAnimation(context: Context): Animation =
    ScaleAnimation(1f, SCALE_PRESSED, 1f, SCALE_PRESSED, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        .apply { duration = SCALE_DURATION; fillAfter = true }

/**
 * Brings the banner back to its size when released.
 */
internal fun createScaleUpAnimation(context: Context): Animation =
    ScaleAnimation(SCALE_PRESSED, 1f, SCALE_PRESSED, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        .apply { duration = SCALE_DURATION; fillAfter = true }

package ru.sybetra.smarthome.views.shimmer

import android.content.Context
import android.util.AttributeSet

/** The app's shimmer placeholder: Facebook's ShimmerFrameLayout under the app's name. */
class ShimmerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : com.facebook.shimmer.ShimmerFrameLayout(context, attrs)

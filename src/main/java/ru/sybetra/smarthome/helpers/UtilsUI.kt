/*
 * Small UI helpers shared by screens: toasts, the theme's primary colour, screen metrics, dp/px
 * conversion and height animations. Toasts without a context post through BaseApp's handler using
 * BaseApp.instance, so they need no caller context. expandView and collapse animate
 * layoutParams.height, and both end on WRAP_CONTENT, so one undoes the other.
 */
package ru.sybetra.smarthome.helpers

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.Toast
import androidx.annotation.StringRes
import ru.sybetra.smarthome.BaseApp

/** Toasts, the theme's primary colour, screen sizes and dp/px conversion, expand/collapse. */
object UtilsUI {
    /**
     * Equal to Toast's own lengths, so they can also go straight to Toast.makeText, as the delay
     * overload below does.
     */
    const val DELAY_SHORT = Toast.LENGTH_SHORT
    const val DELAY_LONG = Toast.LENGTH_LONG

    /** A toast from anywhere, shown on the main thread; any [delay] above 0 is a long one. */
    @JvmStatic
    fun CoolToast(text: String?, delay: Int) {
        if (text == null) return
        BaseApp.handler.post {
            // DELAY_LONG (1) is above 0 and gives a long toast; DELAY_SHORT (0) or a negative
            // value gives a short one.
            Toast.makeText(BaseApp.instance, text, if (delay > 0) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun coolToast(text: String?) = CoolToast(text, DELAY_SHORT)

    @JvmStatic
    fun coolToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun coolToast(context: Context, delay: Int, @StringRes text: Int) {
        // Unlike CoolToast, delay is handed to Toast unchanged, so it must be DELAY_SHORT or
        // DELAY_LONG.
        Toast.makeText(context, text, delay).show()
    }

    @JvmStatic
    fun longToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    /** The colorPrimary of the context's theme (the provider theme), of the app if null. */
    @JvmStatic
    fun getPrimaryColor(context: Context?): Int {
        val value = TypedValue()
        (context ?: BaseApp.instance).theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)
        // With resolveRefs true a reference is followed to its final value, whose data is the
        // colour int.
        return value.data
    }

    /**
     * Only landscape counts as not portrait; square or undefined orientations return true.
     */
    @JvmStatic
    fun isPortrait(): Boolean =
        BaseApp.instance.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    /**
     * Truncates: 10 dp at density 2.75 is 27.5 px, returned as 27.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    @JvmStatic
    fun pxToDp(px: Int): Int = (px / Resources.getSystem().displayMetrics.density).toInt()

    /** Shows the view by growing it from no height to its measured height. */
    @JvmStatic
    fun expandView(view: View) {
        // Measures at the parent's exact width so wrapped content gets its real height; before the
        // parent is laid out its width is 0 and the width is left unconstrained.
        val parentWidth = (view.parent as? View)?.width ?: 0
        view.measure(
            if (parentWidth > 0) View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
            else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetHeight = view.measuredHeight
        view.layoutParams.height = 1
        view.visibility = View.VISIBLE
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // On the last frame WRAP_CONTENT replaces the fixed height, so later content
                // changes still resize the view.
                view.layoutParams.height = if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT
                else (targetHeight * interpolatedTime).toInt()
                view.requestLayout()
            }

            override fun willChangeBounds() = true
        }
        // For example 300 px at density 2 lasts 150 ms.
        animation.duration = animationDuration(view, targetHeight)
        view.startAnimation(animation)
    }

    /** Hides the view by shrinking it to no height. */
    @JvmStatic
    fun collapse(view: View) {
        // Uses the height from the last measure; a view never measured collapses from 0 with a 0
        // ms animation.
        val initialHeight = view.measuredHeight
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    view.visibility = View.GONE
                    // Height goes back to WRAP_CONTENT once hidden, so a later expandView measures
                    // the natural height.
                    view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                }
                view.requestLayout()
            }

            override fun willChangeBounds() = true
        }
        animation.duration = animationDuration(view, initialHeight)
        view.startAnimation(animation)
    }

    /** One dp of height per millisecond. */
    private fun animationDuration(view: View, height: Int): Long =
        (height / view.context.resources.displayMetrics.density).toLong()
}

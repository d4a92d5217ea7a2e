/*
 * Base RecyclerView decoration that converts the dp spacing and margins it is given into whole
 * pixels once, at construction, so subclasses can read the protected values when laying out items.
 */
package ru.sybetra.utils

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

abstract class SpaceItemDecoration(
    context: Context,
    spacingBetween: Int,
    marginRight: Int,
    marginLeft: Int,
    marginTopFirst: Int,
    marginBottomLast: Int
): RecyclerView.ItemDecoration() {

    private val density = context.resources.displayMetrics.density

    /**
     * Fractions are truncated, so 10 dp at density 2.625 gives 26 px.
     */
    protected val spacingBetweenPx = (spacingBetween * density).toInt()
    protected val marginRightPx = (marginRight * density).toInt()
    protected val marginLeftPx = (marginLeft * density).toInt()
    protected val marginTopPx = (marginTopFirst * density).toInt()
    protected val marginBottomPx = (marginBottomLast * density).toInt()

}

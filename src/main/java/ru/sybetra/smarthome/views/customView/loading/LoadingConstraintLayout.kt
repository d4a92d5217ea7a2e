package ru.sybetra.smarthome.views.customView.loading

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout

/** A container that shows a progress indicator until its content has loaded or failed to. */
class LoadingConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val progress = ProgressBar(context).also {
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
        })
    }

    /** Hides the progress and shows the loaded content through [showContent]. */
    fun setLoaded(showContent: () -> Unit) {
        progress.visibility = GONE
        showContent()
    }

    /** Hides the progress; the content keeps what it showed before. */
    fun setError() {
        progress.visibility = GONE
    }
}

/*
 * Wraps a view in a Material bottom sheet dialog fragment, and builds in code the simple sheets
 * the app needs. The companion's factories assemble a vertical column of views and create the
 * fragment around it. They wire each click to the caller's callback, passing the sheet itself so
 * the callback can dismiss it. onCreateView hands the prepared view to the dialog, and onStart
 * then opens the sheet fully. The setters only store values that the lifecycle callbacks read
 * later, so setTransparentBackground must be called before onStart runs.
 */
package ru.sybetra.smarthome.views

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import ru.sybetra.smarthome.helpers.UtilsUI

/**
 * A bottom sheet showing [content]: either a view the caller inflated and wired, or one of the
 * sheets built by the companion (a text with buttons, a list of rows).
 */
class BottomSheetLayout(private val content: View?) : BottomSheetDialogFragment() {

    /** Only for the system restoring the fragment; a restored sheet has no content and closes. */
    constructor() : this(null)

    /**
     * Read in onDismiss; while null, closing the sheet runs nothing extra.
     */
    private var onDismissListener: (() -> Unit)? = null
    /**
     * Read only in onStart, so setting it after the sheet has started leaves the default
     * background in place.
     */
    private var transparentBackground = false
    /**
     * Set only by listDialog, so it stays null for text sheets and for caller-built content, where
     * withTitle then changes nothing.
     */
    private var titleView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Content is null only after the no-argument constructor, as on restore. The sheet then
        // closes at once and shows nothing. Allowing state loss avoids the exception that a plain
        // dismiss throws once the fragment state has been saved.
        if (content == null) {
            dismissAllowingStateLoss()
            return null
        }
        (content.parent as? ViewGroup)?.removeView(content)
        return content
    }

    override fun onStart() {
        super.onStart()
        // The sheet is the Material design_bottom_sheet frame inside the dialog. If the dialog is
        // not a BottomSheetDialog or the frame is not found, the default background and state
        // stay.
        val sheet = (dialog as? BottomSheetDialog)
            ?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        if (transparentBackground) sheet.setBackgroundColor(Color.TRANSPARENT)
        BottomSheetBehavior.from(sheet).apply {
            // With skipCollapsed, dragging down hides the sheet instead of stopping at the peek
            // height. Together with STATE_EXPANDED, the sheet opens at its full content height.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The fragment's onDismiss runs when the dialog closes, whether by swipe, back, outside
        // tap or a callback calling dismiss, so the listener is invoked from here.
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    /** Runs [listener] however the sheet is closed. */
    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    /** Lets the content draw its own background and corners. */
    fun setTransparentBackground() {
        transparentBackground = true
    }

    /** Shows [title] above the rows of a list sheet; it takes row index 0. */
    fun withTitle(title: String): BottomSheetLayout {
        // The title view stays GONE until this call. Making it visible is what shifts the indices
        // that listDialog reports to onClick.
        titleView?.apply {
            text = title
            visibility = View.VISIBLE
        }
        return this
    }

    companion object {
        private const val PADDING_DP = 16
        private const val ROW_PADDING_DP = 14
        private const val TITLE_TEXT_SP = 18f
        private const val ROW_TEXT_SP = 16f

        /**
         * A sheet with [title], [message] and a cancel button; with [onConfirmAction], also a
         * confirm button titled [confirmButtonTitle] above it.
         */
        @JvmStatic
        @JvmOverloads
        fun createTextDialog(
            context: Context,
            title: String,
            message: String?,
            onCancelAction: (BottomSheetLayout) -> Unit,
            cancelButtonTitle: String,
            onConfirmAction: ((BottomSheetLayout) -> Unit)?,
            confirmButtonTitle: String? = null
        ): BottomSheetLayout {
            // The fragment is created before the buttons so their click lambdas can capture it and
            // pass it to the callbacks.
            val root = column(context)
            val sheet = BottomSheetLayout(root)
            root.addView(titleText(context, title))
            // A null or empty message adds no view, so the title sits directly over the buttons.
            if (!message.isNullOrEmpty()) {
                root.addView(TextView(context).apply {
                    text = message
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, ROW_TEXT_SP)
                    setPadding(0, 0, 0, UtilsUI.dpToPx(PADDING_DP))
                })
            }
            // Without a confirm action only the outlined cancel button is added, and
            // confirmButtonTitle is not used.
            if (onConfirmAction != null) {
                root.addView(MaterialButton(context).apply {
                    text = confirmButtonTitle
                    setOnClickListener { onConfirmAction(sheet) }
                }, matchWidth())
            }
            // The cancel button is always added last, below any confirm button, in the outlined
            // button style.
            root.addView(
                MaterialButton(context, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
                    text = cancelButtonTitle
                    setOnClickListener { onCancelAction(sheet) }
                },
                matchWidth()
            )
            return sheet
        }

        /**
         * A sheet with one row per key of [items]; a row whose value is false is shown disabled.
         * [onClick] gets the sheet and the row index.
         */
        @JvmStatic
        fun createListDialog(
            context: Context,
            items: Map<out String?, Boolean?>,
            onClick: (BottomSheetLayout, Int) -> Unit
        ): BottomSheetLayout = listDialog(context, items.map { Row(it.key, it.value != false, null) }, false, onClick)

        /** Like [createListDialog], scrolling when the rows do not fit on the screen. */
        @JvmStatic
        fun createScrollableListDialog(
            context: Context,
            items: Map<out String?, Boolean?>,
            onClick: (BottomSheetLayout, Int) -> Unit
        ): BottomSheetLayout = listDialog(context, items.map { Row(it.key, it.value != false, null) }, true, onClick)

        /** A list sheet whose rows are drawn in the colours given with them. */
        @JvmStatic
        fun createWithColors(
            context: Context,
            items: Map<String, Int>,
            onClick: (BottomSheetLayout, Int) -> Unit
        ): BottomSheetLayout = listDialog(context, items.map { Row(it.key, true, it.value) }, false, onClick)

        /**
         * A false enabled dims the row and stops its clicks; a null color keeps the theme's text
         * colour.
         */
        private class Row(val text: String?, val enabled: Boolean, val color: Int?)

        private fun listDialog(
            context: Context,
            rows: List<Row>,
            scrollable: Boolean,
            onClick: (BottomSheetLayout, Int) -> Unit
        ): BottomSheetLayout {
            val list = column(context)
            // When scrollable, the column sits inside a NestedScrollView and the fragment shows
            // the scroll view, while rows are still added to the inner column.
            val root: View = if (scrollable) NestedScrollView(context).apply { addView(list) } else list
            val sheet = BottomSheetLayout(root)
            // Each list sheet gets a hidden title as its first child, so withTitle can show it
            // later without rebuilding the rows.
            val title = titleText(context, null).apply { visibility = View.GONE }
            sheet.titleView = title
            list.addView(title)
            // Rows follow the iteration order of the map the factory was given, and each keeps its
            // own index for the click callback.
            rows.forEachIndexed { index, row ->
                list.addView(TextView(context).apply {
                    text = row.text
                    isEnabled = row.enabled
                    // A disabled row is drawn at 40% opacity, and because it is not enabled its
                    // click listener does not run.
                    alpha = if (row.enabled) 1f else 0.4f
                    row.color?.let { setTextColor(it) }
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, ROW_TEXT_SP)
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(0, UtilsUI.dpToPx(ROW_PADDING_DP), 0, UtilsUI.dpToPx(ROW_PADDING_DP))
                    val outValue = TypedValue()
                    // Resolves the theme's selectable background, so a tapped row shows the
                    // standard touch feedback.
                    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                    setBackgroundResource(outValue.resourceId)
                    setOnClickListener {
                        // The visibility is checked at click time, so a title shown by withTitle
                        // after building still counts. For example, with a title, tapping the
                        // first row reports 1 and the second reports 2; without a title they
                        // report 0 and 1.
                        onClick(sheet, if (title.visibility == View.VISIBLE) index + 1 else index)
                    }
                }, matchWidth())
            }
            return sheet
        }

        /**
         * Shared by both sheet kinds: a vertical column padded evenly on all four sides by the
         * PADDING_DP value.
         */
        private fun column(context: Context) = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = UtilsUI.dpToPx(PADDING_DP)
            setPadding(padding, padding, padding, padding)
        }

        private fun titleText(context: Context, title: String?) = TextView(context).apply {
            text = title
            setTypeface(typeface, Typeface.BOLD)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SP)
            setPadding(0, 0, 0, UtilsUI.dpToPx(PADDING_DP))
        }

        /**
         * Full width and content height, so buttons and rows stretch across the sheet.
         */
        private fun matchWidth() =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}

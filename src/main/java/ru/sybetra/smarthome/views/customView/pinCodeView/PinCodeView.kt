/*
 * Builds a PIN keypad in code and keeps the digits entered so far in currentPinCode. Each digit or
 * delete tap changes the code and redraws the dots. The owner reads currentPinCode and answers
 * with onRight, onWrong or onOverflow, which repaint the dots and run the action set for that
 * answer. After onWrong or onOverflow the isWrong flag is set, so the next key press first empties
 * the code and starts a new entry. onOverflow also disables the digit and delete buttons.
 */
package ru.sybetra.smarthome.views.customView.pinCodeView

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import ru.sybetra.smarthome.databinding.ItemPinButtonBinding
import ru.sybetra.smarthome.databinding.ItemPinDelButtonBinding
import ru.sybetra.smarthome.databinding.ItemPinScannerButtonBinding
import ru.sybetra.smarthome.helpers.UtilsUI

/**
 * Entry of a numeric code on its own keypad: a row of dots, one per digit ([pinViews]), over the
 * digit buttons (item_pin_button), the delete button (item_pin_del_button) and the place of the
 * fingerprint button (item_pin_scanner_button, not offered here). The owner checks
 * [currentPinCode] and answers with [onRight], [onWrong] or [onOverflow], which colour the dots and
 * run the matching action.
 */
class PinCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Holds at most pinViews.size digits, which is four. It is emptied on the first key press
     * after a wrong or overflow answer.
     */
    var currentPinCode: String = ""
        private set

    /**
     * One dot per digit; its size also caps how long the code can grow.
     */
    val pinViews: List<View>

    /**
     * Holds the digit and delete buttons but not the scanner button; onOverflow disables
     * everything listed here.
     */
    private val keys = mutableListOf<View>()
    private var actionOnRight: () -> Unit = {}
    private var actionOnWrong: () -> Unit = {}
    private var actionOnOverflow: () -> Unit = {}
    /**
     * Set by onWrong and onOverflow. While it is true the red dots stay, until the next key press
     * clears both the flag and the code.
     */
    private var isWrong = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val dots = LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER
            setPadding(0, 0, 0, UtilsUI.dpToPx(DOTS_BOTTOM_DP))
        }
        // Dots are created in order, so the dot at index i stands for the i-th digit.
        pinViews = List(PIN_LENGTH) {
            View(context).also { dot ->
                val size = UtilsUI.dpToPx(DOT_SIZE_DP)
                val margin = UtilsUI.dpToPx(DOT_MARGIN_DP)
                dots.addView(dot, LayoutParams(size, size).apply { setMargins(margin, 0, margin, 0) })
            }
        }
        addView(dots)

        val inflater = LayoutInflater.from(context)
        KEYPAD_ROWS.forEach { row ->
            val rowLayout = LinearLayout(context).apply { orientation = HORIZONTAL }
            row.forEach { key ->
                val view = when (key) {
                    // The scanner button is inflated but kept INVISIBLE, so it still takes its
                    // third of the bottom row and 0 stays centred under 8.
                    KEY_SCANNER -> ItemPinScannerButtonBinding.inflate(inflater, rowLayout, false).root.apply {
                        visibility = View.INVISIBLE
                    }
                    KEY_DELETE -> ItemPinDelButtonBinding.inflate(inflater, rowLayout, false).also {
                        // The delete button is added to keys, so overflow disables it along with
                        // the digits.
                        it.button.setOnClickListener { onDelete() }
                        keys += it.button
                    }.root
                    else -> ItemPinButtonBinding.inflate(inflater, rowLayout, false).also {
                        it.button.text = key
                        it.button.setOnClickListener { onDigit(key) }
                        keys += it.button
                    }.root
                }
                // A width of 0 with weight 1 gives the three keys in each row equal widths.
                rowLayout.addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            addView(rowLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        // Draws the empty state: every dot is transparent with a grey outline.
        updateDots(null)
    }

    fun setActionOnRight(action: () -> Unit) {
        actionOnRight = action
    }

    fun setActionOnWrong(action: () -> Unit) {
        actionOnWrong = action
    }

    fun setActionOnOverflow(action: () -> Unit) {
        actionOnOverflow = action
    }

    /** The code was accepted. */
    fun onRight() {
        // Passing the primary colour as a non-null colour fills all four dots, whatever the code
        // length.
        updateDots(UtilsUI.getPrimaryColor(context))
        actionOnRight()
    }

    /** The code was wrong: the dots turn red until the next key, which starts a new code. */
    fun onWrong() {
        isWrong = true
        // The flag is set before the redraw so the next key press starts a fresh code.
        updateDots(ERROR_COLOR)
        actionOnWrong()
    }

    /** No attempts are left: the keypad is locked. */
    fun onOverflow() {
        isWrong = true
        // With the keys disabled, onDigit and onDelete no longer run, so the red dots and the code
        // stay as they are.
        keys.forEach { it.isEnabled = false }
        updateDots(ERROR_COLOR)
        actionOnOverflow()
    }

    private fun onDigit(digit: String) {
        clearWrong()
        // Digits beyond the fourth are ignored. For example, with 1234 entered, tapping 5 leaves
        // the code as 1234.
        if (currentPinCode.length < pinViews.size) currentPinCode += digit
        updateDots(null)
    }

    private fun onDelete() {
        clearWrong()
        // On an empty code, dropLast returns an empty string, so delete does nothing.
        currentPinCode = currentPinCode.dropLast(1)
        updateDots(null)
    }

    /**
     * For example, after onWrong with 1234 entered, tapping 7 gives the code 7 with one dot
     * filled, not 12347.
     */
    private fun clearWrong() {
        if (isWrong) {
            isWrong = false
            currentPinCode = ""
        }
    }

    /** Fills as many dots as digits entered, in [color] or else the theme's primary colour. */
    private fun updateDots(color: Int?) {
        // A null colour means normal entry, drawn in the theme's primary colour.
        val fill = color ?: UtilsUI.getPrimaryColor(context)
        pinViews.forEachIndexed { index, dot ->
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // With a colour given, every dot is outlined and filled in it, as after right,
                // wrong or overflow. With null, the first currentPinCode.length dots are filled in
                // the primary colour and the rest stay transparent inside a grey outline. For
                // example, with two digits entered, dots 0 and 1 are filled and dots 2 and 3 are
                // empty.
                setStroke(UtilsUI.dpToPx(1), if (color != null) color else EMPTY_COLOR)
                setColor(if (index < currentPinCode.length || color != null) fill else Color.TRANSPARENT)
            }
        }
    }

    companion object {
        /**
         * Sets how many dots there are and so the maximum code length.
         */
        private const val PIN_LENGTH = 4
        private const val DOT_SIZE_DP = 14
        private const val DOT_MARGIN_DP = 8
        private const val DOTS_BOTTOM_DP = 24
        private const val KEY_SCANNER = "scanner"
        private const val KEY_DELETE = "delete"
        private val ERROR_COLOR = Color.rgb(0xE5, 0x39, 0x35)
        private val EMPTY_COLOR = Color.GRAY
        private val KEYPAD_ROWS = listOf(
            listOf("1", "2", "3"),
            listOf("4", "5", "6"),
            listOf("7", "8", "9"),
            listOf(KEY_SCANNER, "0", KEY_DELETE)
        )
    }
}

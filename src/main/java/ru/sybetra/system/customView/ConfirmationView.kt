/*
 * Implements a four-field code entry widget that joins one value per field into a code, passes it
 * to checkCodeCallback, and then shows the fields in green or red. Construction inflates the
 * binding and adds its root to this layout. It then focuses the first field with the soft
 * keyboard, fills editTextArray in field order, and gives each field a key listener and a
 * ConfirmationTextWatcher built from the field, this view and its index. After a rejected code,
 * showWrongAndGoToDefault paints the fields red, waits, then clears and restyles them.
 */
package ru.sybetra.system.customView

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_DEL
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.sybetra.system.R
import ru.sybetra.system.getViewScope
import ru.sybetra.system.databinding.ConfirmationBinding
import ru.sybetra.utils.extensions.getColorCompat
import ru.sybetra.utils.extensions.getDrawableCompat
import ru.sybetra.utils.extensions.vibrate

/**
 * The only constructor takes a non-null AttributeSet, so creating the view from code needs an
 * attribute set too.
 */
class ConfirmationView(context: Context, val attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Inflated without a parent; init attaches its root as this layout's child.
     */
    private val binding = ConfirmationBinding.inflate(LayoutInflater.from(context))
    /**
     * The list order sets the index used by the key listener, the watcher and setFocus: 0 is the
     * first field, 3 the last.
     */
    private val editTextArray = ArrayList<EditText>()

    /**
     * Must be set before all four fields are filled, or the coroutine in checkCode throws.
     */
    var checkCodeCallback: ((String) -> Unit)? = null

    companion object {
        /**
         * Milliseconds the red state stays visible before the fields are reset.
         */
        const val LONG_PAUSE = 1000L
        /**
         * Milliseconds checkCode waits before vibrating and submitting.
         */
        const val MIDDLE_PAUSE = 500L
    }

    /**
     * configureViews must run before initListeners, because the listener setup walks
     * editTextArray, which stays empty until configureEditTextArray fills it.
     */
    init {
        addView(binding.root)
        configureViews()
        initListeners()
    }

    private fun configureViews() {
        showKeyboard()
        configureEditTextArray()
    }

    private fun initListeners() {
        setupEditTextArrayListener()
    }

    /**
     * Only the last field is disabled here; all four share one Drawable instance.
     */
    private fun wrongResult() = with(binding) {
        val context = root.context
        val redRadius12Dp = context.getDrawableCompat(R.drawable.decoration_red_radius_12dp)
        val colorFor = ContextCompat.getColor(this@ConfirmationView.context, R.color.red100ToRed60)
        with(binding) {
            etLastNumber.isEnabled = false
            etFirstNumber.setTextColor(colorFor)
            etSecondNumber.setTextColor(colorFor)
            etThirdNumber.setTextColor(colorFor)
            etLastNumber.setTextColor(colorFor)
            etFirstNumber.background = redRadius12Dp
            etSecondNumber.background = redRadius12Dp
            etThirdNumber.background = redRadius12Dp
            etLastNumber.background = redRadius12Dp
        }
    }

    /**
     * Nothing in this class resets the green state afterwards, so the fields stay green with the
     * last one disabled.
     */
    fun successfulResult() {
        val context = binding.root.context
        val greenRadius12Dp = context.getDrawableCompat(R.drawable.decoration_green_radius_12dp)
        val colorFor = ContextCompat.getColor(this.context, R.color.green100ToGreen60)
        with(binding) {
            etLastNumber.isEnabled = false
            etFirstNumber.setTextColor(colorFor)
            etSecondNumber.setTextColor(colorFor)
            etThirdNumber.setTextColor(colorFor)
            etLastNumber.setTextColor(colorFor)
            etFirstNumber.background = greenRadius12Dp
            etSecondNumber.background = greenRadius12Dp
            etThirdNumber.background = greenRadius12Dp
            etLastNumber.background = greenRadius12Dp
        }
    }

    /**
     * The steps run in order on the view scope. resetCode runs last and again clears the fields,
     * so its border and text color replace those set just before it.
     */
    fun showWrongAndGoToDefault() {
        getViewScope().launch {
            wrongResult()
            delay(LONG_PAUSE)
            clearText()
            setDefaultBackground()
            setDefaultColor()
            resetCode()
        }
    }

    private fun setDefaultBackground() = with(binding) {
        showKeyboard()
        etFirstNumber.requestFocus()
        etLastNumber.isEnabled = true

        val context = root.context
        val selector = context.getDrawableCompat(R.drawable.selector_edittext)
        etFirstNumber.background = selector
        etSecondNumber.background = selector
        etThirdNumber.background = selector
        etLastNumber.background = selector

    }

    private fun setDefaultColor() {
        val colorFor = ContextCompat.getColor(context, R.color.primaryToWhite)
        with(binding) {
            etFirstNumber.setTextColor(colorFor)
            etSecondNumber.setTextColor(colorFor)
            etThirdNumber.setTextColor(colorFor)
            etLastNumber.setTextColor(colorFor)
        }
    }

    private fun clearText() {
        with(binding) {
            etFirstNumber.text.clear()
            etSecondNumber.text.clear()
            etThirdNumber.text.clear()
            etLastNumber.text.clear()
        }
    }

    /**
     * The fields are read as live Editable objects and joined only after the delay, so edits made
     * during those 500 ms are included: "1","2","3","4" gives "1234".
     */
    internal fun checkCode() {
        val first = binding.etFirstNumber.text
        val second = binding.etSecondNumber.text
        val three = binding.etThirdNumber.text
        val last = binding.etLastNumber.text
        if (first.isNotEmpty() && second.isNotEmpty() && three.isNotEmpty() && last.isNotEmpty()) {
            getViewScope().launch {
                delay(MIDDLE_PAUSE)
                context.vibrate()
                checkCodeCallback?.invoke("$first$second$three$last")
                    ?: throw Exception("checkCodeCallback must not be null")
            }
        }
    }

    private fun configureEditTextArray() {
        with(editTextArray) {
            add(binding.etFirstNumber)
            add(binding.etSecondNumber)
            add(binding.etThirdNumber)
            add(binding.etLastNumber)
        }
        showKeyboard()
    }

    private fun setupEditTextArrayListener() {
        editTextArray.forEachIndexed { index, editText ->
            editText.run {
                // Backspace in an empty field moves focus back and clears the previous field
                setOnKeyListener { _, keyCode, event ->
                    setSelection(length())
                    // This fires on key release in an empty field when the next field is also
                    // empty or there is no next field.
                    if (event.action == ACTION_UP &&
                        text.isEmpty() &&
                        keyCode == KEYCODE_DEL &&
                        hasAfterText(index)
                    ) {
                        // For the first field the index is -1, which setFocus ignores.
                        setFocus(index - 1, true)
                    }
                    // Returning false lets the EditText still handle the key itself.
                    return@setOnKeyListener false
                }
                addTextChangedListener(ConfirmationTextWatcher(this, this@ConfirmationView, index))
                // Clearing the movement method removes the field's cursor navigation. setSelection
                // above also keeps the caret at the end on every key event.
                movementMethod = null
            }
        }
    }

    /**
     * An index outside 0..3, such as -1 or 4, is ignored and focus does not change.
     */
    internal fun setFocus(nextIndex: Int, clearTheField: Boolean) {
        if (indexExists(nextIndex)) {
            if (clearTheField) editTextArray[nextIndex].text.clear()
            editTextArray[nextIndex].requestFocus()
        }
    }

    /**
     * Returns true when the next field is empty or when index is the last field. For example,
     * index 3 has no field 4, so the result is true.
     */
    private fun hasAfterText(index: Int): Boolean {
        var result = true
        if (indexExists(index + 1))
            result = editTextArray[index + 1].text.isEmpty()
        return result
    }

    private fun indexExists(index: Int): Boolean =
        editTextArray.size > index && index >= 0

    private fun showKeyboard() {
        binding.etFirstNumber.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.etFirstNumber, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Clears any tint, applies the code_entry_border drawable and primaryToGrey30 color,
     * re-enables every field and refocuses the first.
     */
    private fun resetCode() {
        editTextArray.forEach {
            it.text.clear()
            it.backgroundTintList = null
            it.background = binding.root.context.getDrawableCompat(R.drawable.code_entry_border)
            it.setTextColor(binding.root.context.getColorCompat(R.color.primaryToGrey30))
        }

        setEnabledEditText(true)
        showKeyboard()
    }

    private fun setEnabledEditText(status: Boolean) {
        editTextArray.forEach {
            it.isEnabled = status
        }
    }
}

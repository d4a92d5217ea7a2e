package ru.sybetra.system.customView

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Watches field [index] of a [ConfirmationView]: a digit typed into it replaces the one it held,
 * moves the focus on to the next field and lets the view check whether the code is complete.
 */
class ConfirmationTextWatcher(
    private val editText: EditText,
    private val confirmationView: ConfirmationView,
    private val index: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        if (s.length > 1) {
            // Calls this watcher again with the one digit kept.
            editText.setText(s.last().toString())
            editText.setSelection(1)
            return
        }
        if (s.isNotEmpty()) {
            confirmationView.setFocus(index + 1, false)
            confirmationView.checkCode()
        }
    }
}

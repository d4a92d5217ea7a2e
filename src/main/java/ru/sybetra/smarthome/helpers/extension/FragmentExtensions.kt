/*
 * Fragment helpers: a tag lookup in a FragmentManager, resolving a color resource through the
 * fragment's context, and closing the soft keyboard.
 */
package ru.sybetra.smarthome.helpers.extension

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Whether a fragment with [tag] is already added, e.g. a dialog that is showing. */
fun FragmentManager.isExistFragment(tag: String): Boolean = findFragmentByTag(tag) != null

fun Fragment.getColor(@ColorRes color: Int): Int = ContextCompat.getColor(requireContext(), color)

fun Fragment.hideKeyboard() {
    // Falls back to the activity's focused view when the fragment has no view. With neither, it
    // returns without hiding anything.
    val view = view ?: activity?.currentFocus ?: return
    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

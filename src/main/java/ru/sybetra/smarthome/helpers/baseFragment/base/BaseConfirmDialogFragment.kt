/*
 * Shows a Material confirmation dialog. Its title and confirm-button text are string resource ids
 * taken from the fragment arguments, and the confirm callback is kept in a field. getInstance sets
 * both the arguments and that field. onCreateDialog calls requireArguments, which throws when no
 * arguments bundle was set, so instances are created through getInstance.
 */
package ru.sybetra.smarthome.helpers.baseFragment.base

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Asks to confirm an action on [item]: the question [title], a confirm button [confirmText] that
 * runs the action, and cancel.
 */
class BaseConfirmDialogFragment : DialogFragment() {
    private var item: Any? = null
    private var onConfirm: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(args.getInt(KEY_TITLE))
            .setPositiveButton(args.getInt(KEY_CONFIRM_TEXT)) { _, _ -> onConfirm?.invoke() }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_CONFIRM_TEXT = "confirm_text"

        fun getInstance(
            @StringRes title: Int,
            item: Any,
            @StringRes confirmText: Int,
            onConfirm: () -> Unit
        ): BaseConfirmDialogFragment = BaseConfirmDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_TITLE, title)
                putInt(KEY_CONFIRM_TEXT, confirmText)
            }
            this.item = item
            this.onConfirm = onConfirm
        }
    }
}

/*
 * Shows a success or failure icon and text from two Bundle flags. On OK it either restarts the app
 * from its launcher activity or returns to the previous screen. The restart branch is checked
 * first and wins even when isSuccess is false. In the return branch, a success is reported to the
 * screen below through its saved state.
 */
package ru.sybetra.smarthome.access.intercom.fragments

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import ru.sybetra.smarthome.R

/**
 * The outcome of gaining access by a QR code. When the code belonged to an account the app has to
 * start over with that account's tokens ("needRestart"); otherwise the list below learns that an
 * access was added through the "RESULT" saved state.
 */
class AccessStatusFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing argument counts as false, so without arguments the failure view is shown and
        // OK just goes back.
        val isSuccess = arguments?.getBoolean(ARG_IS_SUCCESS) ?: false
        val needRestart = arguments?.getBoolean(ARG_NEED_RESTART) ?: false
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ImageView(context).apply {
                setImageResource(if (isSuccess) R.drawable.ic_dialog_success else R.drawable.ic_dialog_failed)
            })
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                text = getString(if (isSuccess) R.string.gain_access_title else R.string.skud_failed)
            })
            addView(MaterialButton(context).apply {
                text = getString(R.string.ok)
                setOnClickListener { close(isSuccess, needRestart) }
            })
        }
    }

    private fun close(isSuccess: Boolean, needRestart: Boolean) {
        if (needRestart) {
            val activity = requireActivity()
            activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
                // CLEAR_TASK with NEW_TASK drops every activity in the task, so the app starts
                // fresh instead of on top of the old screens; if the package has no launch intent,
                // only finish runs.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(it)
            }
            activity.finish()
            return
        }
        val navController = findNavController()
        // Popping first makes currentBackStackEntry the screen below; writing before the pop would
        // put the result on this screen's own entry, which is being removed.
        navController.popBackStack()
        if (isSuccess) navController.currentBackStackEntry?.savedStateHandle?.set(RESULT_KEY, APPLICATION_CREATED)
    }

    companion object {
        /**
         * Public so callers can build the Bundle with the same keys.
         */
        const val ARG_IS_SUCCESS = "isSuccess"
        const val ARG_NEED_RESTART = "needRestart"
        private const val RESULT_KEY = "RESULT"
        private const val APPLICATION_CREATED = "APPLICATION_CREATED_SUCCESSFULLY"
    }
}

/*
 * Shows the token from newInstance as a square QR code and dismisses on tap. The token travels in
 * the fragment arguments, and the code's side is a fixed share of the screen width.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import ru.sybetra.smarthome.helpers.UtilsUI

/**
 * Shows the guest invite token as a QR code, for the guest to scan on the add-intercom screen.
 */
class IntercomShareGenerateQrDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing argument becomes an empty string rather than null.
        val token = requireArguments().getString(ARG_TOKEN).orEmpty()
        // Example: a screen 1080 px wide gives an 864 px square.
        val size = (UtilsUI.getScreenWidth() * QR_SCREEN_PART).toInt()
        return ImageView(requireContext()).apply {
            setImageBitmap(BarcodeEncoder().encodeBitmap(token, BarcodeFormat.QR_CODE, size, size))
            setOnClickListener { dismiss() }
        }
    }

    companion object {
        private const val ARG_TOKEN = "token"
        private const val QR_SCREEN_PART = 0.8

        fun newInstance(token: String) = IntercomShareGenerateQrDialog().apply {
            // Kept in arguments, so the token is still there when the dialog is recreated.
            arguments = bundleOf(ARG_TOKEN to token)
        }
    }
}

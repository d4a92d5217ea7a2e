/*
 * Shows full screen the Wi-Fi QR bitmap that DisplayWifiQrFragment.getQrBitmap builds from the
 * "message" argument, and pops back when closed.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.display_qr

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.sybetra.smarthome.R

/** The Wi-Fi QR of "message" over the whole screen; the close button goes back to the smaller QR. */
class FullscreenWifiQrFragment : Fragment(R.layout.fragment_fullscreen_wifi_qr) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The move transition animates the shared QR image from the smaller screen into this one.
        // It is set in onCreate so it is in place before the enter transition runs.
        sharedElementEnterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.ivQrBig)
            .setImageBitmap(DisplayWifiQrFragment.getQrBitmap(requireArguments().getString("message").orEmpty()))
        view.findViewById<View>(R.id.btnClose).setOnClickListener { findNavController().popBackStack() }
    }
}

/*
 * Chooses the title and description by the "instructionType" argument. It then passes the catalog
 * entry, the optional camera and the typed network name and password on to the QR display screen.
 * Only RESET_CAMERA changes the text; any other value, or none, shows the plug-in text.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.user_instructions

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.BaseAddDeviceFragment
import ru.sybetra.smarthome.databinding.FragmentConnectViaQrInstructionBinding
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToDisplayWifiQr

/**
 * Instructions for connecting a QR camera: plugging a new camera in, or resetting an added one
 * before it is connected again. The user enters the Wi-Fi network the camera will use and goes on
 * to its QR code.
 */
class ConnectViaQrInstructionFragment : BaseAddDeviceFragment(R.layout.fragment_connect_via_qr_instruction) {

    private val binding by FragmentViewBindingDelegate(FragmentConnectViaQrInstructionBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // "cameraCatalog" is required and the !! throws without it; "camera" may be absent and
        // then stays null.
        val catalog = UtilsKt.obtainParcelable(args, "cameraCatalog", DeviceCatalog::class.java)!!
        val camera = UtilsKt.obtainParcelable(args, "camera", Device::class.java)
        with(binding) {
            when (BundleCompat.getSerializable(args, "instructionType", InstructionType::class.java)) {
                InstructionType.RESET_CAMERA -> {
                    title.setText(R.string.qr_reset_camera_title)
                    description.setText(R.string.qr_reset_camera_description)
                }
                else -> {
                    title.setText(R.string.qr_plug_camera_in_title)
                    description.setText(R.string.qr_plug_camera_in_description)
                }
            }
            btnNext.setOnClickListener {
                // The fields are read at the moment of the tap with no check. Empty fields pass on
                // as empty strings, which are non-null and so meet the QR screen's argument
                // checks.
                navigateToDisplayWifiQr(catalog, camera, teSsid.text.toString(), tePassword.text.toString())
            }
        }
    }

    enum class InstructionType {
        PLUG_CAMERA_IN,
        RESET_CAMERA
    }
}

/*
 * Shows the Wi-Fi name and password from the navigation arguments as a QR code during device
 * setup. onViewCreated builds one JSON message that feeds both the inline bitmap and the
 * fullscreen navigation. onResume hides the host activity's toolbar and onPause shows it again, so
 * the toolbar stays hidden only while this screen is active.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.display_qr

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.graphics.createBitmap
import androidx.core.graphics.set
import androidx.core.view.isVisible
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.navArgs
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import org.json.JSONObject
import ru.dalmevia.camagentmodule.models.Menu
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentDisplayWifiQrBinding
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomActivity
import ru.sybetra.smarthome.access.addNewDevice.presentation.BaseAddDeviceFragment
import ru.sybetra.smarthome.helpers.ThemeUtils
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.findMasterNavController
import ru.sybetra.smarthome.navigateToFullscreenWifiQrFragment
import ru.sybetra.smarthome.navigateToMenuNextStep
import ru.sybetra.smarthome.navigateToQrCameraCreation

class DisplayWifiQrFragment : BaseAddDeviceFragment(R.layout.fragment_display_wifi_qr) {

    private val binding by FragmentViewBindingDelegate(FragmentDisplayWifiQrBinding::class.java, this)

    /**
     * The cast runs on every access, so a host that is not AddCameraIntercomActivity throws
     * ClassCastException.
     */
    private val parentActivity get() = requireActivity() as AddCameraIntercomActivity

    private val args: DisplayWifiQrFragmentArgs by navArgs()

    /**
     * The empty body replaces the base behaviour, so this screen applies no runtime padding of its
     * own.
     */
    override fun setRuntimePadding() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parentActivity.hideToolbar()
        initViews()
    }

    private fun initViews() {
        val networkName = args.networkName
        val networkPassword = args.networkPassword

        val message = generateQrMessage(networkName, networkPassword)

        initToolbar()
        initQrImage(message)
        initFullscreenButton(message)
        initNextButton()
    }

    override fun onResume() {
        super.onResume()
        parentActivity.hideToolbar()
    }

    override fun onPause() {
        super.onPause()
        parentActivity.showToolbar()
    }

    private fun initToolbar() = with(binding) {
        mbNavigateBack.setOnClickListener {
            findMasterNavController().popBackStack()
        }
        mbClose.setOnClickListener {
            showCloseDialog()
        }
    }

    private fun initQrImage(message: String) = with(binding) {
        ivQr.setImageBitmap(getQrBitmap(message))
        ivQr.clipToOutline = true
    }

    private fun initFullscreenButton(message: String) = with(binding) {
        // isVisible false means GONE, so outside night mode the fullscreen button takes no space
        // and cannot be tapped.
        mbQrFullscreen.isVisible = ThemeUtils.isNightMode(requireContext())
        mbQrFullscreen.setOnClickListener {
            // Maps the QR image and this button to transition names for a shared-element
            // transition into the fullscreen screen.
            navigateToFullscreenWifiQrFragment(
                message,
                FragmentNavigatorExtras(
                    binding.ivQr to "image_qr_big",
                    binding.mbQrFullscreen to "close_button",
                )
            )
        }
    }

    private fun initNextButton() = with(binding) {
        mbNext.setOnClickListener {
            // Without a camera argument the flow continues from the catalog's menu; with one it
            // goes straight to QR camera creation with the flag set to true.
            when (val camera = args.camera) {
                null -> {
                    val catalog = args.cameraCatalog
                    // Passes the order of the catalog's first MAC-type menu entry, or -1 if none
                    // exists; for example, if the MAC entry has order 3, then 3 is passed.
                    navigateToMenuNextStep(catalog, catalog.menu.find { it.type == Menu.Type.MAC }?.order ?: -1)
                }

                else -> {
                    navigateToQrCameraCreation(camera, true)
                }
            }
        }
    }

    /**
     * Encodes the credentials as one JSON object; for ssid Home and password 12345678 the result
     * is {"s":"Home","p":"12345678"}, with quotes inside either value escaped.
     */
    private fun generateQrMessage(ssid: String, password: String): String {
        val jsonObject = JSONObject().apply {
            put(NETWORK_NAME_FIELD, ssid)
            put(NETWORK_PASSWORD_FIELD, password)
        }
        return jsonObject.toString()
    }

    companion object {
        /**
         * Single-letter keys keep the encoded JSON short, which means fewer QR modules.
         */
        private const val NETWORK_NAME_FIELD = "s"
        private const val NETWORK_PASSWORD_FIELD = "p"
        private const val QR_SIDE_SIZE_PX = 1024

        /**
         * ZXing returns a matrix at least as large as requested, so the bitmap takes the matrix's own
         * size; RGB_565 is enough because only black and white pixels are written. The message is
         * encoded as UTF-8, so that a network name in Cyrillic stays readable.
         */
        internal fun getQrBitmap(message: String): Bitmap {
            val width = QR_SIDE_SIZE_PX
            val height = QR_SIDE_SIZE_PX
            val bitMatrix =
                QRCodeWriter().encode(message, BarcodeFormat.QR_CODE, width, height, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
            val bitmap = createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.RGB_565)
            for (x in 0 until bitMatrix.width)
                for (y in 0 until bitMatrix.height)
                    bitmap[x, y] =
                        if (bitMatrix[x, y]) Color.BLACK else Color.WHITE    //Set each bit of BitMatrix to bitmap in black and white
            return bitmap
        }
    }
}

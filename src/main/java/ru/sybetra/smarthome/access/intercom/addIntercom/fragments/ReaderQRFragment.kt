/*
 * Scans a QR code from the live back camera or from a gallery image and hands the first decoded
 * text back to the previous screen. Camera frames go to QrCodeAnalyzer, whose callback is
 * onQRFind. Gallery images pass through a permission request, the picker launcher and the Firebase
 * barcode detector, which also ends in onQRFind. onQRFind posts the text as a fragment result and
 * pops this screen. The camera is rebound on every resume with a fresh single-thread executor, and
 * that executor is shut down on pause.
 */
package ru.sybetra.smarthome.access.intercom.addIntercom.fragments

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.permissionx.guolindev.PermissionX
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import ru.sybetra.authmodule.Helpers.Utils
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.addIntercom.QrCodeAnalyzer
import ru.sybetra.smarthome.databinding.FragmentReaderQrBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.popUp

class ReaderQRFragment : BaseFragment(R.layout.fragment_reader_qr) {

    private val binding by FragmentViewBindingDelegate(FragmentReaderQrBinding::class.java, this)

    /**
     * Lazy because requireContext needs an attached fragment; every startCamera call reuses this
     * same future.
     */
    private val cameraProviderFuture by lazy { ProcessCameraProvider.getInstance(requireContext()) }
    /**
     * Created once and reused as the analyzer across resumes.
     */
    private val qrCodeAnalyzer by lazy { QrCodeAnalyzer(::onQRFind) }
    private var cameraExecutor: ExecutorService? = null
    /**
     * Set by the first onQRFind call and never cleared, so at most one result is published per
     * fragment instance.
     */
    private var qrCodeWasAnalyzed: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListeners()
    }

    override fun onResume() {
        super.onResume()

        // A new executor is needed on each resume because onPause shut down the previous one,
        // which then rejects new tasks.
        cameraExecutor = Executors.newSingleThreadExecutor()
        startCamera()
    }

    override fun onPause() {
        super.onPause()

        cameraExecutor?.shutdown()
    }

    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.ivBackButton)
        setSystemBarPaddings(binding.ivOpenGallery, Inset.Bottom())
    }

    private fun initListeners() {
        with(binding) {
            ivBackButton.setOnClickListener {
                findNavController().popBackStack()
            }
            ivOpenGallery.setOnClickListener {
                requestGalleryPermission()
            }
        }
    }

    /**
     * On Android 13 and later only READ_MEDIA_IMAGES is requested. Below Android 11, read and
     * write storage are both requested. On API 30 to 32, such as API 31, the else branch asks for
     * read only.
     */
    private fun requestGalleryPermission() {
        val permissions = arrayListOf<String>()

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                permissions += Manifest.permission.READ_MEDIA_IMAGES
            Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> {
                permissions += Manifest.permission.READ_EXTERNAL_STORAGE
                permissions += Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
            else ->
                permissions += Manifest.permission.READ_EXTERNAL_STORAGE
        }

        // The gallery opens only when every requested permission is granted; any denial shows a
        // toast instead.
        PermissionX.init(this)
            .permissions(permissions)
            .request { allGranted, _, _ ->
                if (allGranted) {
                    openGallery()
                } else {
                    UtilsUI.coolToast(getString(R.string.permission_request_denied_toast))
                }
            }
    }

    private fun openGallery() {
        val intent: Intent = Intent(Intent.ACTION_PICK).apply {
            setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, INTENT_TYPE_IMAGE)
        }
        startForResult.launch(intent)
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, as the Activity Result API requires.
     */
    private val startForResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // A cancelled pick, or a result without a URI, is ignored without feedback.
            val uri = result.data?.data

            if (uri != null) {
                analyzeGalleryImage(uri)
            }
        }
    }

    private fun analyzeGalleryImage(imageUri: Uri) {
        // An unreadable file shows a generic error toast and returns before detection.
        val image = try {
            FirebaseVisionImage.fromFilePath(requireContext(), imageUri)
        } catch (e: IOException) {
            UtilsUI.coolToast(getString(R.string.error))
            return
        }
        val detector = FirebaseVision.getInstance().visionBarcodeDetector
        detector.detectInImage(image)
            .addOnSuccessListener { barcode ->
                if (barcode.isEmpty())
                    UtilsUI.coolToast(getString(R.string.qr_code_not_found))
                else for (info in barcode) {
                        info.displayValue?.let { onQRFind(it) }
                    }
            }
    }

    internal fun onQRFind(barcode: String) {
        if (qrCodeWasAnalyzed) return
        qrCodeWasAnalyzed = true

        val barcointBundle = bundleOf(PARAM_BARCODE to barcode)
        // Posted on the activity's fragment manager, so the receiver must listen there under
        // QR_FIND_RESULT and read PARAM_BARCODE.
        requireActivity().supportFragmentManager.setFragmentResult(QR_FIND_RESULT, barcointBundle)
        popUp()
    }

    private fun startCamera() {
        // The listener runs on the main thread once the provider future completes.
        cameraProviderFuture.addListener({
            val preview = Preview.Builder()
                .build()
            preview.setSurfaceProvider(binding.previewView.surfaceProvider)

            // Skips binding when no executor has been created yet.
            val executor = cameraExecutor ?: return@addListener
            val imageAnalyzer = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()

            imageAnalyzer.setAnalyzer(executor, qrCodeAnalyzer)

            // A failure in get() or in binding is caught, shown as a toast and logged.
            runCatching {
                val cameraProvider = cameraProviderFuture.get()
                // Clears the use cases bound on an earlier resume before rebinding.
                // bindToLifecycle then ties the camera to this fragment's lifecycle.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalyzer)
            }.onFailure {
                UtilsUI.coolToast(getString(R.string.error))
                Utils.printError(":: CameraProvider :: Ошибка запуска", it as Exception)
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    companion object {
        const val QR_FIND_RESULT = "QR_FIND_RESULT"
        const val PARAM_BARCODE = "PARAM_BARCODE"
        const val INTENT_TYPE_IMAGE = "image/*"
    }
}

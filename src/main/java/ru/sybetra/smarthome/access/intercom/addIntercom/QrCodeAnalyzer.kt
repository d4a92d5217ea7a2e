/*
 * Runs each CameraX analysis frame through the Firebase ML barcode detector and passes every
 * decoded display value to onQRFind. The frame is closed when it carries no media image, and
 * otherwise once detection completes, on success or failure.
 */
package ru.sybetra.smarthome.access.intercom.addIntercom

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage

typealias QRFind = (qr: String) -> Unit

@SuppressLint("UnsafeOptInUsageError")
class QrCodeAnalyzer(
    private val onQRFind: QRFind
) : ImageAnalysis.Analyzer {

    override fun analyze(imageProxy: ImageProxy) {

        imageProxy.image?.let { image ->
            val inputImage = FirebaseVisionImage.fromMediaImage(image, 0)
            val detector = FirebaseVision.getInstance().visionBarcodeDetector
            detector.detectInImage(inputImage)
                .addOnSuccessListener { barcodes ->
                    barcodes.forEach { barcode ->
                        barcode.displayValue?.let {
                            // Fires once per barcode that has a display value, so one frame
                            // holding two codes reports both.
                            onQRFind(it)
                            imageProxy.close()
                        }
                    }
                }
                .addOnCompleteListener { imageProxy.close() }
        } ?: imageProxy.close()
    }
}

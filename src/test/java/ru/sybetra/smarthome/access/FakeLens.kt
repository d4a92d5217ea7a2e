/*
 * Lets the real CameraX run under Robolectric by registering a back and a front lens with the
 * camera service and shadowing the pieces that would need camera hardware. install must run before
 * a camera screen opens; the three shadow classes take effect only in a test listing them in
 * @Config. Data flows from a repeating request that completes once, through burst captures that
 * post a frame to each target surface, to a JPEG plane built from the frame's size when the image
 * is read.
 */
package ru.sybetra.smarthome.access

import android.Manifest
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.media.Image
import android.media.ImageReader
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import javax.imageio.ImageIO
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.shadows.TotalCaptureResultBuilder
import org.robolectric.util.ReflectionHelpers
import ru.sybetra.smarthome.SignedInApp

/**
 * The phone's cameras for the real CameraX under Robolectric: a front and a back lens registered
 * with the camera service, and the three shadows that stand for the camera hardware (a test lists
 * them in its `@Config(shadows = ...)`):
 * a preview surface, a capture session that answers each request with a frame and its result,
 * and a frame that is a JPEG.
 */
object FakeLens {

    /**
     * Grants the camera permission and adds one camera per lens facing, each with the facing
     * value's string as its id.
     */
    fun install() {
        val app = RuntimeEnvironment.getApplication()
        SignedInApp.grant(Manifest.permission.CAMERA)
        val manager = app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        listOf(CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT).forEach { facing ->
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            Shadow.extract<ShadowCameraCharacteristics>(characteristics).apply {
                set(CameraCharacteristics.LENS_FACING, facing)
                set(CameraCharacteristics.SENSOR_ORIENTATION, 270)
                set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
                // Stream formats as the camera HAL names them: BLOB (JPEG) and the preview's own.
                set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                    .addOutputSize(0x21, Size(1600, 1200))
                    .addOutputSize(0x22, Size(320, 240))
                    .build())
            }
            shadowOf(manager).addCamera(facing.toString(), characteristics)
        }
    }

    /** Lets [preview]'s SurfaceView report its surface, as the window would. */
    fun showPreview(preview: ViewGroup) {
        // The cast holds because the shadowed SurfaceView's holder extends FakeSurfaceHolder.
        val holder = (preview.getChildAt(0) as SurfaceView).holder as ShadowSurfaceView.FakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        // Reports 320x240 in the PRIVATE format, the same as the ImageReader behind the preview
        // surface.
        holder.emitSurfaceChanged(ImageFormat.PRIVATE, 320, 240)
    }

    /**
     * Gives every SurfaceView one holder whose surface comes from an ImageReader, so the camera
     * gets a real Surface to draw into.
     */
    @Implements(SurfaceView::class)
    class PreviewSurfaceView : ShadowSurfaceView() {
        private val holder = object : FakeSurfaceHolder() {
            // The reader holds at most two images, and it is made once per shadowed view.
            private val previewSurface = ImageReader.newInstance(320, 240, ImageFormat.PRIVATE, 2).surface
            override fun getSurface(): Surface = previewSurface
        }

        @Implementation
        override fun getHolder(): SurfaceHolder = holder
    }

    /**
     * Shadows the session implementation class, which is hidden from the SDK, hence isInAndroidSdk
     * = false.
     */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    class LensSession : ShadowCameraCaptureSessionImpl() {
        /**
         * Robolectric sets this to the real session, which is handed back in every callback.
         */
        @RealObject
        lateinit var session: CameraCaptureSession

        /**
         * The repeating request completes only once, at time 0, which is enough for CameraX to see
         * the preview as started. The returned 1 serves as the sequence id.
         */
        @Implementation
        override fun setSingleRepeatingRequest(request: CaptureRequest, executor: Executor, callback: CameraCaptureSession.CaptureCallback): Int {
            complete(request, executor, callback, 0L)
            return 1
        }

        @Implementation
        fun captureBurstRequests(requests: List<CaptureRequest>, executor: Executor, callback: CameraCaptureSession.CaptureCallback): Int {
            requests.forEach { request ->
                @Suppress("UNCHECKED_CAST")
                (request.javaClass.getMethod("getTargets").invoke(request) as Collection<Surface>)
                    .forEach { it.unlockCanvasAndPost(it.lockCanvas(null)) }
                // The reader stamps its first frame 1; the result carries the same time.
                complete(request, executor, callback, 1L)
            }
            return 2
        }

        /**
         * Builds a result carrying the timestamp and sets its private mRequest field so that
         * result.getRequest returns this request. The started and completed callbacks then run in
         * that order on the caller's executor.
         */
        private fun complete(request: CaptureRequest, executor: Executor, callback: CameraCaptureSession.CaptureCallback, time: Long) {
            val result = TotalCaptureResultBuilder.newBuilder().set(CaptureResult.SENSOR_TIMESTAMP, time).build()
            ReflectionHelpers.setField(CaptureResult::class.java, result, "mRequest", request)
            executor.execute {
                callback.onCaptureStarted(session, request, time, time)
                callback.onCaptureCompleted(session, request, result)
            }
        }
    }

    /**
     * Shadows the reader's image class so that reading its planes yields real JPEG bytes.
     */
    @Implements(className = "android.media.ImageReader\$SurfaceImage")
    class JpegFrame : ShadowImageReader.ShadowSurfaceImage() {
        @RealObject
        lateinit var image: Image

        @Implementation
        fun getPlanes(): Array<Image.Plane> {
            val jpeg = ByteArrayOutputStream()
            ImageIO.write(BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_RGB), "jpg", jpeg)
            // The plane's four-argument constructor is private, so it is found and opened by
            // reflection. It takes the image, two ints passed as 0, and the buffer.
            val plane = Class.forName("android.media.ImageReader\$SurfaceImage\$SurfacePlane").declaredConstructors
                .first { it.parameterCount == 4 }.apply { isAccessible = true }
            return arrayOf(plane.newInstance(image, 0, 0, ByteBuffer.wrap(jpeg.toByteArray())) as Image.Plane)
        }
    }
}

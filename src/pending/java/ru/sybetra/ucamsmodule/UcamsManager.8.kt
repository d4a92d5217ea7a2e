package ru.sybetra.ucamsmodule

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.sybetra.ucamsmodule.Database.DbManager
import ru.sybetra.ucamsmodule.Helpers.Utils
import ru.sybetra.ucamsmodule.Helpers.VideoToFrames
import ru.sybetra.ucamsmodule.Models.ArchiveNotFoundException
import ru.sybetra.ucamsmodule.Models.CameraModel

object UcamsManager {

    /**
     * With SupervisorJob, one failed request does not cancel the other coroutines launched in this
     * scope.
     */
    private val networkScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private var context: Context? = null

    enum class StreamType { STREAM_TYPE_HLS, STREAM_TYPE_RTSP, STREAM_TYPE_LLHLS }

    object MediaScope {

        // Длительность запрашиваемого фрагмента архива (в минутах)
        val ARCHIVE_DELTA = 40

        /**
         * Метод формирует и возвращает ссылку на скриншот с камеры
         *
         * @param camera информация о камере
         * @param smallSize значение, регулирующее размер скриншота
         * @return ссылка формата String или null в случае, если пользователь и камера указаны
         * неверно
         */
        fun getPreviewURL(camera: CameraModel?, smallSize: Boolean): String? {
            val resultUrl: String
            return try {
                val user = DbManager.get().userClass.getUser(camera?.owner)
                // A camera with inactivityStart above zero counts as unavailable. That gives null
                // here, while an exception below gives an empty string, so callers must handle
                // both.
                if (user == null || camera == null || camera.inactivityStart > 0) {
                    Utils.printError(":: getPreviewURL :: user or camera is NULL")
                    return null
                }
                resultUrl = user.getProtocol(true) + camera.domain_screenshot + "/api/v0/" +
                        "screenshots/" + camera.number +
                        (if (smallSize) "~600" else "") +
                        ".jpg?token=" + camera.tokenLive
                resultUrl
            } catch (e: Exception) {
                "".also { Utils.printError(" cant create preview URL", e) }
            }
        }

        /**
         * Метод выполняет проверку ссылки на медиа данные: действительно ли доступны валидные
         * данные в контексте фотографий или постоянно обновляемой фотографии JPG
         *
         * @param previewURL ссылка, по которой проверяется наличие медиа данных
         * @param onCheck коллбэк с информацией о результате проверки
         */
        fun isValidImageUrl(previewURL: String, onCheck: (Boolean) -> Unit) {
            networkScope.launch {
                val isValid = try {
                    val connection = URL(previewURL).openConnection()
                    connection.connect()
                    // Only a Content-Type starting with "image/" counts as valid. A missing type,
                    // a malformed URL or any network error gives false.
                    connection.contentType?.startsWith("image/") == true
                } catch (e: Exception) {
                    false
                }
                // The callback runs on a Dispatchers.IO thread, not the main thread.
                onCheck(isValid)
            }
        }

        /**
         * Метод возвращает bitmap, полученный из видеопотока preview.mp4 по номеру камеры
         *
         * @param login логин пользователя
         * @param cameraNumber номер камеры
         * @return bitmap или null в случае неудачи
         */
        fun getFastPreview(login: String?, cameraNumber: String?) : Bitmap? {
            return getPreviewFromMP4(login, cameraNumber)
        }

        /**
         * Метод формирует и возвращает ссылку видеопотока на основе переданных данных
         *
         * @param camera объект камеры, стрим которой запрашивается
         * @param streamType тип запрашиваемого стрима (HLS, LLHLS или RTSP)
         * @param streamNumber номер стрима (1, 2 или 3)
         * @return ссылка формата String, null в случае, если пользователь и камера указаны
         * неверно, или пустая строка при ошибке
         */
        fun getStreamURL(camera: CameraModel?, streamType: StreamType, streamNumber: Int): String? {
            val resultUrl: String
            return try {
                val user = DbManager.get().userClass.getUser(camera?.owner)
                // Same rule as getPreviewURL: null for a missing user or camera or an inactive
                // camera, an empty string on an exception.
                if (user == null || camera == null || camera.inactivityStart > 0) {
                    Utils.printError(":: getStreamURL :: user or camera is NULL")
                    return null
                }
                resultUrl = when (streamType) {
                    StreamType.STREAM_TYPE_RTSP -> "rtsp://${camera.domain}/${camera.number}" +
                            "?token=${camera.tokenLive}&tracks=v${streamNumber}a1"
                    StreamType.STREAM_TYPE_LLHLS -> {
                        // Low-latency HLS is built only for stream 1; any other stream number gets
                        // the same RTSP address as STREAM_TYPE_RTSP.
                        if (streamNumber != 1)
                            "rtsp://${camera.domain}/${camera.number}?token=${camera.tokenLive}" +
                                    "&tracks=v${streamNumber}a1"
                        else "${user.getProtocol(true)}${camera.domain}/${camera.number}" +
                                "/index.ll.m3u8?token=${camera.tokenLive}&tracks=v${streamNumber}a1"
                    }
                    StreamType.STREAM_TYPE_HLS -> {
                        "${user.getProtocol(true)}${camera.domain}/${camera.number}" +
                                "/index.m3u8?token=${camera.tokenLive}&tracks=v${streamNumber}a1"
                    }
                }
                resultUrl
            } catch (e: Exception) {
                Utils.printError(" cant create Stream URL", e)
                ""
            }
        }

        // Формирует ссылку на архив HLS, начиная с currentTime, длительностью не более
        // ARCHIVE_DELTA минут и не дальше timeEndFragment
        fun getArchiveUrlByTime(cameraNumber: String?,
                                currentTime: Long,
                                timeEndFragment: Long): Map<String, Any>? {
            val camera = DbManager.get().camerasClass.getCameraByNumber(cameraNumber)
            if (camera == null || camera.tokenArch == null) return null
            Utils.printInfo(":: getArchiveUrlByTime ::  Запрос нового адреса УРЛ")
            // 40 minutes is 2_400_000 ms, which fits in Int before it is added to the Long
            // currentTime.
            val delta = ARCHIVE_DELTA * 60 * 1000
            val hashMap = HashMap<String, Any>()
            val start = currentTime / 1000
            // Caps the window at ARCHIVE_DELTA minutes and at timeEndFragment, then truncates to
            // whole seconds. For example, currentTime 1_000_500 ms with a distant end gives start
            // 1000 and end (1_000_500 + 2_400_000) / 1000 = 3400.
            var end = (currentTime + delta).coerceAtMost(timeEndFragment) / 1000
            val length = end - start
            // A window shorter than 10 seconds, including a negative one when timeEndFragment is
            // before currentTime, is requested as 200 seconds. The returned "end" still holds the
            // clamped value, not start plus 200.
            val archiveLength = if (length < 10) 200 else length
            val url = "http://${camera.domain}/${camera.number}" +
                    "${if (camera.vendor == CameraModel.CameraVendor.MANUL) "" else "/tracks-v1a1"}" +
                    "/archive-${start}-${archiveLength}.m3u8?token=${camera.tokenArch}"
            // Both bounds go back in milliseconds but keep the truncation. For example,
            // currentTime 1_234_567 gives start 1_234_000.
            hashMap["start"] = start * 1000
            hashMap["end"] = end * 1000
            hashMap["url"] = url
            return hashMap
        }

        internal fun saveMapMarkerToFile(picture: Bitmap?, name: String) {
            // Without a context or picture nothing is written, and no error is reported.
            if (context == null || picture == null) return
            val directory = File(context!!.cacheDir.toString() + "/markers")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            val file = File(directory, "$name.png")
            var fOutputStream: FileOutputStream? = null
            try {
                if (file.exists()) {
                    // проверить, является ли файл устаревшим
                    if (System.currentTimeMillis() - file.lastModified() <= 3 * 24 * 60 * 60 * 1000L) {
                        return
                    }
                    // удаляем старый файл перед записью нового
                    file.delete()
                }
                fOutputStream = FileOutputStream(file)
                picture.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                try {
                    fOutputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Метод возвращает bitmap маркера камеры, полученный из файлов кэша
         *
         * @param markerId номер картинки маркера
         * @return bitmap
         */
        fun getBitmapMarker(markerId: Int): Bitmap? {
            return try {
                val f = File(context?.cacheDir.toString() + "/markers", "$markerId.png")
                BitmapFactory.decodeStream(FileInputStream(f))
            } catch (_: FileNotFoundException) {
                null
            } catch (n: NullPointerException) {
                Utils.printError("getBitmapMarker :: context NULL, ${n.localizedMessage}")
                null
            } catch (e: Exception) {
                Utils.printError("getBitmapMarker :: ${e.localizedMessage}")
                null
            }
        }

        private suspend fun getArchDownloadUrl(camera: CameraModel,
                                               startMs: Long,
                                               durationSec: Int): Result<String> {
            return getNetworkHelper().getDownloadUrlArch(camera, startMs, durationSec)
                .mapCatching {
                    // An empty "results" array or a JSON-null token_d becomes
                    // ArchiveNotFoundException. mapCatching turns that, and any parsing error,
                    // into a failed Result instead of throwing.
                    val results = it.asJsonObject.getAsJsonArray("results")
                    if (results.size() > 0) {
                        if (!results.first().asJsonObject.get("token_d").isJsonNull) {
                            val token = results.first().asJsonObject.get("token_d").asString
                            "https://${camera.domain}/${camera.number}/" +
                                    "archive-${startMs / 1000}-${durationSec}.mp4?token=$token"
                        } else {
                            throw ArchiveNotFoundException()
                        }
                    } else {
                        throw ArchiveNotFoundException()
                    }
                }
        }

        // Запрашивает ссылку на скачивание фрагмента архива в формате MP4 и передаёт её в result
        fun getArchDownloadUrl(
            camera: CameraModel,
            startMs: Long,
            durationSec: Int,
            result: Callback.Result?
        ) {
            // With a null result the request is still made, but its outcome is dropped. Both
            // callbacks run on an IO thread.
            networkScope.launch {
                getArchDownloadUrl(camera, startMs, durationSec)
                    .onSuccess { url -> result?.onSuccess(url) }
                    .onFailure { e -> result?.onError(e) }
            }
        }

        private fun getPreviewFromMP4(login: String?, cameraNumber: String?): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                val camera = DbManager.get().camerasClass.getCameraByNumber(cameraNumber) ?: return null
                // The user is looked up by login, not by camera.owner as in getPreviewURL.
                val user = withUser().getUser(login) ?: return null
                if (camera.inactivityStart > 0) return null
                bitmap = getPreviewFromMP4FromUrl(user.getProtocol(false) + camera.domain + "/" +
                        camera.number + "/preview.mp4?token=" + camera.tokenLive)
            } catch (e: Exception) {
                Utils.printError("getPreviewFromMP4 :: ", e)
            }
            return bitmap
        }

        // Скачивает видео во временный файл кэша и извлекает из него первый кадр
        fun getPreviewFromMP4FromUrl(url: String?): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                val previewUrl = URL(url)
                val appContext = context ?: return null
                val connection = previewUrl.openConnection()
                connection.addRequestProperty("Content-Type", "video/mp4")
                connection.connect()
                val contentLength = connection.contentLength
                // With a known length the whole body fits in one buffer; an unknown length (-1)
                // falls back to 8192 bytes.
                val bufferSize = if (contentLength > 0) contentLength else 8192
                val inputStream: InputStream = BufferedInputStream(previewUrl.openStream(), bufferSize)
                // The temporary file name is the current time in milliseconds.
                val path = appContext.cacheDir.toString() + "/" + System.currentTimeMillis() + ".mp4"
                val outputStream: OutputStream = FileOutputStream(File(path))
                val buffer = ByteArray(bufferSize)
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) break
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
                outputStream.close()
                val file = File(path)
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(path)
                // This is the frame closest to the start of the video; when the retriever yields
                // none, VideoToFrames is tried on the same file.
                bitmap = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST)
                retriever.release()
                if (bitmap == null) {
                    try {
                        bitmap = VideoToFrames(file.name, path).start()
                    } catch (e: Exception) {
                        Utils.printError("cant get preview from frame", e)
                    }
                }
                inputStream.close()
                if (file.exists()) {
                    // The downloaded video is removed once a frame has been taken, whether or not
                    // a bitmap was produced.
                    file.delete()
                }
                return bitmap
            } catch (e: Exception) {
                Utils.printError("cant extract preview from stream", e)
            }
            return bitmap
        }
    }

    /**
     * Интерфейс коллбэка выполнения повторной аутентификации пользователя
     */
    interface NeedAuth {
        fun onUcamsReloginRequired(login:String, isFatal: Boolean): String
    }
}

package ru.sybetra.smarthome.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Environment
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Files for photos taken with the camera: creating, turning upright, saving, clearing. */
object PhotoUtils {
    /** A new empty JPEG file with a time-stamped name in [externalMediaDirPath]. */
    @JvmStatic
    @JvmOverloads
    fun createNewImageFile(
        context: Context,
        externalMediaDirPath: File = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
    ): File {
        externalMediaDirPath.mkdirs()
        val stamp = SimpleDateFormat(FILE_NAME_PATTERN, Locale.US).format(Date())
        return File.createTempFile("IMG_${stamp}_", ".jpg", externalMediaDirPath)
    }

    /** The photo in [file] rotated as its EXIF orientation says. */
    @JvmStatic
    fun getBitmapCorrectlyOriented(file: File): Bitmap {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            ?: throw IOException("Can't decode ${file.absolutePath}")
        val degrees = when (ExifInterface(file.absolutePath)
            .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Writes [bitmap] to [path] as [mimeType] (PNG or JPEG) and returns the file. */
    @JvmStatic
    fun saveBitmapToFile(bitmap: Bitmap?, mimeType: String, path: String?): File {
        requireNotNull(bitmap) { "No bitmap to save" }
        val file = File(requireNotNull(path) { "No path to save to" })
        val format = if (mimeType.endsWith("png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        FileOutputStream(file).use { bitmap.compress(format, JPEG_QUALITY, it) }
        return file
    }

    /** Deletes the files in [directory]. */
    @JvmStatic
    fun clearPicturesDirectory(directory: File?) {
        directory?.listFiles()?.forEach { it.delete() }
    }

    private const val FILE_NAME_PATTERN = "yyyyMMdd_HHmmss"
    private const val JPEG_QUALITY = 90
}

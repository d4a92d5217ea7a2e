package ru.sybetra.smarthome.helpers

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.permissionx.guolindev.PermissionX
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime
import ru.sybetra.smarthome.BaseApp

/**
 * The app's own log: every line goes to logcat and to the catcher that BaseApp sets, which writes
 * the app's log file. Also the app's date, JSON, file and network helpers.
 */
object Utils {
    private const val TAG = "SmartHome"

    @JvmStatic
    var catcher: BaseApp.LogCatcher? = null

    @JvmStatic
    @JvmOverloads
    fun printError(text: String, e: Exception? = null) {
        Log.e(TAG, text, e)
        catcher?.onLog(text, e)
    }

    @JvmStatic
    fun printInfo(text: String) {
        Log.i(TAG, text)
        catcher?.onLog(text)
    }

    /** Formats epoch milliseconds as a date (and time) in [timezone], or the device zone if null. */
    @JvmStatic
    fun millsToDateString(mills: Long, withTime: Boolean, timezone: String?): String {
        val format = SimpleDateFormat(if (withTime) DATE_TIME_PATTERN else DATE_PATTERN, Locale.getDefault())
        timezone?.let { format.timeZone = TimeZone.getTimeZone(it) }
        return format.format(Date(mills))
    }

    @JvmStatic
    fun millsToDateStringWithPattern(mills: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(mills))

    /** An ISO-8601 date from the server as a local date (and time); empty if it does not parse. */
    @JvmStatic
    fun ISOtoDateTime(iso: String?, withTime: Boolean): String =
        isoToPattern(iso, if (withTime) DATE_TIME_PATTERN else DATE_PATTERN)

    /** Like [ISOtoDateTime] with a two-digit year. */
    @JvmStatic
    fun ISOtoDateTimeShort(iso: String?, withTime: Boolean): String =
        isoToPattern(iso, if (withTime) SHORT_DATE_TIME_PATTERN else SHORT_DATE_PATTERN)

    private fun isoToPattern(iso: String?, pattern: String): String {
        if (iso.isNullOrBlank()) return ""
        return try {
            SimpleDateFormat(pattern, Locale.getDefault()).format(DateTime(iso).toDate())
        } catch (e: IllegalArgumentException) {
            printError("Can't parse date $iso", e)
            ""
        }
    }

    /** A JSON array of strings; empty when [json] is null. */
    @JvmStatic
    fun jsonToStringList(json: String?): List<String> {
        if (json == null) return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<String>>() {}.type) ?: emptyList()
    }

    @JvmStatic
    fun <T> jsonToObject(json: String, type: Class<T>): T? = Gson().fromJson(json, type)

    /**
     * Writes [bitmap] as JPEG named after [id]. To the gallery (Pictures) when [toGallery], else to
     * cacheDir/images for sharing through the FileProvider. Returns the file path (gallery: the
     * content URI), or null if it could not be written.
     */
    @JvmStatic
    fun saveImage(context: Context, id: String?, bitmap: Bitmap, toGallery: Boolean): String? {
        val name = "image_" + (id ?: System.currentTimeMillis().toString()) + ".jpg"
        return try {
            if (toGallery && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, name)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return null
                context.contentResolver.openOutputStream(uri)?.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it)
                }
                uri.toString()
            } else {
                @Suppress("DEPRECATION")
                val dir = if (toGallery) Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                else File(context.cacheDir, "images")
                dir.mkdirs()
                val file = File(dir, name)
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
                file.absolutePath
            }
        } catch (e: Exception) {
            printError("Can't save image $name", e)
            null
        }
    }

    /**
     * Hands [url] to the system DownloadManager, saved in Downloads as [name] with the extension of
     * [type] (1 picture, 2 video).
     */
    @JvmStatic
    fun downloadFile(url: String, activity: Activity, name: String, type: Int) {
        val fileName = name + if (type == TYPE_VIDEO) ".mp4" else ".jpg"
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)
    }

    /** Whether the active network reaches the internet. */
    @JvmStatic
    fun hasConnection(): Boolean {
        val manager = BaseApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** The claims of a JWT (its payload); empty when [token] is not a JWT. */
    @JvmStatic
    fun parseJWT(token: String?): Map<String, Any?> {
        val payload = token?.split(".")?.getOrNull(1) ?: return emptyMap()
        return try {
            val json = String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
            Gson().fromJson<Map<String, Any?>>(json, object : TypeToken<Map<String, Any?>>() {}.type) ?: emptyMap()
        } catch (e: Exception) {
            printError("Can't parse JWT", e)
            emptyMap()
        }
    }

    /**
     * Asks for what the door readers need: Bluetooth scanning and connecting, location and, from
     * Android 13, notifications.
     */
    @JvmStatic
    fun checkAllPermissions(fragment: Fragment) {
        val permissions = mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions += Manifest.permission.BLUETOOTH_SCAN
            permissions += Manifest.permission.BLUETOOTH_CONNECT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions += Manifest.permission.POST_NOTIFICATIONS
        }
        PermissionX.init(fragment)
            .permissions(permissions)
            .request { allGranted, _, deniedList ->
                if (!allGranted) printInfo("Permissions denied: $deniedList")
            }
    }

    private const val DATE_PATTERN = "dd.MM.yyyy"
    private const val DATE_TIME_PATTERN = "dd.MM.yyyy HH:mm"
    private const val SHORT_DATE_PATTERN = "dd.MM.yy"
    private const val SHORT_DATE_TIME_PATTERN = "dd.MM.yy HH:mm"
    private const val JPEG_QUALITY = 95
    private const val TYPE_VIDEO = 2
}

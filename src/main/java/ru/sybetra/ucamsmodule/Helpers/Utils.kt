package ru.sybetra.ucamsmodule.Helpers

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Base64
import android.util.Log
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Logging (to logcat and the app's LogCatcher), JWT expiry, ISO dates and device identity for the
 * camera module.
 */
object Utils {
    private const val TAG = "UCAMS"

    @JvmStatic
    var catcher: UcamsManager.LogCatcher? = null

    @JvmStatic
    fun printInfo(msg: String) {
        Log.i(TAG, msg)
        catcher?.onLog(msg)
    }

    @JvmStatic
    fun printError(msg: String) {
        Log.e(TAG, msg)
        catcher?.onLog(msg)
    }

    @JvmStatic
    fun printError(msg: String, e: Exception) {
        Log.e(TAG, msg, e)
        catcher?.onLog(msg, e)
    }

    /**
     * Seconds the token still lives by its "exp" claim, 0 when it has expired or is null. A token
     * that carries no readable "exp" (not a JWT) has no known end, so Long.MAX_VALUE.
     */
    @JvmStatic
    fun checkJWT(token: String?): Long {
        if (token == null) return 0
        val parts = token.replace("Bearer ", "").split(".")
        val exp = try {
            val payload = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
            JsonParser.parseString(payload).asJsonObject.get("exp")?.asLong
        } catch (e: Exception) {
            null
        } ?: return Long.MAX_VALUE
        val left = exp - System.currentTimeMillis() / 1000
        return if (left > 0) left else 0
    }

    private fun isoFormat(pattern: String) =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /** Milliseconds since 1970 to "yyyy-MM-dd'T'HH:mm:ss'Z'" in UTC. */
    @JvmStatic
    fun dateTimeToISO(time: Long): String = isoFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(time)

    /** An ISO date in UTC, with or without fractions of a second, to milliseconds; 0 if unreadable. */
    @JvmStatic
    fun ISOtoLong(date: String): Long {
        // SimpleDateFormat reads every digit of the fraction as milliseconds: cut or pad it to three
        val iso = date.replace(Regex("\\.(\\d+)")) { "." + it.groupValues[1].padEnd(3, '0').take(3) }
        for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")) {
            try {
                return isoFormat(pattern).parse(iso)?.time ?: continue
            } catch (_: Exception) {
            }
        }
        return 0
    }

    @JvmStatic
    fun getDeviceName(): String = Build.MANUFACTURER + " " + Build.MODEL

    @JvmStatic
    fun getDeviceUserAgent(): String = "android/" + Build.VERSION.RELEASE + "/" + getDeviceName()

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceUUID(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}

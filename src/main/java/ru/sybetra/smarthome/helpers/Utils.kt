package ru.sybetra.smarthome.helpers

import android.util.Log
import ru.sybetra.smarthome.BaseApp

/**
 * The app's own log: every line goes to logcat and to the catcher that BaseApp sets, which writes
 * the app's log file.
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
}

package ru.dalmevia.camagentmodule

import android.util.Log

/**
 * Logging of the camagent module, to logcat and to the app's [CamAgentManager.LogCatcher].
 */
internal object Utils {
    private const val TAG = "CamAgentManager"

    var catcher: CamAgentManager.LogCatcher? = null

    fun printInfo(text: String) {
        Log.i(TAG, text)
        catcher?.onLog(text)
    }

    fun printError(text: String) {
        Log.e(TAG, text)
        catcher?.onLog(text)
    }

    fun printError(text: String, e: Exception) {
        Log.e(TAG, text, e)
        catcher?.onLog(text, e)
    }
}

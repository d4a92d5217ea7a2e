package ru.sybetra.smarthome.helpers

import android.os.Handler
import android.os.HandlerThread

/**
 * A named background thread with its own looper: runnables posted to it run one after another, in
 * the order they were posted.
 */
class DispatchQueue(name: String) {
    private val thread = HandlerThread(name).apply { start() }
    private val handler = Handler(thread.looper)

    fun postRunnable(runnable: Runnable) {
        handler.post(runnable)
    }

    fun postRunnable(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }
}

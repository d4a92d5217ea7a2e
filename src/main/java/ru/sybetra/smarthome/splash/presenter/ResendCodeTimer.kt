package ru.sybetra.smarthome.splash.presenter

import android.widget.TextView
import kotlinx.coroutines.delay
import ru.sybetra.smarthome.R

/**
 * Waits [timeout] seconds, then enables and undims the resend link of [fragment] again, unless no
 * resends are left.
 */
internal suspend fun resendCodeTimerCoroutine(timeout: Int, fragment: SplashSmsAuthFragment) {
    delay(timeout * MILLIS_IN_SECOND)
    if (fragment.requestLimit == 0) return
    fragment.view?.findViewById<TextView>(R.id.resendCodeTv)?.apply {
        isEnabled = true
        alpha = 1f
    }
}

private const val MILLIS_IN_SECOND = 1000L

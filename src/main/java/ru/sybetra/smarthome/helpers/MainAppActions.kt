package ru.sybetra.smarthome.helpers

import android.os.Bundle

/** What screens ask of the activity that hosts them: its toolbar, the wait dialog, queued intents. */
interface MainAppActions {
    fun hideToolbar(hide: Boolean): MainAppActions
    fun showRateDialog(): MainAppActions
    fun getAction(): List<Bundle>
    fun setTitleText(text: String?): MainAppActions
    fun showBackButton(show: Boolean): MainAppActions
    fun showWait(show: Boolean)
}

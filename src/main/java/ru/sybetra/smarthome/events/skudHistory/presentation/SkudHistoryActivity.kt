/*
 * Hosts SkudHistoryFragment in a FrameLayout that is built in code rather than from a layout file.
 * The container id is generated once and saved with the instance state. After recreation the new
 * container therefore gets the same id, and the fragment manager can put the restored fragment
 * back into it. The fragment is added only on a fresh start.
 */
package ru.sybetra.smarthome.events.skudHistory.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import ru.sybetra.smarthome.BaseActivity

/**
 * Hosts the intercom call history list.
 */
class SkudHistoryActivity : BaseActivity() {

    private var containerId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no id was saved, or the saved id is NO_ID, a fresh id is generated.
        containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID)
            ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        val container = FrameLayout(this).apply { id = containerId }
        setContentView(container)
        // With saved state, the fragment manager restores the fragment itself; replacing it here
        // as well would create a second instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(container.id, SkudHistoryFragment()).commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    companion object {
        private const val KEY_CONTAINER_ID = "container_id"
        @JvmStatic
        fun callingIntent(context: Context): Intent = Intent(context, SkudHistoryActivity::class.java)
    }
}

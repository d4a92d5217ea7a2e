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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(container.id, SkudHistoryFragment()).commit()
        }
    }

    companion object {
        @JvmStatic
        fun callingIntent(context: Context): Intent = Intent(context, SkudHistoryActivity::class.java)
    }
}

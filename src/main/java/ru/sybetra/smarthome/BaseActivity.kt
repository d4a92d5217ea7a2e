/*
 * Base for the app's activities: it applies LocaleUtils at construction, then in onCreate sets up
 * edge-to-edge drawing and system-bar margins, applies the theme held by BaseApp, and hides the
 * action bars. It implements MainAppActions around a toolbar that subclasses assign. The toolbar
 * helpers do nothing until that happens and return this so that calls can be chained. showWait
 * shows or hides a blocking progress dialog through BaseApp.handler.
 */
package ru.sybetra.smarthome

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import ru.sybetra.smarthome.helpers.LocaleUtils
import ru.sybetra.smarthome.helpers.MainAppActions
import ru.sybetra.smarthome.helpers.UtilsUI

open class BaseActivity : AppCompatActivity(), MainAppActions {
    protected lateinit var toolbar: Toolbar
    protected lateinit var dialog: Dialog
    /**
     * Reset to an empty list in each onCreate and returned as is by getAction.
     */
    lateinit var extrasQueue : List<Bundle>
    val cToolbar: Toolbar
        get() = toolbar

    private fun updateActivityConfig() {
        LocaleUtils.updateConfig(this)
    }

    /**
     * Runs when the instance is constructed, before any lifecycle callback.
     */
    init {
        updateActivityConfig()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        // Installs the insets listener on the content root, so the margins take effect when the
        // system dispatches insets.
        setSideBarsPadding()
        super.onCreate(savedInstanceState)

        val appTheme = BaseApp.instance.currentTheme
        setTheme(appTheme)

        actionBar?.hide()
        supportActionBar?.hide()

        // Any bundles left from an earlier creation are dropped.
        extrasQueue = ArrayList()
    }

    override fun hideToolbar(hide: Boolean): MainAppActions {
        if (::toolbar.isInitialized) {
            // GONE rather than INVISIBLE, so the hidden toolbar takes up no layout space.
            toolbar.visibility = if (hide) View.GONE else View.VISIBLE
        }
        return this
    }

    override fun showRateDialog(): MainAppActions {
        TODO("Not yet implemented")
    }

    override fun getAction(): List<Bundle> {
        return extrasQueue
    }

    override fun setTitleText(text: String?): MainAppActions {
        if (::toolbar.isInitialized) {
            toolbar.title = text
        }
        return this
    }

    override fun showBackButton(show: Boolean): MainAppActions {
        if (::toolbar.isInitialized) {
            if (show) {
                toolbar.setNavigationIcon(R.drawable.ic_back_button)
                // Goes through onBackPressedDispatcher so that registered back callbacks still
                // run.
                toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

                val backButtonDrawable = toolbar.navigationIcon
                if (backButtonDrawable != null) {
                    // The back arrow takes its tint from UtilsUI.getPrimaryColor.
                    backButtonDrawable.setTint(UtilsUI.getPrimaryColor(this))
                }
            } else {
                toolbar.navigationIcon = null
                toolbar.setNavigationOnClickListener(null)
            }
        }
        return this
    }

    /**
     * Posts the work to BaseApp.handler, so the call returns at once. One Dialog is created lazily
     * and reused, and on every call, including a hide, its content is replaced with a new
     * indeterminate, non-cancelable ProgressBar on a transparent window.
     */
    override fun showWait(show: Boolean) {
        BaseApp.handler.post(
            Runnable {
                if (!::dialog.isInitialized) {
                    dialog = Dialog(this)
                }
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                val pBar = ProgressBar(this)
                pBar.isIndeterminate = true
                dialog.setContentView(pBar)
                val window = dialog.window
                if (window != null) window.setBackgroundDrawableResource(android.R.color.transparent)

                try {
                    // A destroyed activity can't show a dialog, so nothing is done, and exceptions
                    // from show or dismiss are swallowed.
                    if (isDestroyed) return@Runnable
                    if (show) {
                        dialog.show()
                    } else {
                        dialog.dismiss()
                    }
                } catch (ignored: Exception) {
                }
            },
        )
    }

    /**
     * Only the left and right system-bar insets become margins of the content view. For example, a
     * 48-pixel navigation bar on the right in landscape yields rightMargin 48, while the top and
     * bottom stay at 0 edge-to-edge.
     */
    private fun setSideBarsPadding() {
        val mainContent = findViewById<View>(android.R.id.content)
        ViewCompat.setOnApplyWindowInsetsListener(
            mainContent,
        ) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
            mlp.leftMargin = systemBars.left
            mlp.rightMargin = systemBars.right
            v.layoutParams = mlp

            // Passes the insets on so that child views still receive them.
            ViewCompat.onApplyWindowInsets(v, insets)
        }
    }
}

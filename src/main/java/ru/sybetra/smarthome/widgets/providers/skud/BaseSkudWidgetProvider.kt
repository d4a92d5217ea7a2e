/*
 * Base for the Skud widgets: it receives their tap broadcasts, checks the target object and the
 * signed-in user, asks SkudManager to open the object and reports the outcome through
 * updateWidgetAnim. Each widget's object ID and name are kept in the app's shared preferences
 * under keys suffixed with the widget ID, and onDeleted removes them. Subclasses supply the
 * layout, updateWidget and the three animation states. They build their tap intents with
 * getPendingSelfIntent, so every tap returns to onReceive of the same provider class.
 */
package ru.sybetra.smarthome.widgets.providers.skud

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast

import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.widgets.providers.WidgetActions

abstract class BaseSkudWidgetProvider : AppWidgetProvider(), WidgetActions {

    companion object {
        /**
         * Action of the normal tap, handled in onReceive; ACTION_IGNORE has no branch there, so
         * taps made while a result is shown do nothing.
         */
        const val ACTION_OPEN = "skud_widget_open_door"
        const val ACTION_IGNORE = "skud_widget_ignore"
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // Preferences are fetched once and shared by every widget ID in the batch.
        val sharedPreferences = BaseApp.sharedPreferences

        // update all widgets
        appWidgetIds?.let {
            for (id in it) {
                // A null context or manager leaves every ID in the batch unrefreshed instead of
                // failing.
                if (context == null || appWidgetManager == null)
                    continue

                updateWidget(context, appWidgetManager, id, sharedPreferences)
            }
        }
    }

    private fun skudNotFound(id: Int): Boolean {
        val object_ = SkudManager.get().SkudClass().getSkudById(id)
        return object_ == null
    }

    private fun showMessage(message: String) {
        UtilsUI.CoolToast(message, Toast.LENGTH_LONG)
    }

    private fun hasUser(): Boolean {
        val userManager = UserManager.get() ?: return false
        return userManager.activeUser != null
    }

    private fun isInactiveSkud(id: Int): Boolean {
        val object_ = SkudManager.get().SkudClass().getSkudById(id)
        return object_?.inactivityReason != null
    }

    /**
     * Maps the tapped widget to its object ID through the key widget_skud_id plus the widget ID;
     * for example, widget 42 reads widget_skud_id42. A widget with no stored ID yields -1, and an
     * intent without extras yields 0. Extras that lack the widget ID fall back to
     * INVALID_APPWIDGET_ID, so the key for 0 is read.
     */
    private fun getSkudId(intent: Intent): Int {
        val sharedPreferences = BaseApp.sharedPreferences
        val widgetId: Int? = intent.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )

        return if (widgetId != null)
            sharedPreferences.getInt("widget_skud_id$widgetId", -1)
        else
            0
    }

    /**
     * Returns an empty string when no name is stored; LargeSkudWidgetProvider treats that as a
     * missing device.
     */
    protected fun getSkudName(sharedPreferences: SharedPreferences, widgetId: Int): String {
        return sharedPreferences.getString("widget_skud_name$widgetId", "") ?: ""
    }

    /**
     * Removing preferences of deleted widget.
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)

        // All removals go into one editor and are written asynchronously by a single apply.
        val editor = BaseApp.sharedPreferences.edit()

        // remove shared
        appWidgetIds!!.forEach {
            editor.remove("widget_skud_name$it")
            editor.remove("widget_skud_id$it")
        }

        editor.apply()
    }

    /**
     * Handles the open-door broadcast sent by the widget.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // super routes the standard widget broadcasts to onUpdate and onDeleted; only the custom
        // open action is handled below.
        super.onReceive(context, intent)

        when (intent?.action) {
            ACTION_OPEN -> {

                Log.d("SkudWidget::", "pressed")

                if (context == null)
                    return

                // The checks run in order: unknown object, then inactive object, then no signed-in
                // user. The first one that matches shows a toast and stops before any request is
                // sent. getSkudId reads preferences again at each step.
                if (skudNotFound(getSkudId(intent))) {
                    showMessage(context.getString(R.string.error))
                    return
                }

                // the object may have become inactive since the widget was set up
                if (isInactiveSkud(getSkudId(intent))) {
                    showMessage(getInactivityReasonText(intent) ?: context.getString(R.string.error))
                    return
                }

                if (hasUser()) {
                    val widgetID: Int? = getWidgetID(intent)

                    // A null widget ID shows the generic error instead of opening.
                    widgetID?.also {
                        openWidgetObject(context, it, getSkudId(intent))
                    } ?: showMessage(context.getString(R.string.error))
                } else
                    showMessage(context.getString(R.string.login_required))
            }
        }
    }

    private fun getInactivityReasonText(intent: Intent) =
        SkudManager.get().SkudClass().getSkudById(getSkudId(intent))?.inactivityReason

    /**
     * The request carries the access token for the active user's login. Success and failure both
     * redraw the widget through updateWidgetAnim, with true or false choosing the state.
     */
    override fun openWidgetObject(context: Context, widgetID: Int, objectID: Int) {
        SkudManager.get().withSkud().openSkudObject(
            objectID,
            UserManager.get()?.getAccessToken(UserManager.get()?.activeUser?.login),
            object : Callback.Result {
                override fun OnSuccess() {
                    updateWidgetAnim(context, AppWidgetManager.getInstance(context), widgetID, true)
                }

                override fun OnFail(code: Int, cause: String?) {
                    updateWidgetAnim(context, AppWidgetManager.getInstance(context), widgetID, false)
                }
            }
        )
    }

    override fun getPendingSelfIntent(context: Context, action: String, widgetId: Int): PendingIntent {
        val intent = Intent(BaseApp.instance, this.javaClass)
        intent.action = action
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // The request code is the widget ID, and the action takes part in intent matching, so each
        // pair of widget and action gets its own PendingIntent instead of replacing another's.
        // FLAG_IMMUTABLE stops the host from altering the action or the widget ID extra.
        return PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_IMMUTABLE)
    }

}

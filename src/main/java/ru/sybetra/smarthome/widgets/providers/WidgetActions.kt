/*
 * Contract for home-screen widget providers: an implementer supplies the layout ID, the pending
 * intents and three visual states (success, fail and neutral), while the default methods run the
 * result animation. updateWidgetAnim is the entry point. It checks that the widget exists and uses
 * this implementer's layout, then builds fresh RemoteViews and hands them to animateWidget.
 * animateWidget applies the success or fail state, then restores the neutral state after
 * WIDGET_ANIM_DURATION. The companion object adds RemoteViews helpers that call view setters by
 * method name.
 */
package ru.sybetra.smarthome.widgets.providers

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.widget.RemoteViews

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

interface WidgetActions {

    /**
     * @suppress
     * Обновление состояния виджета до исходного
     * */
    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, widgetID: Int, sharedPreferences: SharedPreferences)

    /**
     * Анимация виджета в зависимости от результата
     *
     * @param remoteViews
     * @param context контекст
     * @param success `true` успешный, `false` с ошибкой
     * @param widgetID id виджета
     * @param appWidgetManager
     *
     * @property successAnim() анимация успеха
     * @property failAnim() анимация ошибки
     * @property neutralAnim() исходное состояние виджета
     * */
    fun animateWidget(
        remoteViews: RemoteViews,
        context: Context,
        widgetID: Int,
        appWidgetManager: AppWidgetManager,
        success: Boolean
    ) {
        if (success) {
            successAnim(remoteViews, context, widgetID)
        } else {
            failAnim(remoteViews, context, widgetID)
        }

        // A partial update merges these changes into the widget's current views rather than
        // replacing the whole layout.
        appWidgetManager.partiallyUpdateAppWidget(widgetID, remoteViews)
        // Runs on the main dispatcher, waits 5000 ms, then applies the neutral state to the same
        // RemoteViews and pushes it again.
        GlobalScope.launch(Dispatchers.Main) {
            delay(WIDGET_ANIM_DURATION)
            neutralAnim(remoteViews, context, widgetID)
            appWidgetManager.partiallyUpdateAppWidget(widgetID, remoteViews)
        }
    }

    /**
     * @suppress
     * */
    fun getPendingSelfIntent(context: Context, action: String, widgetId: Int): PendingIntent

    /**
     * @suppress
     * */
    fun successAnim(remoteViews: RemoteViews, context: Context, widgetID: Int)

    /**
     * @suppress
     * */
    fun failAnim(remoteViews: RemoteViews, context: Context, widgetID: Int)

    /**
     * @suppress
     * */
    fun neutralAnim(remoteViews: RemoteViews, context: Context, widgetID: Int)

    /**
     * @suppress
     * */
    fun getWidgetID(intent: Intent): Int? {
        // Returns null when the intent carries no extras, and INVALID_APPWIDGET_ID when the extras
        // lack the widget ID.
        return if (intent.extras != null) intent.extras!!.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) else null
    }

    /**
     * @suppress
     * */
    fun openWidgetObject(context: Context, widgetID: Int, objectID: Int)

    /**
     * @suppress
     * */
    fun getWidgetLayoutID(): Int

    /**
     * Обновление состояния виджета
     * */
    fun updateWidgetAnim(context: Context, appWidgetManager: AppWidgetManager, widgetID: Int, isSuccess: Boolean) {
        // A null info means the ID is not bound to any widget, so there is nothing to draw.
        if (appWidgetManager.getAppWidgetInfo(widgetID) == null) return
        val initialLayout = appWidgetManager.getAppWidgetInfo(widgetID).initialLayout
        // Skips widgets whose layout belongs to another provider, so each implementer only redraws
        // its own widgets.
        if (initialLayout != getWidgetLayoutID()) return

        val remoteViews = RemoteViews(context.packageName, initialLayout)
        animateWidget(remoteViews, context, widgetID, appWidgetManager, isSuccess)
    }

    companion object {
        /**
         * Duration in milliseconds for showing the success or fail state.
         */
        const val WIDGET_ANIM_DURATION = 5000L
        fun RemoteViews.setImageResource(@IdRes imageID: Int, @DrawableRes resource: Int) {
            // RemoteViews cannot call ImageView methods directly, so setInt names the method to
            // call on the view with an int argument.
            this.setInt(imageID, "setImageResource", resource)
        }

        fun RemoteViews.setBackground(@IdRes backgroundID: Int, @DrawableRes resource: Int) {
            // Same mechanism as setImageResource, here setting the view's background drawable.
            this.setInt(backgroundID, "setBackgroundResource", resource)
        }
    }
}

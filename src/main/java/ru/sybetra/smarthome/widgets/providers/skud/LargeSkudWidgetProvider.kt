/*
 * Draws the large Skud widget and its three result states on top of the tap handling in
 * BaseSkudWidgetProvider. updateWidget shows the stored object name, or a login prompt when nobody
 * is signed in, and points the root tap at ACTION_OPEN. failAnim and successAnim switch the tap to
 * ACTION_IGNORE, so presses made while a result is shown are ignored. neutralAnim restores the
 * lock icon, neutral background, title and ACTION_OPEN.
 */
package ru.sybetra.smarthome.widgets.providers.skud

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.widget.RemoteViews

import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.widgets.providers.WidgetActions.Companion.setBackground
import ru.sybetra.smarthome.widgets.providers.WidgetActions.Companion.setImageResource

class LargeSkudWidgetProvider : BaseSkudWidgetProvider() {

    override fun getWidgetLayoutID(): Int = R.layout.widget_large_skud


    override fun failAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) {
        remoteViews.setImageResource(
            R.id.ivLargeSkudWidgetImage,
            R.drawable.ic_widget_lock_red
        )

        remoteViews.setBackground(
            R.id.llLargeSkudWidgetRoot, R.drawable.ic_widget_large_red
        )

        // set second click for fail animation
        remoteViews.setOnClickPendingIntent(
            R.id.llLargeSkudWidgetRoot,
            getPendingSelfIntent(context, ACTION_IGNORE, widgetID)
        )

        remoteViews.setTextViewText(
            R.id.tvLargeSkudWidgetTitle,
            context.getString(R.string.error)
        )
    }

    override fun neutralAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) {
        remoteViews.setImageResource(
            R.id.ivLargeSkudWidgetImage,
            R.drawable.ic_widget_lock
        )

        remoteViews.setBackground(
            R.id.llLargeSkudWidgetRoot,
            R.drawable.widget_large_neutral
        )

        // returning main click after animation ends
        remoteViews.setOnClickPendingIntent(
            R.id.llLargeSkudWidgetRoot,
            getPendingSelfIntent(context, ACTION_OPEN, widgetID)
        )

        remoteViews.setTextViewText(
            R.id.tvLargeSkudWidgetTitle,
            context.getString(R.string.widget_large_skud_title)
        )
    }


    override fun successAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) {
        remoteViews.setBackground(
            R.id.llLargeSkudWidgetRoot, R.drawable.widget_large_neutral_pressed
        )

        remoteViews.setImageResource(
            R.id.ivLargeSkudWidgetImage,
            R.drawable.ic_widget_lock_open
        )

        // set second click for success animation
        remoteViews.setOnClickPendingIntent(
            R.id.llLargeSkudWidgetRoot,
            getPendingSelfIntent(context, ACTION_IGNORE, widgetID)
        )

        remoteViews.setTextViewText(
            R.id.tvLargeSkudWidgetTitle,
            context.getString(R.string.opened)
        )
    }


    override fun updateWidget(
        context: Context, appWidgetManager: AppWidgetManager,
        widgetID: Int, sharedPreferences: SharedPreferences
    ) {
        // An unbound widget ID has no info and is skipped.
        if (appWidgetManager.getAppWidgetInfo(widgetID) == null)
            return

        val layoutId = appWidgetManager.getAppWidgetInfo(widgetID).initialLayout

        // IDs placed with another layout are skipped, so this provider draws only its own large
        // layout.
        if (layoutId != R.layout.widget_large_skud)
            return

        val remoteViews = RemoteViews(context.packageName, layoutId)


        // Login state decides only the name line; the tap stays wired to open, and the base
        // onReceive shows the login prompt when the widget is tapped.
        if (UserManager.get()?.activeUser == null)
            remoteViews.setTextViewText(
                R.id.tvLargeSkudWidgetName,
                context.getString(R.string.login_required)
            )
        else
            remoteViews.setTextViewText(
                R.id.tvLargeSkudWidgetName,
                getSkudName(sharedPreferences, widgetID)
            )

        // An empty stored name, which is also what getSkudName returns when the key is absent,
        // replaces the title with the missing-device text. This check runs regardless of login, so
        // both messages can show at once.
        if(getSkudName(sharedPreferences, widgetID).isEmpty())
            remoteViews.setTextViewText(
                R.id.tvLargeSkudWidgetTitle,
                context.getString(R.string.device_missing)
            )

        // Because the whole RemoteViews is replaced, this redraw also drops any failed or opened
        // styling left by a previous animation.
        remoteViews.setOnClickPendingIntent(
            R.id.llLargeSkudWidgetRoot,
            getPendingSelfIntent(context, ACTION_OPEN, widgetID)
        )

        appWidgetManager.updateAppWidget(widgetID, remoteViews)
    }

}

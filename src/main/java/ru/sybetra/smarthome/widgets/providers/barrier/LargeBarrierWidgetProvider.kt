/*
 * Draws the large barrier widget. updateWidget fills in the name line and points the root tap at a
 * broadcast back to this provider. The three animation overrides restyle the icon, background,
 * title and tap action for the failed, neutral and opened states. Every state sets its own tap
 * PendingIntent keyed by the widget ID, so the state pushed last decides what the next tap sends.
 * The failed and opened states switch the tap to the ignore action, and the neutral state restores
 * the open action.
 */
package ru.sybetra.smarthome.widgets.providers.barrier

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.widget.RemoteViews

import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.widgets.providers.WidgetActions.Companion.setBackground
import ru.sybetra.smarthome.widgets.providers.WidgetActions.Companion.setImageResource

class LargeBarrierWidgetProvider : BaseBarrierWidgetProvider() {

    /**
     * Same layout resource that updateWidget compares against the widget's initial layout.
     */
    override fun getWidgetLayoutID(): Int = R.layout.widget_large_barrier


    override fun failAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) {
        remoteViews.setImageResource(
            R.id.ivLargeBarrierWidgetImage,
            R.drawable.ic_widget_barrier_red
        )

        remoteViews.setBackground(
            R.id.llLargeBarrierWidgetRoot, R.drawable.ic_widget_large_red
        )

        // set second click for fail animation
        remoteViews.setOnClickPendingIntent(
            R.id.llLargeBarrierWidgetRoot,
            getPendingSelfIntent(context, "barrier_widget_ignore", widgetID)
        )

        remoteViews.setTextViewText(
            R.id.tvLargeBarrierWidgetTitle,
            context.getString(R.string.error)
        )
    }

    override fun neutralAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) {
        remoteViews.setImageResource(
            R.id.ivLargeBarrierWidgetImage,
            R.drawable.ic_widget_barrier
        )

        remoteViews.setBackground(
            R.id.llLargeBarrierWidgetRoot,
            R.drawable.widget_large_neutral
        )

        // returning main click after animation ends
        remoteViews.setOnClickPendingIntent(
            R.id.llLargeBarrierWidgetRoot,
            getPendingSelfIntent(context, "barrier_widget_open", widgetID)
        )

        remoteViews.setTextViewText(
            R.id.tvLargeBarrierWidgetTitle,
            context.getString(R.string.widget_large_barrier_title)
        )
    }


    override fun successAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) {
        remoteViews.setBackground(
            R.id.llLargeBarrierWidgetRoot, R.drawable.widget_large_neutral_pressed
        )

        remoteViews.setImageResource(
            R.id.ivLargeBarrierWidgetImage,
            R.drawable.ic_widget_barrier_open
        )

        // set second click for success animation
        remoteViews.setOnClickPendingIntent(
            R.id.llLargeBarrierWidgetRoot,
            getPendingSelfIntent(context, "barrier_widget_ignore", widgetID)
        )

        remoteViews.setTextViewText(
            R.id.tvLargeBarrierWidgetTitle,
            context.getString(R.string.opened)
        )
    }

    override fun updateWidget(
        context: Context, appWidgetManager: AppWidgetManager,
        widgetID: Int, sharedPreferences: SharedPreferences
    ) {
        // getAppWidgetInfo returns null for an ID that is not bound to a widget, so such an ID is
        // dropped before its layout is read.
        if (appWidgetManager.getAppWidgetInfo(widgetID) == null)
            return

        val layoutId = appWidgetManager.getAppWidgetInfo(widgetID).initialLayout

        // Only widgets placed with the large barrier layout are redrawn here; an ID placed with
        // any other layout is left as it is.
        if (layoutId != R.layout.widget_large_barrier)
            return

        // A fresh RemoteViews is built and pushed whole, so every view not set below falls back to
        // what the layout defines, which also clears any failed or opened styling.
        val remoteViews = RemoteViews(context.packageName, layoutId)


        // Without an active user the name line shows the login prompt instead of the stored
        // barrier name, while the tap is still wired to the open action.
        if (UserManager.get()?.activeUser == null)
            remoteViews.setTextViewText(
                R.id.tvLargeBarrierWidgetName,
                context.getString(R.string.login_required)
            )
        else
            remoteViews.setTextViewText(
                R.id.tvLargeBarrierWidgetName,
                getBarrierName(sharedPreferences, widgetID)
            )

        // The tap is reset to the open action on every redraw, so a refresh also ends an ignore
        // state left by a previous result.
        remoteViews.setOnClickPendingIntent(
            R.id.llLargeBarrierWidgetRoot,
            getPendingSelfIntent(context, "barrier_widget_open", widgetID)
        )

        appWidgetManager.updateAppWidget(widgetID, remoteViews)
    }

}

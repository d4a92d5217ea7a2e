/*
 * Draws the small Skud widget: one icon whose image and background mark the neutral, failed and
 * opened states, plus a name line that updateWidget fills in. Tap handling comes from
 * BaseSkudWidgetProvider. Each state here sets the root tap to ACTION_OPEN when neutral, or to
 * ACTION_IGNORE while a result is displayed.
 */
package ru.sybetra.smarthome.widgets.providers.skud

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.widget.RemoteViews

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.widgets.providers.WidgetActions.Companion.setBackground
import ru.sybetra.smarthome.widgets.providers.WidgetActions.Companion.setImageResource

class SkudWidgetProvider : BaseSkudWidgetProvider() {

    override fun getWidgetLayoutID(): Int = R.layout.widget_small_skud


    /**
     * The icon and the background go on the same ImageView, so the red background drawable sits
     * behind the red lock icon.
     */
    override fun failAnim(
        remoteViews: RemoteViews, context: Context, widgetID: Int) {
        //[SET] widget first icon
        remoteViews.setImageResource(
            R.id.ivSmallSkudWidgetImage,
            R.drawable.ic_widget_lock_circled_red)
        //[SET] widget second icon
        remoteViews.setBackground(R.id.ivSmallSkudWidgetImage, R.drawable.ic_widget_small_red)

        //[SET] widget first listener
        remoteViews.setOnClickPendingIntent(R.id.smallWidgetSkudRoot,
            getPendingSelfIntent(context,
                ACTION_IGNORE, widgetID)
        )
    }

    /**
     * Restores the neutral image pair and the open action after a result state.
     */
    override fun neutralAnim(remoteViews: RemoteViews, context: Context, widgetID: Int) {
        //[SET] widget first icon
        remoteViews.setImageResource(
            R.id.ivSmallSkudWidgetImage,
            R.drawable.ic_widget_lock_circled)
        //[SET] widget second icon
        remoteViews.setBackground(R.id.ivSmallSkudWidgetImage, R.drawable.ic_widget_small_neutral)

        //[SET] widget first listener
        remoteViews.setOnClickPendingIntent(R.id.smallWidgetSkudRoot,
            getPendingSelfIntent(context,
                ACTION_OPEN, widgetID)
        )
    }


    /**
     * Green background with the open-lock icon; taps are ignored until the tap is set back to
     * ACTION_OPEN.
     */
    override fun successAnim(
        remoteViews: RemoteViews, context: Context, widgetID: Int) {
        // SET widget first icon
        remoteViews.setImageResource(
            R.id.ivSmallSkudWidgetImage,
            R.drawable.ic_widget_lock_open_circled)
        //SET widget second icon
        remoteViews.setBackground(R.id.ivSmallSkudWidgetImage, R.drawable.ic_widget_small_green)

        //SET widget listener
        remoteViews.setOnClickPendingIntent(R.id.smallWidgetSkudRoot,
            getPendingSelfIntent(context,
                ACTION_IGNORE, widgetID)
        )
    }


    override fun updateWidget(
        context: Context, appWidgetManager: AppWidgetManager,
        widgetID: Int, sharedPreferences: SharedPreferences) {
        // Unbound IDs and widgets placed with another layout are skipped, so only small Skud
        // widgets are drawn here.
        if (appWidgetManager.getAppWidgetInfo(widgetID) == null)
            return

        val layoutId = appWidgetManager.getAppWidgetInfo(widgetID).initialLayout

        if (layoutId != R.layout.widget_small_skud)
            return

        val remoteViews = RemoteViews(context.packageName, layoutId)


        //[SET] widget 1st listener
        remoteViews.setOnClickPendingIntent(R.id.smallWidgetSkudRoot,
            getPendingSelfIntent(context,
                ACTION_OPEN, widgetID)
        )
        // There is no login check here: the stored name, or an empty string when none is stored,
        // is shown whatever the user state.
        remoteViews.setTextViewText(R.id.tv_custom_name,
            getSkudName(sharedPreferences, widgetID)
        )

        // instructs the widget manager to update the widget
        appWidgetManager.updateAppWidget(widgetID, remoteViews)
    }

}

/*
 * Draws the single small barrier widget, whose display comes down to one image view and a stored
 * name. updateWidget does a full redraw: a tap sends ACTION_OPEN back to this provider and the
 * name is read from shared preferences. Each of the three animation states swaps the icon and
 * background of the same image view and also rebinds the tap. Success and fail bind ACTION_IGNORE,
 * so taps made during the animation do nothing. neutralAnim, called when the animation ends, binds
 * ACTION_OPEN again.
 */
package ru.sybetra.smarthome.widgets.providers.barrier

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.widget.RemoteViews

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.widgets.providers.WidgetActions.Companion.setBackground
import ru.sybetra.smarthome.widgets.providers.WidgetActions.Companion.setImageResource

/**
 * Класс, отвечающий за единичный маленький виджет шлагбаума
 *
 * @property updateWidget()
 * Обновление состояния на начальной экране
 * */

class BarrierWidgetProvider : BaseBarrierWidgetProvider() {
    /**
     * Layout that updateWidget and updateWidgetAnim compare against the widget's initialLayout
     * before drawing.
     */
    private val widgetLayoutID: Int = R.layout.widget_small_barrier

    override fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetID: Int,
        sharedPreferences: SharedPreferences
    ) {
        // Same guards as updateWidgetAnim: the widget must exist and use this provider's layout.
        if (appWidgetManager.getAppWidgetInfo(widgetID) == null) return
        val initialLayout = appWidgetManager.getAppWidgetInfo(widgetID).initialLayout
        if (initialLayout != getWidgetLayoutID()) return
        val remoteViews = RemoteViews(context.packageName, initialLayout)
        remoteViews.setOnClickPendingIntent(
            R.id.smallWidgetBarrierRoot,
            getPendingSelfIntent(context, ACTION_OPEN, widgetID)
        )
        // Shows an empty name when none is stored for this widget ID.
        remoteViews.setTextViewText(R.id.tv_custom_name, getBarrierName(sharedPreferences, widgetID))

        // A full update replaces the whole view, unlike the partial updates the animation uses.
        appWidgetManager.updateAppWidget(widgetID, remoteViews)
    }

    override fun neutralAnim(
        remoteViews: RemoteViews,
        context: Context,
        widgetID: Int
    ) {
        // Restores the idle barrier icon after the result animation.
        remoteViews.setImageResource(
            R.id.ivSmallBarrierWidgetImage,
            R.drawable.ic_widget_barrier_circled
        )
        remoteViews.setBackground(
            R.id.ivSmallBarrierWidgetImage,
            R.drawable.ic_widget_small_neutral
        )
        // Restores the open action that successAnim and failAnim replaced with ACTION_IGNORE.
        remoteViews.setOnClickPendingIntent(
            R.id.smallWidgetBarrierRoot,
            getPendingSelfIntent(context, ACTION_OPEN, widgetID)
        )
    }

    override fun successAnim(
        remoteViews: RemoteViews,
        context: Context,
        widgetID: Int
    ) {
        // Shows the open-barrier icon on a green background while the success state lasts.
        remoteViews.setImageResource(
            R.id.ivSmallBarrierWidgetImage,
            R.drawable.ic_widget_barrier_open_circled
        )
        remoteViews.setBackground(
            R.id.ivSmallBarrierWidgetImage,
            R.drawable.ic_widget_small_green
        )
        // onReceive only handles ACTION_OPEN, so taps bound to ACTION_IGNORE during the animation
        // start no second open.
        remoteViews.setOnClickPendingIntent(
            R.id.smallWidgetBarrierRoot,
            getPendingSelfIntent(context, ACTION_IGNORE, widgetID)
        )
    }

    override fun failAnim(
        remoteViews: RemoteViews,
        context: Context,
        widgetID: Int
    ) {
        // Shows the red icon on a red background while the fail state lasts.
        remoteViews.setImageResource(
            R.id.ivSmallBarrierWidgetImage,
            R.drawable.ic_widget_barrier_circled_red
        )
        remoteViews.setBackground(
            R.id.ivSmallBarrierWidgetImage,
            R.drawable.ic_widget_small_red
        )
        remoteViews.setOnClickPendingIntent(
            R.id.smallWidgetBarrierRoot,
            getPendingSelfIntent(context, ACTION_IGNORE, widgetID)
        )
    }

    override fun getWidgetLayoutID(): Int = widgetLayoutID
}

package ru.sybetra.smarthome.widgets.providers.barrier

import android.appwidget.AppWidgetManager
import android.content.Context

import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.widgets.providers.WidgetActions
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Opens the barrier (and its module, when one is given) for the active user, then shows the
 * result on the widget: green on success, red on failure.
 */
suspend fun openBarrierObject(barrierID: Int, moduleID: Int?, widget: WidgetActions, context: Context, widgetID: Int) {
    val login = UserManager.get()?.activeUser?.login
    val result = UcamsManager.get().withBarrier().openBarrier(login, barrierID, moduleID)
    widget.updateWidgetAnim(context, AppWidgetManager.getInstance(context), widgetID, result.isSuccess)
}

/*
 * Base provider for small barrier widgets. It keeps each widget's settings in
 * BaseApp.sharedPreferences under keys made of a constant prefix plus the widget ID. onUpdate
 * redraws every listed widget through the subclass's updateWidget. onReceive handles ACTION_OPEN
 * taps. It checks that the barrier is cached and not disabled and that a user is logged in, then
 * calls openWidgetObject, which runs the open on the IO dispatcher. onDeleted removes the three
 * stored keys of each removed widget.
 */
package ru.sybetra.smarthome.widgets.providers.barrier

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.widgets.Constants
import ru.sybetra.smarthome.widgets.providers.WidgetActions
import ru.sybetra.ucamsmodule.Helpers.StateOpenButton
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Базовый класс, от которого происходят классы единичного и парного маленьких виджетов шлагбаумов
 *
 * Предоставляет методы для отображения состояний работы и анимаций виджета
 *
 * @property ACTION_OPEN Константа для открытия шлагбаума, закрепленного за виджетом
 * @property ACTION_IGNORE Константа для игнорирования нажатия на виджет
 * @property openWidgetObject() Открытие закрепленного за виджетом шлагбаума
 *
 * @property onReceive() BroadcastReceiver, обрабатывающий нажатие на виджет
 * */
abstract class BaseBarrierWidgetProvider : AppWidgetProvider(), WidgetActions {

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        val sharedPreferences = BaseApp.sharedPreferences

        // Without preferences no widget can read its settings, so nothing is redrawn.
        sharedPreferences ?: return

        appWidgetIds?.forEach { widgetID ->
            context ?: return@forEach
            appWidgetManager ?: return@forEach
            updateWidget(context, appWidgetManager, widgetID, sharedPreferences)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The base class still routes the standard widget broadcasts to onUpdate and onDeleted.
        super.onReceive(context, intent)
        if (intent?.action == ACTION_OPEN && context != null) {
            // Each call reads the barrier ID from preferences again; an intent without a widget ID
            // gives -1.
            if (!barrierNotFound(getBarrierId(intent)) && !isInactiveBarrier(getBarrierId(intent))) {
                if (hasUser()) {
                    getWidgetID(intent)?.let {
                        openWidgetObject(context, it, getBarrierId(intent))
                    }
                } else {
                    // A barrier can only be opened for a logged-in user, so otherwise the user is
                    // asked to log in.
                    UtilsUI.coolToast(context.getString(R.string.login_required))
                }
            } else {
                UtilsUI.coolToast(context.getString(R.string.error))
            }
        }
    }

    /**
     * Проверяет, содержится ли в кэше привязанный к виджету шлагбаум
     * */
    private fun barrierNotFound(barrierId: Int): Boolean {
        val barrier = UcamsManager.get().withBarrier().getBarrierByIdDao(barrierId)
        // Only a cached barrier counts as found.
        return barrier == null
    }

    /**
     * Проверяет, залогинен ли пользователь
     * */
    private fun hasUser(): Boolean {
        return UserManager.get()?.getActiveUser() != null
    }

    /**
     * Проверяет, заблокирован ли шлагбаум
     * */
    private fun isInactiveBarrier(barrierId: Int): Boolean {
        val barrier = UcamsManager.get().withBarrier().getBarrierByIdDao(barrierId)
        // A barrier that is not cached gives false here; barrierNotFound covers that case.
        return barrier?.isState() == StateOpenButton.DISABLED
    }

    override fun getPendingSelfIntent(context: Context, action: String, widgetId: Int): PendingIntent {
        // javaClass points at the concrete subclass, so the tap broadcast returns to the same
        // provider.
        val intent = Intent(BaseApp.instance, javaClass)
        intent.action = action
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // Extras are not part of PendingIntent matching, so the widget ID is used as the request
        // code to keep a separate intent per widget.
        return PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    override fun openWidgetObject(context: Context, widgetID: Int, objectID: Int) {
        // A stored -1 means no module is set and becomes null.
        val moduleID = if (getModuleID(widgetID) != UNDEFINED) getModuleID(widgetID) else null

        CoroutineScope(Dispatchers.IO).launch {
            // Passes this provider so the open can report back through the widget methods.
            openBarrierObject(objectID, moduleID, this@BaseBarrierWidgetProvider, context, widgetID)
        }
    }

    private fun getBarrierId(intent: Intent): Int {
        val widgetID = getWidgetID(intent)
        return widgetID?.let {
            // For widget 7 this reads the key WIDGET_BARRIER_ID + "7", falling back to -1 when no
            // widget ID or preferences exist.
            BaseApp.sharedPreferences?.getInt(Constants.WIDGET_BARRIER_ID + it, UNDEFINED) ?: UNDEFINED
        } ?: UNDEFINED
    }

    fun getBarrierName(sharedPreferences: SharedPreferences, widgetId: Int): String {
        // Falls back to an empty string when no name is stored.
        return sharedPreferences.getString(Constants.WIDGET_BARRIER_NAME + widgetId, "") ?: ""
    }

    private fun getModuleID(widgetID: Int): Int {
        return BaseApp.sharedPreferences
            ?.getInt(Constants.WIDGET_BARRIER_MODULE_ID + widgetID, UNDEFINED) ?: UNDEFINED
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)

        // One editor collects the removals for all deleted widgets and is applied once at the end.
        BaseApp.sharedPreferences?.edit()?.let { editor ->
            appWidgetIds!!.forEach { appWidgetId ->
                editor.apply {
                    remove(Constants.WIDGET_BARRIER_NAME + appWidgetId)
                    remove(Constants.WIDGET_BARRIER_MODULE_ID + appWidgetId)
                    remove(Constants.WIDGET_BARRIER_ID + appWidgetId)
                }
            }
            editor.apply()
        }
    }

    companion object {
        const val ACTION_OPEN: String = "barrier_widget_open"
        const val ACTION_IGNORE: String = "barrier_widget_ignore"
        /**
         * Fallback for missing preference values and missing widget IDs.
         */
        private const val UNDEFINED = -1
    }
}

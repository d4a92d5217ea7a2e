/*
 * Configures a barrier home-screen widget. It loads the user's barriers into a single-choice list
 * and, on confirm, saves the chosen barrier under preference keys that end with the widget id. It
 * then redraws the widget through both barrier providers and returns RESULT_OK. binding,
 * viewModel, widgetId, customWidgetName and activityResult come from BaseWidgetActivity; these
 * overrides supply the list, the observer of the load state and the confirm button.
 */
package ru.sybetra.smarthome.widgets.activity

import android.appwidget.AppWidgetManager
import android.widget.Toast
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.widgets.Constants
import ru.sybetra.smarthome.widgets.adapters.BarriersWidgetAdapter
import ru.sybetra.smarthome.widgets.providers.barrier.BarrierWidgetProvider
import ru.sybetra.smarthome.widgets.providers.barrier.LargeBarrierWidgetProvider
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/**
 * Активити для добавления виджетов шлагбаумов
 */
class BarriersWidgetActivity : BaseWidgetActivity() {

    private lateinit var adapter: BarriersWidgetAdapter

    override fun setButtonListeners() {
        binding.btnObjectWidgetize.setOnClickListener {
            val selectedValue = adapter.getSelectedBarrier()
            // Without a choice the screen stays open and a toast asks the user to pick a barrier.
            if (selectedValue != null) {
                saveBarrierForWidget(selectedValue)
                // The result is set before finish so the host receives it when the activity
                // closes.
                setResult(RESULT_OK, activityResult)
                finish()
            } else {
                UtilsUI.CoolToast(getString(R.string.widget_barrier_choice_title), Toast.LENGTH_LONG)
            }
        }
    }

    override fun initObjectsList() {
        adapter = BarriersWidgetAdapter()
        binding.rvWidgetObjects.adapter = adapter
    }

    override fun observeObjects() {
        viewModel.barriersResponse.observe(this) {
            when (it.status) {
                // A SUCCESS carrying null data leaves both the list and the refresh indicator as
                // they were.
                Status.SUCCESS -> if (it.data != null) {
                    binding.srlWidgetConfig.isRefreshing = false
                    adapter.setData(it.data)
                }
                Status.ERROR -> {
                    binding.srlWidgetConfig.isRefreshing = false
                    UtilsUI.CoolToast(getString(R.string.error), Toast.LENGTH_LONG)
                }
                Status.LOADING -> binding.srlWidgetConfig.isRefreshing = true
            }
        }
    }

    override fun loadObjects() {
        // With no active user, nothing is requested and the no-user views are shown instead.
        if (UserManager.get()?.activeUser != null) {
            viewModel.loadBarrierObjects()
        } else {
            setViewsForNoUser()
        }
    }

    /**
     * Сохранение выбранного шлагбаума (и его модуля) для виджета; без модуля ключ модуля удаляется.
     */
    private fun saveBarrierForWidget(model: Barrier) {
        val sharedPref = BaseApp.sharedPreferences
        // A non-blank custom name from the base activity wins; otherwise the barrier's own title
        // is stored.
        val barrierName = if (!customWidgetName.isNullOrBlank()) customWidgetName else model.title
        val editor = sharedPref.edit()
            .putString(Constants.WIDGET_BARRIER_NAME + widgetId, barrierName)
            .putInt(Constants.WIDGET_BARRIER_ID + widgetId, model.id)
        // The module key is written or removed on every save, so a barrier without a module does
        // not keep a module id left by an earlier choice for the same widget id.
        model.moduleId?.let { editor.putInt(Constants.WIDGET_BARRIER_MODULE_ID + widgetId, it) }
            ?: editor.remove(Constants.WIDGET_BARRIER_MODULE_ID + widgetId)
        // apply updates the in-memory preferences at once and writes to disk later, so the
        // updateWidget calls below already read the new values.
        editor.apply()

        val widgetManager = AppWidgetManager.getInstance(this)
        // Both providers get the same widget id and the preferences just written.
        BarrierWidgetProvider().updateWidget(this, widgetManager, widgetId, sharedPref)
        LargeBarrierWidgetProvider().updateWidget(this, widgetManager, widgetId, sharedPref)
    }
}

/*
 * Lets the user pick one SKUD for a newly placed widget. The view model's skudsResponse drives the
 * adapter contents, the refresh spinner and the error toasts. Pressing the button saves the choice
 * into shared preferences keyed by widgetId. It then redraws the widget through both the small and
 * large providers and finishes with RESULT_OK.
 */
package ru.sybetra.smarthome.widgets.activity

import android.appwidget.AppWidgetManager
import android.widget.Toast
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.widgets.Constants
import ru.sybetra.smarthome.widgets.adapters.SkudsWidgetAdapter
import ru.sybetra.smarthome.widgets.providers.skud.LargeSkudWidgetProvider
import ru.sybetra.smarthome.widgets.providers.skud.SkudWidgetProvider

/**
 * Активити для добавления виджетов СКУД
 */
class SkudsWidgetActivity : BaseWidgetActivity() {

    private lateinit var adapter: SkudsWidgetAdapter

    override fun setButtonListeners() {
        binding.btnObjectWidgetize.setOnClickListener {
            val selectedValue = adapter.getSelectedSkud()
            // With nothing selected the screen stays open and only a toast prompts for a choice,
            // so the cancelled result from setupIntent remains.
            if (selectedValue != null) {
                saveSkudForWidget(selectedValue)
                // Data is saved and the widget redrawn before the result and finish, so the host
                // already has content to show.
                setResult(RESULT_OK, activityResult)
                finish()
            } else {
                UtilsUI.CoolToast(getString(R.string.widget_choice_title), Toast.LENGTH_LONG)
            }
        }
    }

    override fun initObjectsList() {
        adapter = SkudsWidgetAdapter()
        binding.rvWidgetObjects.adapter = adapter
    }

    override fun observeObjects() {
        viewModel.skudsResponse.observe(this) {
            // LOADING turns the spinner on; SUCCESS with data and ERROR turn it off.
            when (it.status) {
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
        val user = UserManager.get()?.activeUser

        // Without an active user nothing is requested, and the login prompt replaces the list.
        if (user != null) {
            viewModel.loadSkudObject()
        } else {
            setViewsForNoUser()
        }
    }

    /**
     * Сохранение данных о выбранном СКУД для отображения в виджете
     * @param model объект, выбранный пользователем
     */
    private fun saveSkudForWidget(model: SkudModel) {
        val sharedPref = BaseApp.sharedPreferences

        val editor = sharedPref.edit()

        // A blank custom name falls back to the address; for example, "   " gives model.address.
        val skudName = if (!customWidgetName.isNullOrBlank()) customWidgetName else model.address
        // Each key is a prefix plus the widget id; for example, widget_skud_name with id 42 gives
        // widget_skud_name42, so several widgets keep separate entries.
        editor.putString(Constants.WIDGET_SKUD_NAME + widgetId, skudName)
        editor.putInt(Constants.WIDGET_SKUD_ID + widgetId, model.id)
        // apply writes to disk in the background, but the in-memory preferences already hold these
        // values for the updateWidget calls below.
        editor.apply()

        val widgetManager = AppWidgetManager.getInstance(this)
        // Both provider instances are asked to redraw the same widgetId from the saved
        // preferences.
        val smallWidget = SkudWidgetProvider()
        smallWidget.updateWidget(this, widgetManager, widgetId, sharedPref)
        val bigWidget = LargeSkudWidgetProvider()
        bigWidget.updateWidget(this, widgetManager, widgetId, sharedPref)

    }
}

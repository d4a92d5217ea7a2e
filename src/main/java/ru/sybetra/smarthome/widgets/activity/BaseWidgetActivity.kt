/*
 * Base configuration screen shown when a home-screen widget is placed. onCreate reads the widget
 * id and sets a cancelled result first. It then calls the subclass hooks in a fixed order: build
 * the list, subscribe to the view model, load data and wire the buttons. Subclasses share the
 * binding and read widgetId and activityResult when they save. Pull-to-refresh reruns loadObjects,
 * and with no logged-in user setViewsForNoUser replaces the list with a login prompt.
 */
package ru.sybetra.smarthome.widgets.activity

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ActivityWidgetConfigBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarMargins
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.widgets.viewModels.WidgetViewModel

/**
 * Эктивити конфигурации виджета
 */
abstract class BaseWidgetActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays INVALID_APPWIDGET_ID until setupIntent reads it from the launching intent.
     */
    var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    lateinit var activityResult: Intent
    lateinit var binding: ActivityWidgetConfigBinding

    protected val viewModel by viewModels<WidgetViewModel>()

    protected val customWidgetName: String?
        get() = binding.etCustomName.text?.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and inflation so the inflated views pick it up.
        setTheme(BaseApp.instance.currentTheme)
        super.onCreate(savedInstanceState)
        binding = ActivityWidgetConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.srlWidgetConfig.setOnRefreshListener(this)
        initPadding()
        setupIntent()
        // initObjectsList runs before observeObjects and loadObjects, so the adapter exists by the
        // time the observer first delivers data.
        initObjectsList()
        observeObjects()
        loadObjects()
        setButtonListeners()
        initToolbar()
    }

    private fun initPadding() {
        setSystemBarPaddings(binding.ablWidgetConfig, Inset.Top(16))
        setSystemBarMargins(binding.btnObjectWidgetize, Inset.Bottom(36))
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbarWidgetConfig)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        addBackButton()
    }

    private fun addBackButton() {
        val backIcon = ContextCompat.getDrawable(this, R.drawable.ic_back_button)
        backIcon?.setTint(UtilsUI.getPrimaryColor(this))
        binding.toolbarWidgetConfig.navigationIcon = backIcon
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow acts the same as the system back button.
                onBackPressedDispatcher.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRefresh() {
        loadObjects()
    }

    abstract fun initObjectsList()

    abstract fun observeObjects()

    abstract fun loadObjects()

    abstract fun setButtonListeners()

    private fun setupIntent() {
        widgetId = intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
        // finish only schedules closing and the method keeps going, so activityResult is still
        // created and the subclass hooks still run.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
        }
        activityResult = Intent()
        activityResult.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // Cancelled is the default, so leaving without saving tells the widget host that setup was
        // cancelled; subclasses switch to RESULT_OK after saving.
        setResult(RESULT_CANCELED, activityResult)
    }

    fun setViewsForNoUser() {
        MapUtils.gone(binding.btnObjectWidgetize)
        MapUtils.gone(binding.rvWidgetObjects)
        MapUtils.visible(binding.tvNoUserHint)
        MapUtils.visible(binding.btnWidgetConfigLogin)

        binding.btnWidgetConfigLogin.setOnClickListener {
            Intent(this, MainActivity::class.java).also {
                // NEW_TASK opens the main app in its own task rather than on top of this
                // configuration screen.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(it)
            }
        }
    }


}

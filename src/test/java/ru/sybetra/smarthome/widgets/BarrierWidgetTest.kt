package ru.sybetra.smarthome.widgets

import android.appwidget.AppWidgetManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.widgets.providers.barrier.BarrierWidgetProvider
import ru.sybetra.smarthome.widgets.providers.barrier.BaseBarrierWidgetProvider

/**
 * A barrier widget tapped on the home screen. The app has no screen that configures it, so the
 * test writes the settings its provider reads (barrier, module and name per widget).
 */
@RunWith(RobolectricTestRunner::class)
class BarrierWidgetTest : StandInTest() {

    private fun widget(barrierId: Int, moduleId: Int): Int {
        val app = RuntimeEnvironment.getApplication()
        val id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(BarrierWidgetProvider::class.java, R.layout.widget_small_barrier)
        BaseApp.sharedPreferences.edit().putInt(Constants.WIDGET_BARRIER_ID + id, barrierId)
            .putInt(Constants.WIDGET_BARRIER_MODULE_ID + id, moduleId)
            .putString(Constants.WIDGET_BARRIER_NAME + id, "Двор").apply()
        return id
    }

    /** The tap's broadcast, delivered to the widget's own provider as Android delivers it. */
    private fun tap(widgetId: Int) {
        val provider = BarrierWidgetProvider()
        val app = RuntimeEnvironment.getApplication()
        provider.onReceive(app, shadowOf(provider.getPendingSelfIntent(app, BaseBarrierWidgetProvider.ACTION_OPEN, widgetId)).savedIntent)
    }

    @Test
    fun tapOpensTheBarrierWithItsModuleAndAnInactiveOneIsRefused() {
        SignedInApp.start()
        val openings = backend.state.getAsJsonObject("cams").getAsJsonArray("barrier_openings")
        tap(widget(1, 11))
        SignedInApp.settleUntil { openings.size() > 0 }
        assertEquals(1, openings[0].asJsonObject["device_id"].asInt)
        assertEquals(11, openings[0].asJsonObject["module_id"].asInt)

        tap(widget(3, -1))
        SignedInApp.settle()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error), ShadowToast.getTextOfLatestToast())
        assertEquals(1, openings.size())
    }
}

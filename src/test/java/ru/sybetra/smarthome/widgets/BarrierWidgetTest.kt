/*
 * Drives barrier widgets end to end under Robolectric. widget() gets an id from the shadow widget
 * manager, opens the configure activity with it, clicks a list row and confirms. tap() hands the
 * provider the intent its own ACTION_OPEN pending intent carries. After signing in, the test reads
 * the backend's recorded barrier openings. A tap on the first row's barrier must add exactly one
 * opening. A tap on the third row's barrier must add none and show the error toast.
 */
package ru.sybetra.smarthome.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.widgets.activity.BarriersWidgetActivity
import ru.sybetra.smarthome.widgets.providers.barrier.BarrierWidgetProvider
import ru.sybetra.smarthome.widgets.providers.barrier.BaseBarrierWidgetProvider

/** A barrier widget: placed and configured as the launcher does it (pick a barrier, confirm), then tapped. */
@RunWith(RobolectricTestRunner::class)
class BarrierWidgetTest : StandInTest() {

    /** A new small barrier widget configured with the barrier at [position] of the configure screen's list. */
    private fun widget(position: Int): Int {
        val app = RuntimeEnvironment.getApplication()
        val id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(BarrierWidgetProvider::class.java, R.layout.widget_small_barrier)
        val configure = Intent(app, BarriersWidgetActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        val activity = Robolectric.buildActivity(BarriersWidgetActivity::class.java, configure).setup().get()
        SignedInApp.settle()
        val list = activity.findViewById<RecyclerView>(R.id.rvWidgetObjects)
        // Measuring and laying out the list by hand makes it create its rows now, so getChildAt
        // finds them. The rows a test clicks must fit within the 2000-pixel height.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(position).performClick()
        activity.binding.btnObjectWidgetize.performClick()
        // RESULT_OK is how a configure activity tells the launcher to keep the widget. A failed
        // pick stops the test here rather than at the tap.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return id
    }

    /** The tap's broadcast, delivered to the widget's own provider as Android delivers it. */
    private fun tap(widgetId: Int) {
        val provider = BarrierWidgetProvider()
        val app = RuntimeEnvironment.getApplication()
        // savedIntent is the intent wrapped in the pending intent built for ACTION_OPEN and this
        // widget id. onReceive therefore gets exactly what a real tap would broadcast.
        provider.onReceive(app, shadowOf(provider.getPendingSelfIntent(app, BaseBarrierWidgetProvider.ACTION_OPEN, widgetId)).savedIntent)
    }

    @Test
    fun tapOpensTheBarrierWithItsModuleAndAnInactiveOneIsRefused() {
        SignedInApp.signIn()
        val openings = backend.state.getAsJsonObject("cams").getAsJsonArray("barrier_openings")
        tap(widget(0))
        // Settles until the backend has recorded an opening, so the check does not depend on how
        // many rounds the request takes.
        SignedInApp.settleUntil { openings.size() > 0 }
        // The first row's barrier has device id 1, and the request must also carry its module, 11.
        assertEquals(1, openings[0].asJsonObject["device_id"].asInt)
        assertEquals(11, openings[0].asJsonObject["module_id"].asInt)

        tap(widget(2))
        SignedInApp.settle()
        // The error toast, together with the unchanged count of one opening, shows that the third
        // row's barrier was refused without any request being sent.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error), ShadowToast.getTextOfLatestToast())
        assertEquals(1, openings.size())
    }
}

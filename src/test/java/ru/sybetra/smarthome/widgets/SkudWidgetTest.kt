/*
 * Configures a door widget the way a launcher does, then taps it. The shadow widget manager gives
 * an id, and the configure activity receives it as EXTRA_APPWIDGET_ID. The second row is picked,
 * given a custom name and confirmed. Sending the provider's own ACTION_OPEN pending intent must
 * record an opening of door 102 in the backend's history.
 */
package ru.sybetra.smarthome.widgets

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
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.SignedInApp.settle
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.widgets.activity.SkudsWidgetActivity
import ru.sybetra.smarthome.widgets.providers.skud.BaseSkudWidgetProvider
import ru.sybetra.smarthome.widgets.providers.skud.SkudWidgetProvider

/** A door widget: placed and configured as the launcher does it, then tapped. */
@RunWith(RobolectricTestRunner::class)
class SkudWidgetTest : StandInTest() {

    @Test
    fun configuredWidgetTapOpensTheChosenDoor() {
        SignedInApp.signIn()
        val app = RuntimeEnvironment.getApplication()
        val widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(SkudWidgetProvider::class.java, R.layout.widget_small_skud)
        val configure = Intent(app, SkudsWidgetActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val activity = Robolectric.buildActivity(SkudsWidgetActivity::class.java, configure).setup().get()
        settle()
        val list = activity.findViewById<RecyclerView>(R.id.rvWidgetObjects)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Row 1 is the second door of the list, the one whose id, 102, the history must show.
        list.getChildAt(1).performClick()
        activity.binding.etCustomName.setText("Второй подъезд")
        activity.binding.btnObjectWidgetize.performClick()
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)

        // Unlike the barrier test, this sends the pending intent itself, so Robolectric delivers
        // the broadcast and settle lets the provider handle it.
        SkudWidgetProvider().getPendingSelfIntent(app, BaseSkudWidgetProvider.ACTION_OPEN, widgetId).send()
        settle()
        val opened = backend.state.getAsJsonObject("skud").getAsJsonObject("history").getAsJsonArray("100001")[0].asJsonObject
        assertEquals(102, opened.get("skud_id").asInt)
    }
}

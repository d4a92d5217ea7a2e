/*
 * Opens the telemetry page of the services tab (page 3) and scrolls to the last device row so the
 * valve's row is bound. It then taps that row and waits for the details to fill in. Toggling the
 * switch must make the backend record an action and an event. The event must then appear as a
 * visible row in the details' event list.
 */
package ru.sybetra.smarthome.services.telemetry

import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.services.MainServicesFragment

/** A sensor's live details over its WebSocket, from the telemetry page of the services tab. */
@RunWith(RobolectricTestRunner::class)
class SensorDetailsTest : StandInTest() {

    @Test
    fun sensorDetailsShowTheLiveStateAndTheValveIsOpened() {
        val activity = SignedInApp.start()
        (activity.supportFragmentManager.findFragmentByTag("f0") as MainServicesFragment).goToPage(3)
        SignedInApp.settle()
        val list = activity.findViewById<RecyclerView>(R.id.rvDevices)
        // Only rows that are bound can be found by text, so the list is scrolled to its last item
        // first.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        SignedInApp.settle()
        SignedInApp.click(list, "Кран ХВС")
        // The lambda looks the view up again on each call, because the details screen may not
        // exist yet; the safe calls turn a missing view into null.
        val address = { activity.findViewById<TextView>(R.id.tvSensorAddress)?.text?.toString() }
        // Null means the view is absent and an empty text means it is not loaded yet; both keep
        // the wait going.
        SignedInApp.settleUntil { address() != null && address() != "" }
        assertEquals("г. Уфа, ул. Ленина, 10, кв. 25", address())
        val switch = activity.findViewById<CompoundButton>(R.id.switchSensor)
        assertEquals(false, switch.isChecked)

        switch.performClick()
        val events = activity.findViewById<RecyclerView>(R.id.rvEvents)
        // The second sensor in the account is the one the test expects to change.
        val sensor = backend.state.getAsJsonObject("telemetry").getAsJsonObject("accounts")
            .getAsJsonObject("token-100001").getAsJsonArray("sensors")[1].asJsonObject
        // Both conditions are needed: the backend has stored the command, and the screen has
        // received at least one event.
        SignedInApp.settleUntil { sensor.has("action") && (events.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, sensor["action"].asInt)
        assertEquals(true, switch.isChecked)
        assertEquals("Valve opened", sensor.getAsJsonArray("events")[0].asJsonObject["message"].asString)
        // One more settle lets the event row be laid out before its size is checked.
        SignedInApp.settle()
        val row = events.getChildAt(0)
        // A height above 0 shows the row was laid out and is not just bound.
        assertTrue("no event row on screen", row != null && row.isShown && row.height > 0)
    }
}

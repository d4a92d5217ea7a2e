/*
 * Exercises the smart home page of the services tab (page 2): a scenario switch, then the
 * thermostat's graph and its alert list. On the alert list, bottom-sheet forms edit, delete and
 * add temperature thresholds, and a chart is drawn from readings put into the backend state before
 * start. account() returns the live JSON the backend changes. The device object at the thermostat
 * step is fetched once and re-read after each save, so the test relies on the backend changing
 * that object in place. next() turns the most recent started intent into a set-up activity, and
 * settle() after each action lets the backend round trip finish before asserting.
 */
package ru.sybetra.smarthome.services.smartHome

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.services.MainServicesFragment
import ru.sybetra.smarthome.services.smartHome.Thermo.TermoGraphActivity
import ru.sybetra.smarthome.services.smartHome.Thermo.TermoNotificationsActivity
import ru.sybetra.smarthome.views.BottomSheetLayout

/** Scenario switches and the thermostat's alert thresholds, from the smart home page of the services tab. */
@RunWith(RobolectricTestRunner::class)
class SmartHomeJobsTest : StandInTest() {

    /**
     * Returns the live account object for token-100001 under home.accounts, not a copy taken at
     * call time.
     */
    private fun account() = backend.state.getAsJsonObject("home").getAsJsonObject("accounts").getAsJsonObject("token-100001")

    /**
     * The intent is read from the application's shadow, so it is found whether an activity or the
     * application started it; setup() drives the activity to resumed before settling.
     */
    private fun <A : Activity> next(from: Activity, type: Class<A>): A =
        Robolectric.buildActivity(type, shadowOf(from.application).nextStartedActivity).setup().get().also { SignedInApp.settle() }

    @Test
    fun scenarioIsSwitchedOffAndAThresholdReplacedAfterAnUpperBelowLower() {
        val activity = SignedInApp.start()
        val services = activity.supportFragmentManager.findFragmentByTag("f0") as MainServicesFragment
        services.goToPage(2)
        SignedInApp.settle()
        val page = services.childFragmentManager.findFragmentByTag("f2")!!.requireView()

        val scenarios = page.findViewById<RecyclerView>(R.id.rvScenarios)
        // Waits until more than one scenario row is laid out, so the first row and its switch
        // exist.
        SignedInApp.settleUntil { scenarios.childCount > 1 }
        SignedInApp.press(scenarios.getChildAt(0).findViewById(R.id.buttonRoot)) // the tile itself starts nothing
        // The first scenario must start enabled, because one click is expected to leave is_enabled
        // false.
        scenarios.getChildAt(0).findViewById<Switch>(R.id.switchBtn).performClick()
        SignedInApp.settle()
        assertEquals(false, account().getAsJsonArray("scenarios")[0].asJsonObject["is_enabled"].asBoolean)

        page.findViewById<View>(R.id.mbThermo).performClick()
        val graph = next(activity, TermoGraphActivity::class.java)
        graph.findViewById<View>(R.id.notifBtn).performClick()
        val alerts = next(graph, TermoNotificationsActivity::class.java)
        // single() throws unless exactly one device has id 105.
        val thermo = account().getAsJsonArray("devices").map { it.asJsonObject }.single { it["id"].asInt == 105 }

        // The living room's alert is edited, its upper threshold alone replaced.
        val list = alerts.findViewById<RecyclerView>(R.id.notifRV)
        // Alerts arrive asynchronously, so the wait lasts until the adapter has at least one item.
        SignedInApp.settleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Measuring and laying out the list is needed before getChildAt(0) returns a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Tapping a row opens a bottom sheet of actions, from which sheetClick picks one by its
        // text.
        list.getChildAt(0).performClick()
        SignedInApp.settle()
        sheetClick(alerts, alerts.getString(R.string.edit))
        SignedInApp.settle()
        // The newest BottomSheetLayout is the edit form opened from the action sheet.
        val edit = alerts.supportFragmentManager.fragments.filterIsInstance<BottomSheetLayout>().last().requireView()
        edit.findViewById<EditText>(R.id.topTempEd).setText("25")
        edit.findViewById<View>(R.id.saveBtn).performClick()
        SignedInApp.settle()
        // Only the upper bound changes to 25; the lower bound keeps its earlier value of 16.
        assertEquals(25f to 16f, thermo["temp_max"].asFloat to thermo["temp_min"].asFloat)

        // Then it is deleted, which frees the sensor for a new one.
        list.getChildAt(0).performClick()
        SignedInApp.settle()
        sheetClick(alerts, alerts.getString(R.string.delete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        SignedInApp.settle()
        // Deleting the alert removes temp_max from the device, which is what lets a new alert use
        // the sensor.
        assertEquals(false, thermo.has("temp_max"))

        alerts.findViewById<View>(R.id.addBtn).performClick()
        SignedInApp.settle()
        val form = alerts.supportFragmentManager.fragments.filterIsInstance<BottomSheetLayout>().last().requireView()
        val device = form.findViewById<AutoCompleteTextView>(R.id.devTE)
        // The dropdown popup is never shown under Robolectric, so the item listener is called
        // directly with position 0 to pick the first device.
        device.onItemClickListener.onItemClick(null, null, 0, 0)
        form.findViewById<CompoundButton>(R.id.topTempSw).isChecked = true
        form.findViewById<CompoundButton>(R.id.lowTempSw).isChecked = true
        form.findViewById<EditText>(R.id.topTempEd).setText("10")
        form.findViewById<EditText>(R.id.lowTempEd).setText("30")
        form.findViewById<View>(R.id.saveBtn).performClick()
        SignedInApp.settle()
        // An upper bound of 10 below a lower bound of 30 is refused with the check-input toast.
        assertEquals(alerts.getString(R.string.chech_input), ShadowToast.getTextOfLatestToast())
        // After the refusal nothing has been written to the device.
        assertEquals(false, thermo.has("temp_max"))

        form.findViewById<EditText>(R.id.topTempEd).setText("30")
        form.findViewById<EditText>(R.id.lowTempEd).setText("10")
        form.findViewById<View>(R.id.saveBtn).performClick()
        SignedInApp.settle()
        // With the bounds swapped to 30 over 10, the form saves and both values reach the device.
        assertEquals(30f to 10f, thermo["temp_max"].asFloat to thermo["temp_min"].asFloat)
    }

    /** Today's readings of the living room, as the stand-in holds them, are the points of its chart, in hours of the day. */
    @Test
    fun thermostatChartShowsTodaysReadings() {
        // Integer division drops the time of day; 100_000_000 ms gives 1 * 86_400_000, the start
        // of that UTC day.
        val day = System.currentTimeMillis() / 86_400_000L * 86_400_000L
        val points = listOf(6f to 19.5f, 12f to 22f, 18f to 21f)
        points.forEach { (hour, temperature) ->
            account().getAsJsonObject("thermo").getAsJsonArray("105").add(JsonObject().apply {
                // Each point is placed its hour after the day's start; 6f gives 21_600_000 ms.
                addProperty("time", day + (hour * 3_600_000).toLong())
                addProperty("temperature", temperature)
            })
        }
        val activity = SignedInApp.start()
        val services = activity.supportFragmentManager.findFragmentByTag("f0") as MainServicesFragment
        services.goToPage(2)
        SignedInApp.settle()
        services.childFragmentManager.findFragmentByTag("f2")!!.requireView().findViewById<View>(R.id.mbThermo).performClick()
        val rows = next(activity, TermoGraphActivity::class.java).findViewById<RecyclerView>(R.id.devicesRV)
        SignedInApp.settleUntil { rows.childCount > 0 }
        val row = rows.getChildAt(0) as ViewGroup
        // Tapping the row's first child is expected to place a LineChart as the first child of
        // chartContainer.
        row.getChildAt(0).performClick()
        val chart = row.findViewById<ViewGroup>(R.id.chartContainer).getChildAt(0) as LineChart
        // The chart's data is loaded asynchronously, so the wait lasts until data is set.
        SignedInApp.settleUntil { chart.data != null }
        val set = chart.data.getDataSetByIndex(0)
        // The entries must equal the points in the order added, with x in hours of the day and y
        // in degrees.
        assertEquals(points, (0 until set.entryCount).map { set.getEntryForIndex(it).let { e -> e.x to e.y } })
    }

    /**
     * Searches the most recently added bottom sheet, the one currently on top, for a view with the
     * given text.
     */
    private fun sheetClick(activity: TermoNotificationsActivity, text: String) {
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetLayout>().last()
        SignedInApp.click(sheet.requireView(), text)
    }
}

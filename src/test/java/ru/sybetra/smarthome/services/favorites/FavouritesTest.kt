/*
 * Exercises the favourites dashboard tiles end to end: doors, cameras, a relay, the guard hub,
 * device info and barriers. Each test first edits backend.state through small accessors such as
 * cams, skud, home, hub and relay. It then starts the signed-in app, finds a tile by its text with
 * tile, and acts on it. Finally it checks either the new backend state or the Intent the app
 * started. Started activities do not run by themselves: started() takes the next Intent, and some
 * tests build that activity with Robolectric to go on.
 */
package ru.sybetra.smarthome.services.favorites

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Instant
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.SignedInApp.settle
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.services.smartHome.DeviceInfoActivity
import ru.sybetra.smarthome.services.smartHome.EnterPinActivity
import ru.sybetra.ucamsmodule.Database.DbManager
import ru.sybetra.ucamsmodule.UcamsManager

/** The favourites dashboard on the services page, signed in from the app's start. */
@RunWith(RobolectricTestRunner::class)
class FavouritesTest : StandInTest() {

    @Test
    fun dashboardShowsTheFavouritesAndOpensAFavouriteDoor() {
        val activity = SignedInApp.start()
        val root = activity.window.decorView
        val texts = SignedInApp.texts(root)
        // The texts are passed as the message, so a failure shows what the dashboard did contain.
        assertTrue(texts.toString(), texts.containsAll(listOf("Intercom", "Camera")))
        SignedInApp.click(root, "Open")
        // The press on Open is recorded as the first entry of account 100001's history in
        // backend.state.
        val history = backend.state.getAsJsonObject("skud").getAsJsonObject("history").getAsJsonArray("100001")
        assertEquals("open", history[0].asJsonObject["event"].asString)
    }

    @Test
    fun inactiveCameraSaysWhyAndAnIntercomPreviewOpensItsLiveView() {
        skud(101).addProperty("cctv_number", "CAM-1001") // a camera that the camera service serves
        // A second favourite camera, CAM-1002, which the next line marks as inactive.
        cams().getAsJsonArray("accounts")[0].asJsonObject.getAsJsonArray("favorites").add("CAM-1002")
        camera("CAM-1002").add("inactivity_period", JsonParser.parseString(
            """{"reason": "Камера на ремонте", "start": "2026-01-10T00:00:00.999999Z", "todo": ""}"""))
        val grid = dashboard().findViewById<RecyclerView>(R.id.parentRV)
        tile(grid, "Детская площадка").performClick()
        // Tapping an inactive camera shows a toast whose last line is the reason, and starts no
        // activity, as the next check confirms.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("\nКамера на ремонте"))
        // The start's six-digit fraction is read as 999 ms, in UTC.
        assertEquals(Instant.parse("2026-01-10T00:00:00.999Z").toEpochMilli(), UcamsManager.get().withCameras().getCameraByNumber("CAM-1002")!!.inactivityStart)
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())

        // The preview area of the intercom tile, not the tile itself, opens the live view.
        tile(grid, "Intercom").findViewById<View>(R.id.shimmer_view_container).performClick()
        started().run {
            assertEquals(PlayerActivity::class.java.name, component!!.className)
            // The player is given the cctv_number that was set on intercom 101 at the start.
            assertEquals(listOf("CAM-1001"), getStringArrayListExtra("cameras"))
        }
    }

    @Test
    fun relaySwitchesAfterAConfirmHubArmsAfterThePinAndADeviceShowsItsInfo() {
        val grid = dashboard().findViewById<RecyclerView>(R.id.parentRV)
        // The relay asks for confirmation first; only the dialog's positive button sends the
        // switch.
        tile(grid, "Свет в коридоре").findViewById<Switch>(R.id.switchBtn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        SignedInApp.settleUntil { relay()["is_active"].asBoolean }
        assertTrue(relay()["is_active"].asBoolean)

        // No PIN yet: one is set, then the hub is armed; the next press asks for it.
        guard(grid, "Arm", "1111")
        // Arming shows up as is_on_guard in backend.state once the requests have finished.
        SignedInApp.settleUntil { hub()["is_on_guard"].asBoolean }
        assertTrue(hub()["is_on_guard"].asBoolean)
        // With a PIN now set, the Disarm press opens the PIN screen again; 2222 does not match
        // 1111, so the screen stays open and the hub stays armed.
        val pin = guard(grid, "Disarm", "2222")
        assertTrue(!pin.isFinishing && hub()["is_on_guard"].asBoolean)
        // Typing 1111, the PIN set above, then pressing next disarms the hub.
        repeat(4) { SignedInApp.click(pin.window.decorView, "1") }
        pin.findViewById<View>(R.id.btnNext).performClick()
        SignedInApp.settleUntil { !hub()["is_on_guard"].asBoolean }
        assertFalse(hub()["is_on_guard"].asBoolean)

        tile(grid, "Входная дверь").performClick()
        // The device tile starts DeviceInfoActivity; building it from that Intent lets its screen
        // be checked.
        val info = Robolectric.buildActivity(DeviceInfoActivity::class.java, started()).setup().get()
        settle()
        assertTrue(SignedInApp.texts(info.window.decorView).containsAll(listOf("Входная дверь", "открыта")))
    }

    @Test
    fun bothModulesOfABarrierOpenTheirGateAndItsCameraOpensTheBarrierPlayer() {
        // A second module of the barrier, a favourite beside the first.
        cams().getAsJsonArray("barriers")[0].asJsonObject.getAsJsonArray("module_ids").add("12")
        // Module 12 has CAM-1002 on loop 0 and no camera on loop 1.
        cams().getAsJsonArray("modules").add(JsonParser.parseString("""{"id": 12, "loop0_camera_number": "CAM-1002", "loop1_camera_number": null}"""))
        cams().getAsJsonArray("accounts")[0].asJsonObject.getAsJsonArray("fav_barriers").add(JsonParser.parseString(
            """{"device_id": 1, "module_id": 12}"""))
        DbManager.get()?.barrierClass?.removeBarriers() // as installed anew: no barriers kept from an earlier test
        val grid = dashboard().findViewById<RecyclerView>(R.id.parentRV)
        val openings = cams().getAsJsonArray("barrier_openings")
        // Each row of the barrier tile's inner list is one module, and both open buttons are
        // pressed in turn.
        for (row in 0..1) {
            (tile(grid, "Шлагбаум двора").parent as RecyclerView).getChildAt(row).findViewById<View>(R.id.btnOpen).performClick()
            // Waiting for this row's opening to be recorded before the next press keeps the
            // openings in row order.
            SignedInApp.settleUntil { openings.size() > row }
            settle()
        }
        // Row 0 opens device 1, module 11, and row 1 opens device 1, module 12, the module added
        // above.
        assertEquals(listOf(listOf(1, 11), listOf(1, 12)), openings.map { it.asJsonObject.let { o -> listOf(o["device_id"].asInt, o["module_id"].asInt) } })
        // The barrier's preview starts the player with CAM-1003 and barrier_id 1.
        tile(grid, "Шлагбаум двора").findViewById<View>(R.id.preview).performClick()
        started().run {
            assertEquals(listOf("CAM-1003"), getStringArrayListExtra("cameras"))
            assertEquals(1, getIntExtra("barrier_id", 0))
        }
    }

    /** Presses the hub's guard button, labelled [label], and enters [code] on the PIN screen it opens. */
    private fun guard(grid: RecyclerView, label: String, code: String): EnterPinActivity {
        SignedInApp.press(tile(grid, label).findViewById(R.id.guardBtn))
        // The guard press starts EnterPinActivity; it is built from that Intent so the code can be
        // typed.
        val pin = Robolectric.buildActivity(EnterPinActivity::class.java, started()).setup().get()
        // Each digit is typed by clicking the button that is labelled with it.
        for (digit in code) SignedInApp.click(pin.window.decorView, digit.toString())
        pin.findViewById<View>(R.id.btnNext).performClick()
        settle()
        // Returned so the caller can check whether the PIN screen closed.
        return pin
    }

    /** The innermost tile of the dashboard showing [text], with its category scrolled into view. */
    private fun tile(grid: RecyclerView, text: String): View {
        // Rows are visited in adapter order, and each is scrolled into view and settled so it is
        // bound before its views are searched.
        for (position in 0 until grid.adapter!!.itemCount) {
            grid.scrollToPosition(position)
            settle(2)
            val row = grid.findViewHolderForAdapterPosition(position)!!.itemView
            var view = SignedInApp.findText(row, text) ?: continue
            // Climbs from the matching text to the child of the nearest RecyclerView, which is the
            // tile in its category's inner list; for the barrier, that list holds the module rows.
            while (view.parent !is RecyclerView) view = view.parent as View
            return view
        }
        // Reached only when no row holds the text, so the failure names the missing tile.
        throw AssertionError("no tile $text")
    }

    private fun cams() = backend.state.getAsJsonObject("cams")

    private fun camera(number: String) = cams().getAsJsonArray("cameras").map { it.asJsonObject }.first { it["number"].asString == number }

    private fun skud(id: Int) = backend.state.getAsJsonObject("skud").getAsJsonArray("skuds").map { it.asJsonObject }.first { it["id"].asInt == id }

    private fun home() = backend.state.getAsJsonObject("home").getAsJsonObject("accounts").getAsJsonObject("token-100001")

    private fun hub() = home().getAsJsonArray("hubs")[0].asJsonObject

    /**
     * The relay affect of device 104 is picked out, since other affects share the list.
     */
    private fun relay() = home().getAsJsonArray("affects").map { it.asJsonObject }.first { it["device_id"].asInt == 104 && it["type"].asString == "relay" }

    private fun dashboard(): MainActivity {
        val activity = SignedInApp.start()
        // More than three rows must be present, so that the categories the tests search have
        // loaded.
        SignedInApp.settleUntil { activity.findViewById<RecyclerView>(R.id.parentRV)?.adapter?.itemCount ?: 0 > 3 }
        return activity
    }

    /**
     * Each call takes and removes the next Intent the app asked to start, so calls must follow the
     * launches in order.
     */
    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}

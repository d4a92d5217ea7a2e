package ru.sybetra.smarthome.services.smartHome

import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.services.MainServicesFragment

/** The smart home page of the services tab, signed in from the app's start. */
@RunWith(RobolectricTestRunner::class)
class SmartHomeTest : StandInTest() {

    private lateinit var activity: MainActivity

    private fun openSmartHome(): View {
        activity = SignedInApp.start()
        val services = activity.supportFragmentManager.findFragmentByTag("f0") as MainServicesFragment
        services.goToPage(2)
        SignedInApp.settle()
        return services.childFragmentManager.findFragmentByTag("f2")!!.requireView()
    }

    private fun account() = backend.state.getAsJsonObject("home").getAsJsonObject("accounts").getAsJsonObject("token-100001")

    /** The tile of the device named [name], scrolled into view. */
    private fun tile(page: View, name: String): View {
        val rv = page.findViewById<RecyclerView>(R.id.rvDevices)
        for (position in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(position)
            SignedInApp.settle(2)
            val view = rv.findViewHolderForAdapterPosition(position)!!.itemView
            if (SignedInApp.findText(view, name) != null) return view
        }
        throw AssertionError("no tile $name")
    }

    /** One test: a test class signs in once, as a second start finds the account still active. */
    @Test
    fun relaySwitchesAndHubIsArmedAfterSettingThePin() {
        val page = openSmartHome()
        // Alarm events: the active and the finished one, the active first; the relay's state is no alarm.
        val events = page.findViewById<RecyclerView>(R.id.rvEvents)
        assertEquals(2, events.adapter!!.itemCount)
        // the device, what happened and where: the address of the device's hub
        assertEquals(listOf("Входная дверь", "открыта", "ул. Ленина, 10, кв. 25"), SignedInApp.texts(events.getChildAt(0)).take(3))
        val switcher = tile(page, "Свет в коридоре").findViewById<Switch>(R.id.switchBtn)
        assertEquals(false, switcher.isChecked)
        switcher.performClick()
        SignedInApp.settle()
        val relay = account().getAsJsonArray("affects").map { it.asJsonObject }
            .first { it["device_id"].asInt == 104 && it["type"].asString == "relay" }
        assertTrue(relay["is_active"].asBoolean)
        assertTrue(switcher.isChecked)

        SignedInApp.press(tile(page, "Arm").findViewById(R.id.guardBtn))
        SignedInApp.settle()
        val pin = Robolectric.buildActivity(EnterPinActivity::class.java, shadowOf(activity.application).nextStartedActivity).setup().get()
        repeat(4) { SignedInApp.click(pin.window.decorView, "1") }
        pin.findViewById<View>(R.id.btnNext).performClick()
        SignedInApp.settle()
        assertTrue(account().getAsJsonArray("hubs")[0].asJsonObject["is_on_guard"].asBoolean)
        assertTrue(SignedInApp.texts(page).contains("Disarm"))
    }
}

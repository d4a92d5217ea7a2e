package ru.sybetra.smarthome.access.addNewDevice

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomActivity
import ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.ConnectToWifiStartPageFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.create_device.QrCameraCreationFragment
import ru.sybetra.smarthome.views.BottomSheetLayout

/** The add-device wizard from its start, signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AddDeviceWizardTest : StandInTest() {

    private lateinit var activity: AddCameraIntercomActivity

    private val screen: Fragment?
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_add_camera_intercom)
            ?.childFragmentManager?.primaryNavigationFragment

    private fun <V : View> view(id: Int): V? = screen?.view?.findViewById(id)

    private fun text(id: Int) = view<TextView>(id)?.text?.toString()

    /** Runs the main looper, its clock going on, until [done] holds. */
    private fun until(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("not reached")
    }

    @Test
    fun qrCameraIsAddedByItsMacPreviewedOnceOnlineAndRemovedOnClose() {
        SignedInApp.signIn()
        activity = Robolectric.buildActivity(AddCameraIntercomActivity::class.java).setup().get()
        until { text(R.id.btOneTitle) == activity.getString(R.string.for_home) }
        view<View>(R.id.btnOne)!!.performClick()
        until { text(R.id.btOneTitle) == activity.getString(R.string.camera) }
        view<View>(R.id.btnOne)!!.performClick()
        until { (view<RecyclerView>(R.id.rvCatalog)?.childCount ?: 0) > 0 }
        view<RecyclerView>(R.id.rvCatalog)!!.getChildAt(0).performClick()
        // A QR camera on a cable: its setup steps, then its MAC.
        until { text(R.id.btTwoTitle) == activity.getString(R.string.via_internet_cable) }
        view<View>(R.id.btnTwo)!!.performClick()
        until { text(R.id.title) == "Подготовьте камеру" }
        view<View>(R.id.btnNext)!!.performClick()
        until { text(R.id.title) == "MAC-адрес" }
        enterMac("AA:BB:CC:00:00:77")
        // A MAC the provider doesn't know: not registered, and Retry returns to the MAC.
        until { text(R.id.description) == activity.getString(R.string.no_tuu) }
        view<View>(R.id.btnNext)!!.performClick()
        until { text(R.id.title) == "MAC-адрес" }
        enterMac("AA:BB:CC:00:00:02")

        until { screen is QrCameraCreationFragment && activity.currentDevice != null }
        val number = activity.currentDevice!!.number
        val held = devices().last().asJsonObject
        assertEquals(listOf("aa:bb:cc:00:00:02", "Двор", number),
            listOf(held["mac"].asString, held["name"].asString, held["number"].asString))

        // The camera reads the Wi-Fi QR and comes online: the wizard shows its stream.
        val online = URL(System.getProperty("api.url") + "stub/camera-online/" + number).openConnection() as HttpURLConnection
        online.requestMethod = "POST"
        assertEquals(200, online.responseCode)
        until { text(R.id.title) == activity.getString(R.string.check_camera_stream) }

        // Closing the wizard half way removes the camera again.
        activity.findViewById<View>(R.id.mb_close).performClick()
        until { activity.supportFragmentManager.fragments.any { it is BottomSheetLayout } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetLayout>().single()
        ArrayList<View>().also { sheet.requireView().findViewsWithText(it, activity.getString(R.string.ok), View.FIND_VIEWS_WITH_TEXT) }
            .single().performClick()
        until { activity.isFinishing }
        assertEquals(0, devices().count { it.asJsonObject["number"].asString == number })
    }

    @Test
    fun businessIsConfirmedByItsInnAndAnEmailCodeAfterAWrongCode() {
        SignedInApp.signIn()
        val account = backend.state.getAsJsonObject("camagent").getAsJsonObject("accounts").getAsJsonObject("token-100001")
        activity = Robolectric.buildActivity(AddCameraIntercomActivity::class.java).setup().get()
        try {
            until { text(R.id.btTwoTitle) == activity.getString(R.string.for_business) }
            view<View>(R.id.btnTwo)!!.performClick()
            until { text(R.id.title) == activity.getString(R.string.inn_title) }
            input("0274000001")
            until { (view<RecyclerView>(R.id.rv)?.childCount ?: 0) > 0 }
            view<RecyclerView>(R.id.rv)!!.getChildAt(0).performClick()
            input("user@example.org")
            until { text(R.id.title) == activity.getString(R.string.code_title) }
            val code = account["email_code"].asString
            input(if (code == "000000") "000001" else "000000")
            until { ShadowToast.getTextOfLatestToast()?.startsWith("Code: 400") == true }
            assertEquals(activity.getString(R.string.code_title), text(R.id.title))
            input(code)
            until { text(R.id.screenTitle) == activity.getString(R.string.what_do_you_want_tp_connect) }
            assertEquals("legal_entity", account["user_type"].asString)
        } finally {
            account.addProperty("user_type", "physical")
        }
    }

    private fun input(text: String) {
        view<TextView>(R.id.teInput)!!.text = text
        view<View>(R.id.btnNext)!!.performClick()
    }

    private fun devices() = backend.state.getAsJsonObject("camagent").getAsJsonObject("accounts")
        .getAsJsonObject("token-100001").getAsJsonArray("devices")

    private fun enterMac(mac: String) {
        view<TextView>(R.id.teMac)!!.text = mac
        view<TextView>(R.id.teCamName)!!.text = "Двор"
        view<View>(R.id.btnNext)!!.performClick()
    }

    /** A camera found on its cable moves to Wi-Fi: the network is registered and checked, then the connection finishes. */
    @Test
    fun cameraFoundOnItsCableMovesToWifi() {
        SignedInApp.signIn()
        activity = Robolectric.buildActivity(AddCameraIntercomActivity::class.java).setup().get()
        until { text(R.id.btOneTitle) == activity.getString(R.string.for_home) }
        view<View>(R.id.btnOne)!!.performClick()
        until { text(R.id.btOneTitle) == activity.getString(R.string.camera) }
        view<View>(R.id.btnOne)!!.performClick()
        until { (view<RecyclerView>(R.id.rvCatalog)?.childCount ?: 0) > 1 }
        view<RecyclerView>(R.id.rvCatalog)!!.getChildAt(1).performClick()
        until { text(R.id.title) == "MAC-адрес" }
        enterMac("AA:BB:CC:00:00:03")
        until { text(R.id.btTwoTitle) == activity.getString(R.string.via_wireless_connection) }
        view<View>(R.id.btnTwo)!!.performClick()

        until { screen is ConnectToWifiStartPageFragment }
        view<TextView>(R.id.teSsid)!!.text = "Дом"
        view<TextView>(R.id.tePassword)!!.text = "secret-12"
        view<View>(R.id.btnNext)!!.performClick()
        until { text(R.id.title) == activity.getString(R.string.finishing_the_connection) }
        val task = backend.state.getAsJsonObject("camagent").getAsJsonObject("accounts").getAsJsonObject("token-100001")
            .getAsJsonArray("wifi_tasks").last().asJsonObject
        assertEquals(listOf(activity.currentDevice!!.number, "Дом"), listOf(task["number"].asString, task["ssid"].asString))
    }

    /** An intercom on a cable added by its MAC: found on the VPN, previewed, then offered its tariffs. */
    @Test
    fun cableIntercomReachesItsPreviewAndTariffs() {
        SignedInApp.signIn()
        activity = Robolectric.buildActivity(AddCameraIntercomActivity::class.java).setup().get()
        until { text(R.id.btOneTitle) == activity.getString(R.string.for_home) }
        view<View>(R.id.btnOne)!!.performClick()
        until { text(R.id.btTwoTitle) == activity.getString(R.string.intercom) }
        view<View>(R.id.btnTwo)!!.performClick()
        until { (view<RecyclerView>(R.id.rvCatalog)?.childCount ?: 0) > 0 }
        view<RecyclerView>(R.id.rvCatalog)!!.getChildAt(0).performClick()
        until { text(R.id.title) == "MAC-адрес" }
        view<TextView>(R.id.teMac)!!.text = "AA:BB:CC:00:10:01"
        view<TextView>(R.id.teCamName)!!.text = "Подъезд"
        view<View>(R.id.btnNext)!!.performClick()
        until { text(R.id.btOneTitle) == activity.getString(R.string.via_internet_cable) }
        view<View>(R.id.btnOne)!!.performClick()

        until { text(R.id.title) == activity.getString(R.string.check_camera_stream) }
        view<View>(R.id.btnNext)!!.performClick()
        until { (view<RecyclerView>(R.id.rv)?.adapter?.itemCount ?: 0) > 0 }
        val tariffs = backend.state.getAsJsonObject("camagent").getAsJsonArray("intercom_tariffs")
        assertEquals(tariffs.size(), view<RecyclerView>(R.id.rv)!!.adapter!!.itemCount)
    }
}

package ru.sybetra.smarthome.access.addNewDevice

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomActivity
import ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.create_device.QrCameraCreationFragment
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel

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

    private fun signIn() {
        val done = CountDownLatch(1)
        SplashViewModel().authByLogin("100001", "secret", object : Callback.UserAuthResult {
            override fun OnSuccess(user: UserModel) = done.countDown()
            override fun OnFail(code: Int, cause: String?) = done.countDown()
        })
        await(done)
    }

    @Test
    fun qrCameraIsAddedByItsMacAndPreviewedOnceOnline() {
        signIn()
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
        view<TextView>(R.id.teMac)!!.text = "AA:BB:CC:00:00:02"
        view<TextView>(R.id.teCamName)!!.text = "Двор"
        view<View>(R.id.btnNext)!!.performClick()

        until { screen is QrCameraCreationFragment && activity.currentDevice != null }
        val number = activity.currentDevice!!.number
        val held = backend.state.getAsJsonObject("camagent").getAsJsonObject("accounts")
            .getAsJsonObject("token-100001").getAsJsonArray("devices").last().asJsonObject
        assertEquals(listOf("aa:bb:cc:00:00:02", "Двор", number),
            listOf(held["mac"].asString, held["name"].asString, held["number"].asString))

        // The camera reads the Wi-Fi QR and comes online: the wizard shows its stream.
        val online = URL(System.getProperty("api.url") + "stub/camera-online/" + number).openConnection() as HttpURLConnection
        online.requestMethod = "POST"
        assertEquals(200, online.responseCode)
        until { text(R.id.title) == activity.getString(R.string.check_camera_stream) }
    }
}

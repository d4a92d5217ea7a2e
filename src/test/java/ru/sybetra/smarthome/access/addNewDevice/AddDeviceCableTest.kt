package ru.sybetra.smarthome.access.addNewDevice

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomActivity

/** An intercom on a cable added by its MAC: found on the VPN, previewed, then offered its tariffs. */
@RunWith(RobolectricTestRunner::class)
class AddDeviceCableTest : StandInTest() {

    private lateinit var activity: AddCameraIntercomActivity

    private val screen: Fragment?
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_add_camera_intercom)
            ?.childFragmentManager?.primaryNavigationFragment

    private fun <V : View> view(id: Int): V? = screen?.view?.findViewById(id)

    private fun text(id: Int) = view<TextView>(id)?.text?.toString()

    private fun until(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("not reached: ${text(R.id.title)} ${text(R.id.description)} ${screen?.javaClass?.simpleName}")
    }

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

        until { text(R.id.title) == activity.getString(R.string.check_camera_stream) }
        view<View>(R.id.btnNext)!!.performClick()
        until { (view<RecyclerView>(R.id.rv)?.adapter?.itemCount ?: 0) > 0 }
        val tariffs = backend.state.getAsJsonObject("camagent").getAsJsonArray("intercom_tariffs")
        assertEquals(tariffs.size(), view<RecyclerView>(R.id.rv)!!.adapter!!.itemCount)
    }
}

/*
 * Walks the add-device wizard of AddCameraIntercomActivity step by step, signed in, checking where
 * each step leads and what reaches the backend state under "camagent" and "skud". The step shown
 * is the primary navigation fragment of the wizard's nav host, and view and text look ids up only
 * in it, so each check reads the current step. Screens change asynchronously, so every action is
 * followed by until, which advances the main looper's clock and polls a condition. startHomeWizard
 * and enterMac enter the common first steps, and tests that change account or device state put it
 * back in a finally block.
 */
package ru.sybetra.smarthome.access.addNewDevice

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.webkit.WebView
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomActivity
import ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.ConnectToWifiStartPageFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.create_device.QrCameraCreationFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.display_qr.DisplayWifiQrFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.finish.FinishResultFragment
import ru.sybetra.smarthome.commonFragments.payment.PaymentFragment
import ru.sybetra.smarthome.views.BottomSheetLayout

/** The add-device wizard from its start, signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AddDeviceWizardTest : StandInTest() {

    /**
     * Built by each test, or by startHomeWizard, before any helper reads it.
     */
    private lateinit var activity: AddCameraIntercomActivity

    /**
     * Fragment of the step shown now, or null before the nav host has one.
     */
    private val screen: Fragment?
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_add_camera_intercom)
            ?.childFragmentManager?.primaryNavigationFragment

    /**
     * Null when there is no step, its view is not created, or the id is not on it.
     */
    private fun <V : View> view(id: Int): V? = screen?.view?.findViewById(id)

    /**
     * Text of a TextView on the current step, null when absent, so a comparison with a title
     * simply fails and is polled again.
     */
    private fun text(id: Int) = view<TextView>(id)?.text?.toString()

    /** Runs the main looper, its clock going on, until [done] holds. */
    private fun until(done: () -> Boolean) {
        // At most 400 rounds of 50 ms looper time, about 20 s, each with 10 ms of real sleep so
        // work on other threads, such as HTTP replies, can finish.
        repeat(400) {
            // idleFor runs the tasks due within the next 50 ms and moves the paused looper's clock
            // on, so delayed posts and timeouts fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
        // Thrown when the condition never held in all rounds.
        throw AssertionError("not reached")
    }

    @Test
    fun qrCameraIsAddedByItsMacPreviewedOnceOnlineAndRemovedOnClose() {
        // Home, the camera kind behind the first button, and the first catalog item.
        startHomeWizard(R.id.btnOne, R.id.btOneTitle, R.string.camera, 0)
        // A QR camera on a cable: its setup steps, then its MAC.
        until { text(R.id.btTwoTitle) == activity.getString(R.string.via_internet_cable) }
        view<View>(R.id.btnTwo)!!.performClick()
        until { text(R.id.title) == "Подготовьте камеру" }
        assertFalse(view<View>(R.id.teCamName)!!.isShown) // an info step asks for no name
        view<View>(R.id.btnNext)!!.performClick()
        until { text(R.id.title) == "MAC-адрес" }
        // A MAC first that the provider does not know.
        enterMac("AA:BB:CC:00:00:77")
        // A MAC the provider doesn't know: not registered, and Retry returns to the MAC.
        until { text(R.id.description) == activity.getString(R.string.no_tuu) }
        // Next here is Retry, which goes back to the MAC step.
        view<View>(R.id.btnNext)!!.performClick()
        until { text(R.id.title) == "MAC-адрес" }
        enterMac("AA:BB:CC:00:00:02")

        // Waits for both the creation screen and currentDevice, which holds the registered camera.
        until { screen is QrCameraCreationFragment && activity.currentDevice != null }
        val number = activity.currentDevice!!.number
        // The camera was appended to the account's devices with the MAC in lower case, the default
        // name Двор and the number the app holds.
        val held = devices().last().asJsonObject
        assertEquals(listOf("aa:bb:cc:00:00:02", "Двор", number),
            listOf(held["mac"].asString, held["name"].asString, held["number"].asString))

        // The camera reads the Wi-Fi QR and comes online: the wizard shows its stream.
        val online = URL(System.getProperty("api.url") + "stub/camera-online/" + number).openConnection() as HttpURLConnection
        // The api.url system property gives the backend base; this POST marks the camera online
        // and must answer 200.
        online.requestMethod = "POST"
        assertEquals(200, online.responseCode)
        // Once online, the wizard moves to the stream check.
        until { text(R.id.title) == activity.getString(R.string.check_camera_stream) }

        // Closing the wizard half way removes the camera again.
        activity.findViewById<View>(R.id.mb_close).performClick()
        // Close asks for confirmation in a BottomSheetLayout.
        until { activity.supportFragmentManager.fragments.any { it is BottomSheetLayout } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetLayout>().single()
        // The sheet's only view with the OK text is tapped.
        ArrayList<View>().also { sheet.requireView().findViewsWithText(it, activity.getString(R.string.ok), View.FIND_VIEWS_WITH_TEXT) }
            .single().performClick()
        until { activity.isFinishing }
        // No device with that number remains once the activity is finishing.
        assertEquals(0, devices().count { it.asJsonObject["number"].asString == number })
    }

    @Test
    fun businessIsConfirmedByItsInnAndAnEmailCodeAfterAWrongCode() {
        SignedInApp.signIn()
        // The account's live state; its email_code is read to enter, and its user_type is set back
        // to physical in finally whatever the outcome.
        val account = backend.state.getAsJsonObject("camagent").getAsJsonObject("accounts").getAsJsonObject("token-100001")
        activity = Robolectric.buildActivity(AddCameraIntercomActivity::class.java).setup().get()
        try {
            // For business is the second choice of the first step.
            until { text(R.id.btTwoTitle) == activity.getString(R.string.for_business) }
            view<View>(R.id.btnTwo)!!.performClick()
            until { text(R.id.title) == activity.getString(R.string.inn_title) }
            // An INN, then the first company the suggestion list shows, then the e-mail address.
            input("0274000001")
            until { (view<RecyclerView>(R.id.rv)?.childCount ?: 0) > 0 }
            view<RecyclerView>(R.id.rv)!!.getChildAt(0).performClick()
            input("user@example.org")
            until { text(R.id.title) == activity.getString(R.string.code_title) }
            val code = account["email_code"].asString
            // A code sure to differ from the right one: 000001 when the right code is 000000,
            // otherwise 000000.
            input(if (code == "000000") "000001" else "000000")
            // The wrong code fails with a toast starting Code: 400, and the wizard stays on the
            // code step.
            until { ShadowToast.getTextOfLatestToast()?.startsWith("Code: 400") == true }
            assertEquals(activity.getString(R.string.code_title), text(R.id.title))
            input(code)
            // The right code leads to the device-kind screen and makes the account legal_entity.
            until { text(R.id.screenTitle) == activity.getString(R.string.what_do_you_want_tp_connect) }
            assertEquals("legal_entity", account["user_type"].asString)
        } finally {
            account.addProperty("user_type", "physical")
        }
    }

    /**
     * Types into the step's input field and presses Next.
     */
    private fun input(text: String) {
        view<TextView>(R.id.teInput)!!.text = text
        view<View>(R.id.btnNext)!!.performClick()
    }

    /**
     * Devices of the account token-100001, live in the backend state.
     */
    private fun devices() = backend.state.getAsJsonObject("camagent").getAsJsonObject("accounts")
        .getAsJsonObject("token-100001").getAsJsonArray("devices")

    /** Signed in, opens the wizard for a home and picks the device kind behind [button] and the catalog's [item]. */
    private fun startHomeWizard(button: Int, title: Int, kind: Int, item: Int) {
        // Signs in before building the activity, so the wizard opens for this user.
        SignedInApp.signIn()
        activity = Robolectric.buildActivity(AddCameraIntercomActivity::class.java).setup().get()
        // Waits until the home choice is shown on the first button.
        until { text(R.id.btOneTitle) == activity.getString(R.string.for_home) }
        view<View>(R.id.btnOne)!!.performClick()
        // Waits until the kind's title sits on the given title view, e.g. R.string.camera on
        // btOneTitle, before pressing its button.
        until { text(title) == activity.getString(kind) }
        view<View>(button)!!.performClick()
        // Waits for more catalog rows than item, so index item exists: item 1 needs at least two
        // rows.
        until { (view<RecyclerView>(R.id.rvCatalog)?.childCount ?: 0) > item }
        view<RecyclerView>(R.id.rvCatalog)!!.getChildAt(item).performClick()
    }

    /**
     * Fills the MAC and the camera name, Двор unless given, and presses Next.
     */
    private fun enterMac(mac: String, name: String = "Двор") {
        view<TextView>(R.id.teMac)!!.text = mac
        view<TextView>(R.id.teCamName)!!.text = name
        view<View>(R.id.btnNext)!!.performClick()
    }

    /** A camera found on its cable moves to Wi-Fi: the network is registered and checked, then the connection finishes. */
    @Test
    fun cameraFoundOnItsCableMovesToWifi() {
        // The second catalog item, which asks for its MAC first.
        startHomeWizard(R.id.btnOne, R.id.btOneTitle, R.string.camera, 1)
        until { text(R.id.title) == "MAC-адрес" }
        enterMac("AA:BB:CC:00:00:03")
        until { text(R.id.btTwoTitle) == activity.getString(R.string.via_wireless_connection) }
        view<View>(R.id.btnTwo)!!.performClick()

        until { screen is ConnectToWifiStartPageFragment }
        view<TextView>(R.id.teSsid)!!.text = "Дом"
        view<TextView>(R.id.tePassword)!!.text = "secret-12"
        view<View>(R.id.btnNext)!!.performClick()
        until { text(R.id.title) == activity.getString(R.string.finishing_the_connection) }
        // Last Wi-Fi task stored for the account; it must carry the device's number and the
        // network name.
        val task = backend.state.getAsJsonObject("camagent").getAsJsonObject("accounts").getAsJsonObject("token-100001")
            .getAsJsonArray("wifi_tasks").last().asJsonObject
        assertEquals(listOf(activity.currentDevice!!.number, "Дом"), listOf(task["number"].asString, task["ssid"].asString))
    }

    /** A QR camera over Wi-Fi: its instruction, the network entered, its QR for the camera to read, then the camera's MAC. */
    @Test
    fun qrCameraOverWifiShowsTheEnteredNetworkAsAQr() {
        startHomeWizard(R.id.btnOne, R.id.btOneTitle, R.string.camera, 0)
        until { text(R.id.btOneTitle) == activity.getString(R.string.via_wireless_connection) }
        view<View>(R.id.btnOne)!!.performClick()
        until { text(R.id.title) == activity.getString(R.string.qr_plug_camera_in_title) }
        view<TextView>(R.id.teSsid)!!.text = "Дом"
        view<TextView>(R.id.tePassword)!!.text = "secret-12"
        view<View>(R.id.btnNext)!!.performClick()

        until { screen is DisplayWifiQrFragment }
        // The shown QR is decoded from its pixels; the pure-barcode hint treats it as a whole,
        // unskewed code.
        val qr = view<ImageView>(R.id.ivQr)!!.drawable.toBitmap()
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val shown = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))),
            mapOf(DecodeHintType.PURE_BARCODE to true)).text
        // The code holds the network as JSON with keys s for its name and p for its password.
        assertEquals("""{"s":"Дом","p":"secret-12"}""", shown)
        // After the code has been shown, the wizard goes on to the MAC step.
        view<View>(R.id.mbNext)!!.performClick()
        until { text(R.id.title) == "MAC-адрес" }
    }

    /** An intercom on a cable added by its MAC: found on the VPN, previewed, then offered its tariffs. */
    @Test
    fun cableIntercomReachesItsPreviewAndTariffs() {
        // The intercom kind sits behind the second button.
        startHomeWizard(R.id.btnTwo, R.id.btTwoTitle, R.string.intercom, 0)
        until { text(R.id.title) == "MAC-адрес" }
        enterMac("AA:BB:CC:00:10:01", "Подъезд")
        until { text(R.id.btOneTitle) == activity.getString(R.string.via_internet_cable) }
        view<View>(R.id.btnOne)!!.performClick()

        until { text(R.id.title) == activity.getString(R.string.check_camera_stream) }
        // Its door opens from the preview.
        view<View>(R.id.btnOpen)!!.performClick()
        // Open from the preview sends the gate command, and the success toast appears after its
        // reply.
        until { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.toast_successful_gatesOpenCommand) }
        // The first history entry of the login must name the same skud_id as the added device.
        val opened = backend.state.getAsJsonObject("skud").getAsJsonObject("history").getAsJsonArray(SignedInApp.LOGIN)[0].asJsonObject
        assertEquals(devices().last().asJsonObject["skud_id"], opened["skud_id"])
        view<View>(R.id.btnNext)!!.performClick()
        until { (view<RecyclerView>(R.id.rv)?.adapter?.itemCount ?: 0) > 0 }
        val tariffs = backend.state.getAsJsonObject("camagent").getAsJsonArray("intercom_tariffs")
        // The tariff list shows every intercom tariff the backend holds.
        assertEquals(tariffs.size(), view<RecyclerView>(R.id.rv)!!.adapter!!.itemCount)

        // A 7-day archive switched on: the intercom's options reach the stand-in, then its payment.
        val card = view<RecyclerView>(R.id.rv)!!.getChildAt(0)
        // The card's second option holds the archive switch, set directly.
        card.findViewById<ViewGroup>(R.id.intercomOptions).getChildAt(1).findViewById<CompoundButton>(R.id.switcher).isChecked = true
        card.findViewById<View>(R.id.mbConnect).performClick()
        until { paying() }
        // The device's first intercom option sent is id 11.
        assertEquals(11, devices().last().asJsonObject["intercom_options"].asJsonArray[0].asJsonObject["id"].asInt)
    }

    /**
     * A business's camera changes its tariff from its list; the invoice goes by e-mail, and the
     * payment page ends on failure while billing holds it unpaid, then on success once paid.
     */
    @Test
    fun cameraTariffIsChangedInvoicedAndPaid() {
        SignedInApp.signIn()
        val account = backend.state.getAsJsonObject("camagent").getAsJsonObject("accounts").getAsJsonObject("token-100001")
        // Live entry of CAM-1001; its tariff is kept to restore in finally, since choosing a
        // tariff replaces it.
        val held = devices().first { it.asJsonObject["number"].asString == "CAM-1001" }.asJsonObject
        val tariff = held["tariff"]
        account.addProperty("user_type", "legal_entity")
        try {
            // Loads the account's cameras with the user's access token and picks CAM-1001.
            val camera = CamAgentManager.getInstance().loadCamerasNoTh(UserManager.get()!!.activeUser!!.tokenAccess!!)
                .first { it.number == "CAM-1001" }
            // A bare Activity starts the change-tariff flow, and its started intent then builds
            // the wizard.
            val list = Robolectric.buildActivity(Activity::class.java).create().get()
            AddCameraIntercomActivity.startChangeTariff(list, camera)
            activity = Robolectric.buildActivity(AddCameraIntercomActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
            // The second tariff: the first is the camera's own.
            until { (view<RecyclerView>(R.id.rv)?.adapter?.itemCount ?: 0) > 1 }
            // In a list one card high, the card of the camera's own tariff is recycled for the second: it can choose it.
            val shortList = RecyclerView(activity).apply {
                layoutManager = LinearLayoutManager(activity)
                // No cached views, so a card scrolled out goes to the pool and is bound again for
                // its new position.
                setItemViewCacheSize(0)
                // Shares the wizard list's adapter, so the binding code checked is the same one.
                adapter = view<RecyclerView>(R.id.rv)!!.adapter
            }
            // Measures and lays the list out 1000 by 10 px, so only one card fits.
            val lay = {
                shortList.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(10, MeasureSpec.EXACTLY))
                shortList.layout(0, 0, 1000, 10)
            }
            lay()
            val card = shortList.getChildAt(0)
            // On the camera's own tariff the connect button is disabled.
            assertFalse(card.findViewById<Button>(R.id.mbConnect).isEnabled)
            // Rebinds all cards, then scrolls one on: the same card view must return bound to
            // position 1.
            shortList.adapter!!.notifyDataSetChanged()
            shortList.scrollToPosition(1)
            lay()
            assertEquals(1, shortList.getChildAdapterPosition(card))
            // Bound for the other tariff, the reused card must be enabled again and read connect,
            // carrying nothing from its former binding.
            assertTrue(card.findViewById<Button>(R.id.mbConnect).isEnabled)
            assertEquals(activity.getString(R.string.connect), card.findViewById<Button>(R.id.mbConnect).text.toString())
            // Back on the wizard's own list, the second tariff is chosen once its holder is laid
            // out.
            view<RecyclerView>(R.id.rv)!!.scrollToPosition(1)
            until { view<RecyclerView>(R.id.rv)!!.findViewHolderForAdapterPosition(1) != null }
            view<RecyclerView>(R.id.rv)!!.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.mbConnect).performClick()
            until { paying() }
            // The device's tariff is now id 2.
            assertEquals(2, held["tariff"].asJsonObject["id"].asInt)
            view<View>(R.id.btnSendInvoice)!!.performClick()
            // Send invoice adds an invoice to the account.
            until { account.getAsJsonArray("invoices").size() > 0 }

            view<View>(R.id.btnPayCard)!!.performClick()
            until { screen is PaymentFragment }
            // While paid is false the page ends in failure, so the payment screen stays.
            pay()
            assertTrue(screen is PaymentFragment)
            account.addProperty("paid", true)
            // With paid set, the same page ends in success and the finish screen follows.
            pay()
            until { screen is FinishResultFragment }
        } finally {
            account.addProperty("user_type", "physical")
            account.addProperty("paid", false)
            held.add("tariff", tariff)
        }
    }

    /** The payment step, its link loaded. */
    private fun paying() = text(R.id.title) == activity.getString(R.string.pay_payment) && view<View>(R.id.btnPayCard)?.visibility == View.VISIBLE

    /** Plays the WebView: loads the payment page and follows where it ends. */
    private fun pay() {
        // The loaded page's URL is fetched over HTTP to read where the page ends.
        val web = screen!!.requireView().findViewById<WebView>(R.id.web)
        val page = URL(shadowOf(web).lastLoadedUrl).readText()
        // Takes what follows url= up to the next quote and hands it to the WebViewClient as if the
        // WebView had navigated there; a page with no url= fails the test.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, Regex("url=([^\"]+)").find(page)!!.groupValues[1])
        // Runs the main looper so the navigation the client posted takes effect.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

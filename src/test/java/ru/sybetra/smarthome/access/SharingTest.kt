/*
 * Drives the cameras-and-barriers tab of the access page, the barriers and favourites of the
 * services tab, and the child and parent accounts of camera sharing, checking each effect in the
 * backend state. Cameras come from the "camagent" part of that state and accounts and barriers
 * from "cams", where account() is the first account and usernames() lists one of its arrays in
 * stored order. Each test opens its screen, acts through taps, sheets and dialogs, then polls
 * until the list on screen and the state agree before asserting.
 */
package ru.sybetra.smarthome.access

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.access.cameras.addCamera.fragments.ChooseTimeZoneFragment
import ru.sybetra.smarthome.access.cameras.ucamsSharing.activity.ParentAccountsActivity
import ru.sybetra.smarthome.access.cameras.ucamsSharing.fragments.CamerasAndBarriersListFragment
import ru.sybetra.smarthome.services.MainServicesFragment
import ru.sybetra.smarthome.services.barrier.presenter.BarriersFragment
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteFragment
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteItemSelectionFragment

/** Barriers of the services tab and the sharing of cameras and barriers with other accounts. */
@RunWith(RobolectricTestRunner::class)
class SharingTest : AccessTest() {

    /**
     * First account of cams.accounts; its children, parents and fav_barriers arrays are what the
     * app's requests change.
     */
    private fun account() = backend.state.getAsJsonObject("cams").getAsJsonArray("accounts")[0].asJsonObject

    /**
     * Usernames of one of the account's arrays in stored order, so tests compare whole ordered
     * lists.
     */
    private fun usernames(list: String) = account().getAsJsonArray(list).map { it.asJsonObject["username"].asString }

    /**
     * Selects the second tab of the TabLayout that is the first child of the access page's root,
     * then returns the cameras-and-barriers list.
     */
    private fun openCamerasAndBarriersTab(): View {
        openAccessPage()
        ((fragment<AccessMainFragment>().requireView() as ViewGroup).getChildAt(0) as TabLayout).getTabAt(1)!!.select()
        return fragment<CamerasAndBarriersListFragment>().requireView()
    }

    /**
     * A camera the user added himself offers its options from the list: a tariff change and a
     * Wi-Fi reconnection open the add-device screens for it, the camera is deleted, and the time
     * zone of the one left opens its picker.
     */
    @Test
    fun addedCameraOptionsChangeItsTariffWifiAndTimeZoneAndDeleteIt() {
        // Devices of the camagent account token-100001, live in the backend state, so the deletion
        // below can be checked in it.
        val devices = backend.state.getAsJsonObject("camagent").getAsJsonObject("accounts")
            .getAsJsonObject("token-100001").getAsJsonArray("devices")
        // Adds camera Гараж, number CAM-2001, with its Wi-Fi and QR support flags set, next to the
        // camera Подъезд, CAM-1001.
        devices.add(JsonObject().apply {
            addProperty("op_code", 1); addProperty("mac", "aa:bb:cc:00:00:20"); addProperty("name", "Гараж")
            addProperty("number", "CAM-2001"); addProperty("contract_id", 100001)
            addProperty("is_wifi_support", true); addProperty("is_qr_code_support", true)
        })
        val page = openCamerasAndBarriersTab()
        val list = page.findViewById<RecyclerView>(R.id.rvAddedCams)
        // Waits for the row whose texts include the camera's name, taps it and presses the given
        // row of the sheet it opens.
        fun option(camera: String, row: Int) {
            until { items(list).firstOrNull { camera in SignedInApp.texts(it) } }.performClick()
            settle()
            pressInSheet(row)
        }
        // Extras of the next activity started; each call takes the next recorded start, so it is
        // read once per option.
        fun started() = shadowOf(activity).nextStartedActivity.extras!!

        option("Гараж", R.id.llChangeTariff)
        // Tariff change starts an activity with change_tariff 1 and the camera as device.
        assertEquals(1 to "CAM-2001", started().let { it.getInt("change_tariff") to it.getParcelable<Device>("device")!!.number })
        option("Гараж", R.id.llChangeWifiNetwork)
        // Wi-Fi change asks for a QR reset of the same camera, passed under camera.
        assertEquals(true to "CAM-2001", started().let { it.getBoolean("reset_qr_camera") to it.getParcelable<Device>("camera")!!.number })
        option("Гараж", R.id.llDeleteCamera)
        // Deleted once the list shows one row and the backend no longer holds CAM-2001.
        until { items(list).takeIf { it.size == 1 && devices.none { d -> d.asJsonObject["number"].asString == "CAM-2001" } } }
        option("Подъезд", R.id.llChangeTimezone)
        // The time zone picker gets the remaining camera's number, CAM-1001, as deviceId.
        assertEquals("CAM-1001", fragment<ChooseTimeZoneFragment>().requireArguments().getString("deviceId"))
    }

    @Test
    fun barriersAreListedPageByPageAndOneOpens() {
        // Starts signed in on the main screen; the barriers are page 4 of the services.
        activity = SignedInApp.start()
        fragment<MainServicesFragment>().goToPage(4)
        val list = fragment<BarriersFragment>().requireView() as RecyclerView
        // Three barriers on the first page, the second page empty: the list ends with three.
        val rows = until { items(list).takeIf { it.size == 3 && SignedInApp.texts(it[2]).isNotEmpty() } }
        // The second row is the barrier Ворота парковки, whose opening below is recorded with
        // device id 2.
        assertEquals("Ворота парковки", SignedInApp.texts(rows[1])[0])
        rows[2].findViewById<View>(R.id.btnOpen).performClick() // inactive: refused by the app
        settle()
        assertEquals(activity.getString(R.string.barrier_not_active), ShadowToast.getTextOfLatestToast())
        rows[1].findViewById<View>(R.id.btnOpen).performClick()
        // The active barrier's open request goes to the backend, and the opened toast appears only
        // after its reply.
        until { ShadowToast.getTextOfLatestToast().takeIf { it == activity.getString(R.string.opened) } }
        // single() proves exactly one opening was recorded, so the refused tap sent none.
        val opening = backend.state.getAsJsonObject("cams").getAsJsonArray("barrier_openings").single().asJsonObject
        assertEquals(2, opening["device_id"].asInt)
    }

    @Test
    fun barrierIsAddedToFavourites() {
        activity = SignedInApp.start()
        fragment<FavouriteFragment>().requireView().findViewById<View>(R.id.mbAddWidget).performClick()
        settle()
        // Add widget asks for a kind, and the barrier kind opens the selection list.
        clickInDialog(activity.getString(R.string.title_barrier))
        val selection = fragment<FavouriteItemSelectionFragment>().requireView()
        until { items(selection.findViewById(R.id.rvItems)).firstOrNull { "Ворота парковки" in SignedInApp.texts(it) } }.performClick()
        selection.findViewById<View>(R.id.mbActionButton).performClick()
        settle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits until the account's favourite barriers number two, the one held before and the one
        // just chosen.
        until { fragment<FavouriteFragment>().takeIf { account().getAsJsonArray("fav_barriers").size() == 2 } }
        // The new favourite is appended last with the barrier's device id 2.
        assertEquals(2, account().getAsJsonArray("fav_barriers")[1].asJsonObject["device_id"].asInt)
    }

    @Test
    fun childAccountIsAddedByLoginAndPasswordAndRemoved() {
        val page = openCamerasAndBarriersTab()
        val children = page.findViewById<RecyclerView>(R.id.rvChildAccounts)
        // One child account at the start, 100001-1.
        until { items(children).takeIf { it.size == 1 } }
        page.findViewById<View>(R.id.btnAddChildAccount).performClick()
        settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.clByLogpass).performClick()
        settle()
        val form = ShadowDialog.getLatestDialog()
        form.findViewById<EditText>(R.id.etLogin).setText(SignedInApp.LOGIN) // one's own login is refused
        form.findViewById<EditText>(R.id.etPassword).setText("child-secret")
        form.findViewById<View>(R.id.btnContinue).performClick()
        settle()
        // Own login gives the empty_logpass toast and the form stays open for another login.
        assertEquals(activity.getString(R.string.empty_logpass), ShadowToast.getTextOfLatestToast())
        form.findViewById<EditText>(R.id.etLogin).setText("100001-2")
        form.findViewById<View>(R.id.btnContinue).performClick()
        settle()
        // An accepted login opens a confirmation dialog whose box must be ticked before adding.
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<CheckBox>(R.id.cbConfirmAccess).isChecked = true
        confirm.findViewById<View>(R.id.mvAddAccount).performClick()
        val rows = until { items(children).takeIf { it.size == 2 } }
        // The new child is appended after the existing one.
        assertEquals(listOf("100001-1", "100001-2"), usernames("children"))
        // Tapping a child offers to remove its access; here the first, 100001-1, is removed.
        rows[0].performClick()
        settle()
        clickInDialog(activity.getString(R.string.remove_access))
        until { items(children).takeIf { it.size == 1 } }
        assertEquals(listOf("100001-2"), usernames("children"))
    }

    @Test
    fun accountThatSharedWithMeIsGivenUp() {
        val page = openCamerasAndBarriersTab()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The tap is repeated inside the wait until an activity start is recorded.
        val intent = until { page.findViewById<View>(R.id.cvMyAccount).performClick(); app.nextStartedActivity }
        // That intent builds a ParentAccountsActivity whose content root is the list of accounts
        // that shared with the user.
        val parents = Robolectric.buildActivity(ParentAccountsActivity::class.java, intent).setup().get()
        val list = parents.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        val rows = until { items(list).takeIf { it.size == 1 } }
        // One account, 100007, as its row's last text.
        assertEquals("100007", SignedInApp.texts(rows[0]).last())
        rows[0].performClick()
        settle()
        clickInDialog(activity.getString(R.string.remove_access))
        until { items(list).takeIf { it.isEmpty() } }
        // Giving it up empties the parents array in the backend.
        assertEquals(emptyList<String>(), usernames("parents"))
    }
}

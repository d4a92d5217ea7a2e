/*
 * Exercises the signed-in user's camera jobs: the camera service's sign-in, adding favourites,
 * search, the public map, the live player and its options, and the archive opened from intercom
 * and perimeter events. Tests change the backend's "cams" state before or during a run, drive
 * screens from the services page's add menu or the favourites dashboard, and build each started
 * PlayerActivity or event activity from the intent the app recorded. Checks read both the
 * backend's JSON and the local camera data in UcamsManager and DbManager. playedUrl reads the
 * player's private field by reflection to see which stream or archive URL the player was given.
 */
package ru.sybetra.smarthome.services.cameras

import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import ru.sybetra.simpleplayer.SimplePlayer
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.SignedInApp.fragment
import ru.sybetra.smarthome.SignedInApp.settle
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.access.cameras.addCamera.fragments.ChooseTimeZoneFragment
import ru.sybetra.smarthome.events.activities.CamerasEventActivity
import ru.sybetra.smarthome.events.activities.SkudHistoryDetailActivity
import ru.sybetra.smarthome.helpers.getAllTimezones
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.player.PlayerLiveFragment
import ru.sybetra.smarthome.player.camera_settings.CameraSettingsDialog
import ru.sybetra.smarthome.push.FCMService
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.fragments.OsmFragment
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteItemSelectionFragment
import ru.sybetra.smarthome.views.NewDialog
import ru.sybetra.ucamsmodule.Database.DbManager
import ru.sybetra.ucamsmodule.Helpers.Utils
import ru.sybetra.ucamsmodule.Network.NetworkHelper
import ru.sybetra.ucamsmodule.UcamsManager
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64

/** The camera jobs of a signed-in user, from the favourites on the services page. */
@RunWith(RobolectricTestRunner::class)
class CamerasTest : StandInTest() {

    /**
     * A getter, so every use asks UcamsManager again and never keeps an old instance.
     */
    private val cameras get() = UcamsManager.get().withCameras()

    @Test
    fun cameraServiceSignsInWithTheAppTokenAndAgainAfterA401() {
        SignedInApp.start()
        val users = DbManager.get().userClass
        val token = users.getUser(SignedInApp.LOGIN)!!.token
        assertTrue(token, token.startsWith("Bearer "))
        // The user is stored again with a token that expired a minute ago; loading camera details
        // must then sign in again, so the stored token ends up different.
        users.insertUser(users.getUser(SignedInApp.LOGIN)!!.apply { setToken(expiredToken()) })
        val camera = runBlocking { cameras.loadCameraDetails(SignedInApp.LOGIN, "CAM-1002", true) }.getOrThrow()
        assertEquals("Детская площадка", camera.title)
        assertNotEquals(expiredToken(), users.getUser(SignedInApp.LOGIN)!!.token.removePrefix("Bearer "))
    }

    @Test
    fun favouritesAddListsThePrivateCamerasAndAnUnknownNumberFails() {
        // CAM-1001 is a favourite from the start, so the add list shows only the cameras that
        // aren't favourites yet.
        account().add("favorites", com.google.gson.JsonArray().apply { add("CAM-1001") })
        val main = SignedInApp.start()
        chooseFromAddMenu(main, "Cameras")
        val list = main.findViewById<RecyclerView>(R.id.rvItems)
        SignedInApp.settleUntil { (list.adapter?.itemCount ?: 0) > 2 }
        // Lays the list out at 1000×3000 so its rows exist as child views for texts to read.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        // the title and the two cameras that are not favourites yet, by address
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(listOf("Favourite camera", "Въезд во двор"), SignedInApp.texts(list).take(2))
        // A camera number that the service doesn't know gives a failed result instead of throwing.
        assertTrue(runBlocking { cameras.loadCameraDetails(SignedInApp.LOGIN, "CAM-9999", false) }.isFailure)
    }

    @Test
    fun searchFromTheCameraListFindsCamerasByNameAndMakesOneAFavourite() {
        val main = SignedInApp.start()
        chooseFromAddMenu(main, "Cameras")
        // The toolbar item with id 0 opens the camera search.
        main.fragment<FavouriteItemSelectionFragment>().requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(0, 0)
        settle()
        val search = main.fragment<SearchCameraListFragment>().requireView()
        search.findViewById<EditText>(R.id.etSearch).setText("площад")
        settle()
        val list = search.findViewById<RecyclerView>(R.id.rv)
        assertEquals(listOf("Детская площадка", "Центральная площадь"), SignedInApp.texts(list).filter { it.contains("площад") })
        // findViewById finds the first row's checkbox, and that row is CAM-1002.
        list.findViewById<View>(R.id.cameraFavouriteCb).performClick()
        settle()
        assertTrue(favourites().contains("CAM-1002"))
        search.findViewById<EditText>(R.id.etSearch).setText("нет такой")
        settle()
        // With no match, the "nothing found" text shows and the list hides.
        assertTrue(SignedInApp.findText(search, main.getString(R.string.nothing_found)) != null && !list.isShown)
        SignedInApp.press(search.findViewById(R.id.ivClear))
        settle()
        assertTrue(search.findViewById<EditText>(R.id.etSearch).text.isEmpty())
        search.findViewById<View>(R.id.ivClose).performClick()
        settle()
        // Closing the search returns to the favourite selection destination.
        assertEquals(R.id.favouriteSelectionFragment, main.findNavController(R.id.my_nav_host_fragment).currentDestination!!.id)
    }

    @Test
    fun publicCamerasMapShowsTheChosenCityCamerasAndFindsOneByName() {
        // Enables public cameras for both the first provider and the first account, so the add
        // menu offers them.
        for (holder in listOf(backend.state.getAsJsonObject("auth").getAsJsonArray("providers")[0], backend.state.getAsJsonObject("auth").getAsJsonArray("accounts")[0]))
            holder.asJsonObject.getAsJsonArray("services").add("public_cctv")
        val main = SignedInApp.start()
        val connectivity = main.getSystemService(ConnectivityManager::class.java) // the phone is online
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        chooseFromAddMenu(main, "Public cameras")
        val osm = main.fragment<OsmFragment>().requireView()
        val map = osm.findViewById<MapView>(R.id.mapView)
        // The cast assumes every overlay is a marker, and the titles are sorted so that their
        // order on the map doesn't matter.
        val markers = { map.overlays.map { (it as Marker).title }.sorted() }
        SignedInApp.settleUntil { map.overlays.isNotEmpty() }
        assertEquals(listOf("PUB-2001", "PUB-2002"), markers())
        // The search filters the markers without a settle.
        osm.findViewById<EditText>(R.id.etSearch).setText("Набер")
        assertEquals(listOf("PUB-2002"), markers())
        osm.findViewById<View>(R.id.mbCity).performClick()
        settle()
        SignedInApp.click(ShadowDialog.getLatestDialog().window!!.decorView, "Пригород")
        // Changing the city loads new markers asynchronously, hence the wait for the suburb's
        // single camera.
        SignedInApp.settleUntil { markers() == listOf("PUB-2003") }
        assertEquals(listOf("PUB-2003"), markers())
    }

    @Test
    fun favouriteCameraPlaysLiveAndItsOptionsRebootRenameAndSetIt() {
        openFavouriteCamera(SignedInApp.start(), "Подъезд 1")
        val player = Robolectric.buildActivity(PlayerActivity::class.java, nextStarted()).setup().get()
        settle()
        val live = player.fragment<PlayerLiveFragment>()
        // The live stream of CAM-1001 is an HLS playlist with a token in its query.
        assertTrue(playedUrl(live)!!, playedUrl(live)!!.contains("/CAM-1001/index.m3u8?token="))
        SignedInApp.chooseCameraOption(live, R.id.mbRebootCamera)
        assertEquals(player.getString(R.string.rebooting_camera_title), ShadowToast.getTextOfLatestToast())
        SignedInApp.chooseCameraOption(live, R.id.mbRenameCamera)
        ShadowDialog.getLatestDialog().run {
            findViewById<EditText>(R.id.et).setText("Вход")
            findViewById<View>(R.id.mbSaveButton).performClick()
        }
        settle()
        // The rename reaches the backend's camera title.
        assertEquals("Вход", camera("CAM-1001")["title"].asString)
        SignedInApp.chooseCameraOption(live, R.id.mbCameraSettings)
        val sound = player.fragment<CameraSettingsDialog>().requireView().findViewById<View>(R.id.enableSound)
        // Each press on the sound switch flips audio_enabled on the backend.
        sound.performClick()
        settle()
        assertTrue(camera("CAM-1001").getAsJsonObject("settings")["audio_enabled"].asBoolean)
        sound.performClick() // and off again
        settle()
        assertFalse(camera("CAM-1001").getAsJsonObject("settings")["audio_enabled"].asBoolean)
        player.fragment<CameraSettingsDialog>().dismiss()
        settle()
        SignedInApp.chooseCameraOption(live, R.id.mbCameraInfo)
        val info = player.fragment<NewDialog>().requireView()
        assertEquals("CAM-1001", info.findViewById<TextView>(R.id.tv_camera_number).text.toString())
        SignedInApp.press(info.findViewById(R.id.mb_copy_button))
        val copied = player.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // The copied text holds both the camera number and its backend address.
        assertTrue(copied, copied.contains("CAM-1001") && copied.contains(camera("CAM-1001")["address"].asString))
    }

    @Test
    fun timeZoneChosenFromThePlayerSettingsReachesTheCamera() {
        // The camera is found on the dashboard by its backend title.
        openFavouriteCamera(SignedInApp.start(), camera("CAM-1001")["title"].asString)
        val player = Robolectric.buildActivity(PlayerActivity::class.java, nextStarted()).setup().get()
        settle()
        SignedInApp.chooseCameraOption(player.fragment(), R.id.mbCameraSettings)
        player.fragment<CameraSettingsDialog>().requireView().findViewById<View>(R.id.clTimezone).performClick()
        settle()
        // Child 1 is the second row of the time zone list; the assertions below check that it
        // isn't the camera's Moscow time zone.
        val zone = (player.fragment<ChooseTimeZoneFragment>().requireView() as RecyclerView).getChildAt(1) as TextView
        val label = zone.text.toString()
        zone.performClick()
        settle()
        val timezone = camera("CAM-1001").getAsJsonObject("settings")["timezone"].asString
        assertNotEquals("Europe/Moscow", timezone)
        // The backend stores the zone id, the row shows that id's label from getAllTimezones, and
        // the local camera record takes the same id.
        assertEquals(label, getAllTimezones()[timezone])
        assertEquals(timezone, cameras.getCameraByNumber("CAM-1001")!!.timezone)
    }

    @Test
    fun intercomEventOpensTheArchiveAtItsTimeAndATimeWithoutARecordIsRefused() {
        SignedInApp.start()
        // The event time is one hour ago, well inside what the camera keeps.
        val time = System.currentTimeMillis() - 3_600_000
        goToArchive(time - 10 * 24 * 3_600_000L) // before the 7 days the camera keeps
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_arch_for_event), ShadowToast.getTextOfLatestToast())
        // A camera that the camera service doesn't know is an error.
        goToArchive(time, "CAM-9999")
        // Each goToArchive builds a new detail activity and waits for a new toast or a started
        // activity.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error), ShadowToast.getTextOfLatestToast())
        // The user's protocol is HTTPS: the archive comes over it, as the live stream does.
        val users = DbManager.get().userClass
        // The camera owner's stored user is switched to HTTPS before the archive is opened.
        users.insertUser(users.getUser(cameras.getCameraByNumber("CAM-1001")!!.owner).apply { protocol = NetworkHelper.Protocol.HTTPS.asInt() })
        goToArchive(time)
        val player = Robolectric.buildActivity(PlayerActivity::class.java, nextStarted()).setup().get()
        settle()
        assertTrue(playedUrl(player.fragment())!!.startsWith("https://"))
        // The archive segment starts at the event's time in seconds: time / 1000.
        assertTrue(playedUrl(player.fragment())!!.contains("/CAM-1001/tracks-v1a1/archive-${time / 1000}-"))
    }

    @Test
    fun perimeterPushLeadsToTheCameraEventsWhoseTimeOpensTheArchive() {
        SignedInApp.start()
        // The event time is taken 600 s ago, cut to the minute and moved to its 33rd second; the
        // backend gets it with a six-digit fraction, which the event list must parse.
        val date = Instant.now().minusSeconds(600).truncatedTo(ChronoUnit.MINUTES).plusSeconds(33)
        backend.state.getAsJsonObject("cams").getAsJsonArray("events")[0].asJsonObject
            .addProperty("date", date.toString().replace("Z", ".987654Z"))
        // The push's notification opens the camera's events under the player; back leads to them
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(RemoteMessage(bundleOf(
            "reason" to "perimeter_security", "title" to "Периметр", "body" to "…", "camera_number" to "CAM-1001", "time" to "${date.epochSecond}")))
        settle()
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // The notification starts several activities; the second saved intent opens the camera's
        // events.
        val eventsIntent = shadowOf(notifications.allNotifications.last().contentIntent).savedIntents[1]
        val events = Robolectric.buildActivity(CamerasEventActivity::class.java, eventsIntent).setup().get()
        val list = events.findViewById<RecyclerView>(R.id.rv)
        SignedInApp.settleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        // Opened again, the list keeps one row for the event.
        val again = Robolectric.buildActivity(CamerasEventActivity::class.java, eventsIntent).setup().get().findViewById<RecyclerView>(R.id.rv)
        SignedInApp.settleUntil { (again.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, again.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        val row = list.getChildAt(0)
        // The row shows the event time formatted "dd MMM HH:mm".
        assertEquals(DateTime(date.toEpochMilli()).toString("dd MMM HH:mm"), row.findViewById<TextView>(R.id.tvAddress).text.toString())
        row.performClick()
        val player = Robolectric.buildActivity(PlayerActivity::class.java, nextStarted()).setup().get()
        settle()
        // the archive starts 18 s before the event
        assertTrue(playedUrl(player.fragment())!!.contains("/CAM-1001/tracks-v1a1/archive-${date.epochSecond - 18}-"))
    }

    @Test
    fun eventTimesReadFractionsOfAnyLength() {
        val second = Instant.parse("2025-12-19T00:18:33Z").toEpochMilli()
        // Each case gives the fraction and the milliseconds it should add: ".5" gives 500, and
        // ".987654" gives 987 because the digits past the milliseconds are dropped.
        for ((fraction, millis) in listOf("" to 0, ".5" to 500, ".987" to 987, ".987654" to 987))
            assertEquals(fraction, second + millis, Utils.ISOtoLong("2025-12-19T00:18:33${fraction}Z"))
    }

    /** Scrolls the favourites dashboard down to the camera [title], as a user does, and opens it. */
    private fun openFavouriteCamera(main: MainActivity, title: String) {
        val dashboard = main.findViewById<RecyclerView>(R.id.parentRV)
        // Scrolls one position at a time, at most once for each dashboard item, and stops as soon
        // as the title can be found.
        for (row in 0 until dashboard.adapter!!.itemCount) {
            if (SignedInApp.findText(main.window.decorView, title) != null) break
            dashboard.scrollToPosition(row)
            settle(2)
        }
        SignedInApp.click(main.window.decorView, title)
    }

    private fun chooseFromAddMenu(main: MainActivity, row: String) {
        main.findViewById<View>(R.id.addBtn).performClick()
        settle()
        SignedInApp.click(ShadowDialog.getLatestDialog().window!!.decorView, row)
    }

    private fun camera(number: String) = backend.state.getAsJsonObject("cams").getAsJsonArray("cameras")
        .map { it.asJsonObject }.first { it["number"].asString == number }

    /** The "go to the archive" row of an intercom event of camera [number] at [time]. */
    private fun goToArchive(time: Long, number: String = "CAM-1001") {
        // The toast count is taken first, so that only a toast shown after the press ends the
        // wait.
        val toasts = ShadowToast.shownToastCount()
        val intent = Intent(RuntimeEnvironment.getApplication(), SkudHistoryDetailActivity::class.java)
            .putExtra("camNumber", number).putExtra("time", time).putExtra("timezone", "Europe/Moscow")
        SignedInApp.press(Robolectric.buildActivity(SkudHistoryDetailActivity::class.java, intent).setup().get()
            .findViewById(R.id.ll_goto_arch))
        SignedInApp.settleUntil {
            // peekNextStartedActivity leaves the intent in place, so nextStarted can still take it
            // afterwards.
            ShadowToast.shownToastCount() > toasts || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
        }
    }

    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun playedUrl(live: PlayerLiveFragment): String? =
        (PlayerLiveFragment::class.java.getDeclaredField("player").apply { isAccessible = true }.get(live) as SimplePlayer?)?.currentUrl

    /**
     * The first account of the backend's "cams" state, whose favourites the tests change and read.
     */
    private fun account() = backend.state.getAsJsonObject("cams").getAsJsonArray("accounts")[0].asJsonObject

    private fun favourites() = account().getAsJsonArray("favorites").map { it.asString }

    private fun expiredToken(): String {
        // Builds a three-part token: a header with alg "none", a payload whose exp lies 60 s in
        // the past, and the signature "x", each part base64url-encoded without padding.
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val payload = """{"sub":"${SignedInApp.LOGIN}","exp":${Instant.now().epochSecond - 60}}"""
        return b64.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + b64.encodeToString(payload.toByteArray()) + ".x"
    }
}

/*
 * Drives the intercom page of the services tab end to end under Robolectric: it signs in, opens
 * doors, walks through the call history and a call's detail, opens the full-screen photo and
 * checks the key banner. The private helpers chain together. openIntercomPage returns the activity
 * and the page view, and callHistory and openCall turn each started intent into a built activity,
 * because Robolectric records intents instead of launching them. Every action is followed by
 * settle() so queued work and backend replies finish before the asserts. The asserts read
 * backend.state, toasts, started intents, DownloadManager requests and content resolver inserts.
 */
package ru.sybetra.smarthome.services.skud

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.SignedInApp.fragment
import ru.sybetra.smarthome.SignedInApp.settle
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.dialog.MarketPlaceBannerDialogFragment
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.events.activities.PhotoActivity
import ru.sybetra.smarthome.events.activities.SkudHistoryDetailActivity
import ru.sybetra.smarthome.events.skudHistory.presentation.SkudHistoryActivity
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.services.MainServicesFragment
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** The intercom page of the services tab, signed in from the app's start. */
@RunWith(RobolectricTestRunner::class)
class SkudTest : StandInTest() {

    /**
     * Returns the live history array stored under key 100001; the door tests read index 0 as the
     * newest entry, so each opening is expected to land at the front.
     */
    private fun history() = backend.state.getAsJsonObject("skud").getAsJsonObject("history").getAsJsonArray("100001")

    /** The rows of [rv], laid out at a phone's width and tall enough for all of them. */
    private fun rows(rv: RecyclerView): List<View> {
        // Robolectric lays nothing out by itself, so the list is measured at a fixed 1080 width
        // with an AT_MOST 6000 height; only rows that fit inside that height become children and
        // can be found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * Matches on the title text of the rows laid out by rows(); first throws
     * NoSuchElementException when no card has that title.
     */
    private fun card(rv: RecyclerView, title: String): View =
        rows(rv).first { it.findViewById<TextView>(R.id.title).text.toString() == title }

    /** Signed in from the app's start, the intercom page of the services tab. */
    private fun openIntercomPage(): Pair<MainActivity, View> {
        val activity = SignedInApp.start()
        // The cast throws if the fragment tagged f0 is not the services fragment.
        val services = activity.supportFragmentManager.findFragmentByTag("f0") as MainServicesFragment
        // Page 1 is the intercom page; its fragment is then looked up as f1 in the services
        // fragment's child manager.
        services.goToPage(1)
        // Without settling, the page fragment may not have a view yet, and requireView would
        // throw.
        settle()
        return activity to services.childFragmentManager.findFragmentByTag("f1")!!.requireView()
    }

    /** The call history, opened by the intercom page's events button and turned once: its rows. */
    private fun callHistory(activity: MainActivity, page: View): List<View> {
        // The click only records an intent on the activity's shadow, so the history screen is
        // built from that intent on the next line.
        page.findViewById<View>(R.id.mbEventButton).performClick()
        // recreate() puts the built screen through a configuration change before its rows are
        // read, so the list must survive being rebuilt.
        val historyScreen = Robolectric.buildActivity(SkudHistoryActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().recreate().get()
        settle()
        return rows(historyScreen.findViewById(R.id.rvEvents))
    }

    /**
     * The row starts the detail through the application context, so the intent is read from the
     * application's shadow, not from an activity's.
     */
    private fun openCall(row: View): SkudHistoryDetailActivity {
        row.performClick()
        val detail = Robolectric.buildActivity(SkudHistoryDetailActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        settle()
        return detail
    }

    /** The oldest call's detail, its photo in place: the stand-in serves no photos, so the test hands it in as Glide would. */
    private fun openCallWithPhoto(): SkudHistoryDetailActivity {
        val (activity, page) = openIntercomPage()
        val detail = openCall(callHistory(activity, page).last())
        val photo = detail.findViewById<ImageView>(R.id.imageView)
        // Clearing the view cancels any Glide request still pending for it, so a late load cannot
        // replace the bitmap set next.
        Glide.with(detail).clear(photo)
        photo.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        // Invokes the detail's Glide ready callback directly with a remote source and
        // first-resource true, which is how the screen learns the photo is shown.
        detail.onResourceReady(photo.drawable, "https://api.example/media/history/h-1.jpg", null, DataSource.REMOTE, true)
        settle()
        return detail
    }

    @Test
    fun callPhotoIsSharedOnceTheDeclaredPermissionIsGranted() {
        val detail = openCallWithPhoto()
        // The permission is granted before the press, so the share goes straight to the chooser
        // with no permission prompt in between.
        SignedInApp.grant(Manifest.permission.READ_MEDIA_IMAGES)
        SignedInApp.press(detail.findViewById(R.id.i_share))
        settle()
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT; its stream Uri must carry the
        // app's content provider authority.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("ru.freedom.smarthome.provider", share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority)
    }

    @Test
    fun callPhotoOpensFullScreenAndATapHidesItsToolbar() {
        val detail = openCallWithPhoto()
        SignedInApp.press(detail.findViewById(R.id.imageView))
        val photo = Robolectric.buildActivity(PhotoActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        settle()
        val appBar = photo.findViewById<View>(R.id.appbar)
        assertEquals("Event screenshot", photo.findViewById<Toolbar>(R.id.toolbar).title)
        SignedInApp.press(photo.findViewById(R.id.photoView))
        // Advancing the looper by one second lets the toolbar's hide animation run to its end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // When hidden, the app bar is shifted up by the toolbar's bottom; a bottom of 56 gives a
        // translationY of -56.
        assertEquals(-photo.findViewById<View>(R.id.toolbar).bottom.toFloat(), appBar.translationY)
        // Guards against a toolbar bottom of 0, which would let the previous assert pass with
        // nothing hidden.
        assertTrue(appBar.translationY < 0)
    }

    @Test
    fun opensOwnAndSharedDoorsAndShowsTheCallHistory() {
        val phoneZone = TimeZone.getDefault()
        // Forcing UTC makes the shown times the same on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC")) // the calls are in Europe/Moscow
        // The finally block restores the machine's zone even when an assert fails, so later tests
        // in the JVM are not affected.
        try { openDoorsAndCallHistory() } finally { TimeZone.setDefault(phoneZone) }
    }

    private fun openDoorsAndCallHistory() {
        val (activity, page) = openIntercomPage()
        val rv = page.findViewById<RecyclerView>(R.id.rvSkudBigItems)
        // The page is expected to hold three intercom cards.
        assertEquals(3, rv.adapter!!.itemCount)

        card(rv, "ул. Лесная, 3, подъезд 2").findViewById<View>(R.id.openBtn).performClick()
        settle()
        // Each opening prepends a history entry carrying that door's skud_id, so index 0 holds the
        // door opened last.
        assertEquals(103, history()[0].asJsonObject["skud_id"].asInt)
        assertEquals("Opened", ShadowToast.getTextOfLatestToast())
        card(rv, "ул. Садовая, 12, калитка").findViewById<View>(R.id.openBtn).performClick()
        settle()
        assertEquals(102, history()[0].asJsonObject["skud_id"].asInt)

        val calls = callHistory(activity, page)
        // Rows come newest first: the two doors just opened, in reverse order, then the older
        // call.
        assertEquals(listOf("ул. Садовая, 12, калитка", "ул. Лесная, 3, подъезд 2", "ул. Садовая, 12, подъезд 1"),
            calls.map { it.findViewById<TextView>(android.R.id.text1).text.toString() })
        // The last row is the oldest call, the one whose media the later steps fetch.
        val detail = openCall(calls.last())
        assertEquals("ул. Садовая, 12, подъезд 1", detail.findViewById<TextView>(R.id.tv_adress_device).text.toString())
        assertEquals("11.12.2025 12:00", detail.findViewById<TextView>(R.id.tv_time_device).text.toString())
        // The list row must format the time the same way as the detail screen.
        assertEquals("11.12.2025 12:00", calls.last().findViewById<TextView>(android.R.id.text2).text.toString())

        // The call's video is downloaded, and its photo, once shown, saved to the gallery.
        SignedInApp.press(detail.findViewById(R.id.ll_download_video))
        val downloads = shadowOf(detail.getSystemService(DownloadManager::class.java))
        assertEquals("https://api.example/media/history/h-1.mp4",
            shadowOf(downloads.getRequest(downloads.requestCount - 1L)).uri.toString()) // the first id is 0
        // A bitmap is put in place first, so saving the preview has an image to write.
        detail.findViewById<ImageView>(R.id.imageView).setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        SignedInApp.press(detail.findViewById(R.id.ll_download_preview))
        // The gallery insert is expected to use the photo's file name with an image_ prefix as its
        // display name.
        assertEquals("image_h-1.jpg", shadowOf(detail.contentResolver).insertStatements.last()
            .contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
    }

    /** An intercom records keys, so the backend's key banner shows; its button lists the stores, a store opens. */
    @Test
    fun keyBannerOffersTheStores() {
        val (activity, page) = openIntercomPage()
        // The banner depends on a separate backend answer, so the test waits until it is shown
        // instead of settling once.
        SignedInApp.settleUntil { page.findViewById<View>(R.id.cvPromoBannerBuyKey).isShown }
        assertEquals("Купите дополнительный ключ", page.findViewById<TextView>(R.id.tvPromoTitle).text.toString())
        page.findViewById<View>(R.id.btnBuyKeys).performClick()
        settle()
        val stores = activity.fragment<MarketPlaceBannerDialogFragment>().requireView()
        // Choosing the delivery option must start an intent whose data is the store's address.
        SignedInApp.click(stores, "С доставкой")
        assertEquals("https://api.example/keys/delivery/", shadowOf(activity).nextStartedActivity.dataString)
    }
}

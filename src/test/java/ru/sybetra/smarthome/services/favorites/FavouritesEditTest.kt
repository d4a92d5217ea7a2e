/*
 * Drives the favourites dashboard through its edit menu and a drag gesture, then checks what was
 * saved. The intercom favourites are read from backend.state under account 100001, and the
 * category order from the active user's favSort. pickIntercom walks the menu, the category dialog,
 * the selection list and the confirm dialog in that order, settling after each click so the next
 * view exists. laidOut gives a RecyclerView a real size, so its rows are bound and can be found.
 */
package ru.sybetra.smarthome.services.favorites

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.SignedInApp.fragment
import ru.sybetra.smarthome.SignedInApp.settle
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteItemSelectionFragment
import java.util.concurrent.TimeUnit

/** Editing the favourites dashboard, signed in from the app's start: add and remove, reorder. */
@RunWith(RobolectricTestRunner::class)
class FavouritesEditTest : StandInTest() {

    /**
     * Ids of account 100001's favourite intercoms, in stored order, as backend.state holds them
     * after the app's saves.
     */
    private fun favourites() = backend.state.getAsJsonObject("skud").getAsJsonObject("favorites")
        .getAsJsonArray("100001").map { it.asInt }

    /** Picks the intercom [address] through the edit menu and confirms. */
    private fun pickIntercom(activity: MainActivity, adding: Boolean, address: String) {
        activity.findViewById<View>(R.id.menuBtn).performClick()
        settle()
        activity.findViewById<View>(if (adding) R.id.addBtn else R.id.delBtn).performClick()
        settle()
        // The category dialog opened by the add or delete button is the latest dialog; its decor
        // view is searched for the category text.
        SignedInApp.click(ShadowDialog.getLatestDialog().window!!.decorView, "Intercom")
        val selection = activity.fragment<FavouriteItemSelectionFragment>()
        // More than one row must be present before the address is clicked, or its row may not be
        // bound yet.
        SignedInApp.settleUntil { selection.binding.rvItems.adapter!!.itemCount > 1 }
        SignedInApp.click(laidOut(selection.binding.rvItems), address)
        selection.binding.mbActionButton.performClick()
        settle()
        // The OK belongs to the confirm dialog that the action button opens; the favourites are
        // checked only after this last step.
        SignedInApp.click(ShadowDialog.getLatestDialog().window!!.decorView, "OK")
    }

    /** The list laid out at a phone's width and tall enough for all its rows. */
    private fun laidOut(rv: RecyclerView): RecyclerView {
        // A RecyclerView only binds rows for the space it has, so 1080 wide and up to 6000 tall
        // lets every row be laid out, clicked and found by position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return rv
    }

    private fun dashboard(): MainActivity {
        val activity = SignedInApp.start()
        // Elvis binds tighter than >, so a missing list or adapter counts as 0 and the wait goes
        // on until more than one row is present.
        SignedInApp.settleUntil { activity.findViewById<RecyclerView>(R.id.parentRV)?.adapter?.itemCount ?: 0 > 1 }
        return activity
    }

    @Test
    fun intercomIsAddedToAndRemovedFromTheFavourites() {
        val activity = dashboard()
        pickIntercom(activity, true, "ул. Садовая, 12, калитка")
        assertEquals(listOf(101, 102), favourites())
        pickIntercom(activity, false, "ул. Садовая, 12, подъезд 1")
        assertEquals(listOf(102), favourites())
    }

    @Test
    fun draggedCategoryOrderIsSaved() {
        val rv = laidOut(dashboard().findViewById(R.id.parentRV))
        dragFirstCategoryBelowSecond(rv)
        // favSort holds category keys; promo_button is removed before taking two, so only the two
        // dragged categories are compared.
        assertEquals(listOf("cctv", "skud"), UserManager.get()!!.activeUser.favSort.minus("promo_button").take(2))
        // Dragged back: an order that is not alphabetical is kept as the user left it.
        dragFirstCategoryBelowSecond(rv)
        assertEquals(listOf("skud", "cctv"), UserManager.get()!!.activeUser.favSort.minus("promo_button").take(2))
    }

    private fun dragFirstCategoryBelowSecond(rv: RecyclerView) {
        laidOut(rv)
        // The partner offers row comes first; the categories follow it.
        val first = rv.findViewHolderForAdapterPosition(1)!!.itemView
        val second = rv.findViewHolderForAdapterPosition(2)!!.itemView
        // Touches go down the middle of the row, 10 px below its top edge.
        val x = first.width / 2f
        val time = SystemClock.uptimeMillis()
        // All later events reuse this down time, so the helper sees them as one gesture.
        rv.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, first.top + 10f, 0))
        // The long press that picks the row up, as the helper's gesture detector reports it.
        val helper = (0 until rv.itemDecorationCount).map { rv.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        helper.startDrag(rv.getChildViewHolder(first))
        // Moves in steps: just past the start, into the second row's top, near its bottom, then
        // below it, so the held row crosses the second row and the two swap.
        for (y in listOf(first.top + 60f, second.top + 10f, second.bottom - 10f, second.bottom + 10f)) {
            // Laid out again before each move, so rows shifted by a swap report their current
            // positions.
            laidOut(rv)
            rv.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
            // Advancing the main looper by 100 ms lets posted work run between moves.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, second.bottom + 10f, 0))
        // A full second lets the drop finish before the caller reads favSort.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}

/*
 * Opens the access page's cameras and barriers tab, picks a barrier, creates a temporary key
 * through the hours sheet, then checks both the backend's stored link and the new row of the key
 * list. Each step waits through until on a list size (3 barriers, then 3 and 4 key rows), so a
 * slow background answer delays the test rather than failing it. The created key is read as the
 * last entry of the backend state's barrier_links, so the check relies on new links being appended
 * there.
 */
package ru.sybetra.smarthome.access

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.access.barriers.fragments.AccessBarrierFragment
import ru.sybetra.smarthome.access.cameras.ucamsSharing.fragments.CamerasAndBarriersListFragment

/** Access page, cameras and barriers tab: a barrier's temporary key is created and listed. */
@RunWith(RobolectricTestRunner::class)
class BarrierTemporaryKeysTest : AccessTest() {

    @Test
    fun temporaryKeyIsCreatedForTheChosenHoursAndListed() {
        openAccessPage()
        ((fragment<AccessMainFragment>().requireView() as ViewGroup).getChildAt(0) as TabLayout).getTabAt(1)!!.select()
        val barriers = fragment<CamerasAndBarriersListFragment>().requireView().findViewById<RecyclerView>(R.id.rvBarriers)
        // The click below looks for the text among laid-out rows, so it waits until all three
        // barriers are bound.
        until { items(barriers).takeIf { it.size == 3 } }
        SignedInApp.click(barriers, "Шлагбаум двора")
        val keys = fragment<AccessBarrierFragment>().requireView() as RecyclerView
        until { items(keys).takeIf { it.size == 3 } } // title, the seeded key, the new key tile
        items(keys).last().findViewById<View>(R.id.cl_container).performClick()
        settle()
        val sheet = ShadowDialog.getLatestDialog()
        items(sheet.findViewById(R.id.rvHours))[2].performClick() // 6 hours
        sheet.findViewById<MaterialButton>(R.id.mbCreate).performClick()
        // After creating, the list grows from 3 to 4 rows, and the new key sits at index 2,
        // between the seeded key and the tile.
        val rows = until { items(keys).takeIf { it.size == 4 } }
        val created = backend.state.getAsJsonObject("cams").getAsJsonArray("barrier_links").last().asJsonObject
        // Duration.toHours truncates, so a start of 10:00 and an end of 16:00 give 6.
        // LocalDateTime.parse takes ISO local date-times with no offset, so both strings must have
        // that form.
        val hours = Duration.between(
            LocalDateTime.parse(created.get("start_date").asString),
            LocalDateTime.parse(created.get("end_date").asString)
        ).toHours()
        assertEquals(6L, hours)
        assertTrue(created.get("title").asString in SignedInApp.texts(rows[2]))
    }
}

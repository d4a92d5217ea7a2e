package ru.sybetra.smarthome.access

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.fragments.IntercomListFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomSharingKeysFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.dialog.ShareTemporaryAccessFragment

/** Key sharing of a contract: a temporary key to the owned intercom is made for the hours chosen. */
@RunWith(RobolectricTestRunner::class)
class IntercomSharingTemporaryKeyTest : AccessTest() {

    @Test
    fun temporaryKeyIsCreatedFromKeySharing() {
        openAccessPage()
        val overview = fragment<IntercomListFragment>().requireView()
        val contracts = overview.findViewById<RecyclerView>(R.id.rvSkud)
        // The user's own intercoms are listed, and owning one offers to create a temporary key. The
        // offer is worked out when the keys arrive, so a pull to refresh after the intercoms came
        // makes it certain.
        until { SkudManager.get().withSkud().getSkuds().takeIf { it.isNotEmpty() } }
        settle()
        fragment<IntercomListFragment>().onRefresh()
        until { overview.findViewById<View>(R.id.mbAddTemporaryAccess).takeIf { it.isShown } }
        assertTrue(contracts.isShown)
        until { items(contracts).firstOrNull() }.findViewById<View>(R.id.llIntercomRoot).performClick()
        fragment<IntercomSharingKeysFragment>().requireView().findViewById<View>(R.id.mbShareAccess).performClick()
        settle()
        clickInDialog(activity.getString(R.string.temporary_key))
        val sheet = fragment<ShareTemporaryAccessFragment>().requireView()
        items(sheet.findViewById(R.id.rvHours))[1].performClick() // 3 hours
        val create = sheet.findViewById<MaterialButton>(R.id.mbCreate)
        until { create.takeIf { it.isEnabled } }.performClick()
        val key = until {
            backend.state.getAsJsonObject("skud").getAsJsonObject("temporary_keys")
                .getAsJsonArray("100001")?.lastOrNull()?.asJsonObject
        }
        assertEquals(101, key.get("skud_id").asInt)
        val hours = Duration.between(Instant.now(), Instant.parse(key.get("time_end").asString)).toMinutes()
        assertEquals(180.0, hours.toDouble(), 2.0)
    }
}

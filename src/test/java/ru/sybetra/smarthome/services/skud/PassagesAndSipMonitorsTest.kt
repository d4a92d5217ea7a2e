/*
 * Covers two screens reached from the intercom page of the services pager. The passages list is
 * reached through the call history and its address menu. The SIP monitor accounts are reached
 * through the intercom card's camera player. Each test takes the Intent the previous screen
 * started and builds the next activity from it. Both final screens are Compose, so nodes, texts
 * and click work on their semantics trees rather than on Views.
 */
package ru.sybetra.smarthome.services.skud

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.SignedInApp.fragment
import ru.sybetra.smarthome.SignedInApp.settle
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.events.passages.presentation.PassageHistoryActivity
import ru.sybetra.smarthome.events.skudHistory.presentation.SkudHistoryActivity
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.player.PlayerLiveFragment
import ru.sybetra.smarthome.player.connection_sip_monitors.ConnectionSipMonitorsActivity
import ru.sybetra.smarthome.services.MainServicesFragment
import ru.sybetra.ucamsmodule.UcamsManager

/** Passages by key, opened from the call history; the SIP monitor accounts of a house, opened from its intercom's camera. */
@RunWith(RobolectricTestRunner::class)
class PassagesAndSipMonitorsTest : StandInTest() {

    /**
     * The key names appear both as the filter chips at the top and in each passage row.
     */
    private val names = listOf("Ключ Анны", "Брелок")

    @Test
    fun passagesAreListedByDayAndFilteredByOneKey() {
        val main = SignedInApp.start()
        intercomPage(main).findViewById<View>(R.id.mbEventButton).performClick()
        val history = Robolectric.buildActivity(SkudHistoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settle()
        // Item id 0 of the toolbar menu opens the address choice dialog.
        history.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(0, 0)
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The index of entrance 1 is found by matching the adapter's items, so it does not depend
        // on the list's order.
        val row = (0 until list.count).first { list.adapter.getItem(it) == "ул. Садовая, 12, подъезд 1" }
        list.performItemClick(null, row, 0)
        val passages = Robolectric.buildActivity(PassageHistoryActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
        SignedInApp.settleUntil { rows(passages).size > 2 }
        // Only texts equal to a key name are kept: three passages, by Брелок, Ключ Анны and
        // Брелок, in this order.
        assertEquals(listOf("Брелок", "Ключ Анны", "Брелок"), rows(passages).filter { it in names })
        // Exactly one text has the form of a day header, two digits, a space and a word, so all
        // three passages fall under one day.
        assertEquals(1, rows(passages).count { it.matches(Regex("\\d{2} \\p{L}+")) })

        // Tapping a key chip filters the list to that key's passages.
        click(passages, "Ключ Анны")
        SignedInApp.settleUntil { rows(passages).count { it in names } == 1 }
        assertEquals(listOf("Ключ Анны"), rows(passages).filter { it in names })
    }

    @Test
    fun sipMonitorsOfTheIntercomsHouseAreListedCreatedAndDeleted() {
        val main = SignedInApp.start()
        val rv = intercomPage(main).findViewById<RecyclerView>(R.id.rvSkudBigItems)
        // Measured and laid out at a phone's width so that every card is bound and can be found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        val card = (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title).text.toString() == "ул. Садовая, 12, подъезд 1" }
        // the card's preview loads the intercom's camera; a camera that fails to load disables the card
        SignedInApp.settleUntil { UcamsManager.get().withCameras().getCameraByNumber("cam-entrance-1") != null }
        card.findViewById<View>(R.id.shimmer_view_container).performClick()
        val player = Robolectric.buildActivity(PlayerActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        settle()
        val live = player.fragment<PlayerLiveFragment>()
        SignedInApp.chooseCameraOption(live, R.id.mbConnectSipMonitor)
        val sip = Robolectric.buildActivity(ConnectionSipMonitorsActivity::class.java, shadowOf(player).nextStartedActivity).setup().get()
        // The 100001 logins shown on screen, read again on each call.
        val logins = { texts(sip).filter { it.startsWith("100001-") } }
        SignedInApp.settleUntil { logins().isNotEmpty() }
        assertEquals(listOf("100001-904", "100001-905"), logins())

        // The 100001 logins held in backend.state, read again on each call.
        val stored = { backend.state.getAsJsonObject("skud").getAsJsonObject("sip_monitors").getAsJsonArray("100001").map { it.asJsonObject["login"].asString } }
        click(sip, sip.getString(R.string.sip_monitor_create))
        SignedInApp.settleUntil { logins().size > 2 }
        // The created login is not known in advance, so it is taken as the last one stored.
        val created = stored().last()
        assertEquals(listOf("100001-904", "100001-905", created), logins())

        // The first Delete on screen belongs to the first login listed, 100001-904.
        click(sip, sip.getString(R.string.delete))
        SignedInApp.settleUntil { logins().size < 3 }
        assertEquals(listOf("100001-905", created), logins())
        // The store also holds 100001-901, which the screen does not list; after 904 is deleted,
        // 901, 905 and the new login remain.
        assertEquals(listOf("100001-901", "100001-905", created), stored())
        settle() // Compose's dispatch still queued would be dropped at the test's end and stall the next test's screens
    }

    private fun intercomPage(main: Activity): View {
        // Fragments are found by tag: f0 is the services fragment in the activity, and f1 is its
        // page 1, the intercom page.
        val services = (main as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("f0") as MainServicesFragment
        services.goToPage(1)
        settle()
        return services.childFragmentManager.findFragmentByTag("f1")!!.requireView()
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        activity.window.decorView.run {
            // A fixed 1080 by 1920 size gives the Compose roots room to lay out before their
            // semantics are read.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        // Collects every Compose root in the view tree, depth first.
        fun roots(view: View): List<RootForTest> = (if (view is RootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        // Flattens a semantics tree with each parent before its children, so texts come in tree
        // order.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // content that changed without changing the root's size is laid out on the next draw, so here
        return roots(activity.window.decorView).flatMap { it.measureAndLayoutForTest(); all(it.semanticsOwner.rootSemanticsNode) }
    }

    /**
     * Every Text value of every node, in tree order; nodes without text add nothing.
     */
    private fun texts(activity: Activity) = nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** The texts below the title and the key chips. */
    private fun rows(activity: Activity) = texts(activity).drop(1 + names.size)

    private fun click(activity: Activity, text: String) {
        // Clicks the first node whose text matches exactly by invoking its OnClick action, then
        // settles so the result is shown.
        nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }
}

package ru.sybetra.smarthome.services.skud

import android.app.Activity
import android.view.View
import android.view.ViewGroup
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.SignedInApp.settle
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.events.passages.presentation.PassageHistoryActivity
import ru.sybetra.smarthome.events.skudHistory.presentation.SkudHistoryActivity
import ru.sybetra.smarthome.services.MainServicesFragment

/** Passages by key, opened from the call history. */
@RunWith(RobolectricTestRunner::class)
class PassagesAndSipMonitorsTest : StandInTest() {

    private val names = listOf("Ключ Анны", "Брелок")

    @Test
    fun passagesAreListedByDayAndFilteredByOneKey() {
        val main = SignedInApp.start()
        intercomPage(main).findViewById<View>(R.id.mbEventButton).performClick()
        val history = Robolectric.buildActivity(SkudHistoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settle()
        history.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(0, 0)
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val row = (0 until list.count).first { list.adapter.getItem(it) == "ул. Садовая, 12, подъезд 1" }
        list.performItemClick(null, row, 0)
        val passages = Robolectric.buildActivity(PassageHistoryActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
        SignedInApp.settleUntil { rows(passages).size > 2 }
        assertEquals(listOf("Брелок", "Ключ Анны", "Брелок"), rows(passages).filter { it in names })
        assertEquals(1, rows(passages).count { it.matches(Regex("\\d{2} \\p{L}+")) })

        click(passages, "Ключ Анны")
        SignedInApp.settleUntil { rows(passages).count { it in names } == 1 }
        assertEquals(listOf("Ключ Анны"), rows(passages).filter { it in names })
    }

    private fun intercomPage(main: Activity): View {
        val services = (main as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("f0") as MainServicesFragment
        services.goToPage(1)
        settle()
        return services.childFragmentManager.findFragmentByTag("f1")!!.requireView()
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        activity.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        fun roots(view: View): List<RootForTest> = (if (view is RootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots(activity.window.decorView).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    private fun texts(activity: Activity) = nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** The texts below the title and the key chips. */
    private fun rows(activity: Activity) = texts(activity).drop(1 + names.size)

    private fun click(activity: Activity, text: String) {
        nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }
}

package ru.sybetra.smarthome.access

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.views.BottomSheetLayout

/** Walks the access page of the app signed in from its start ([SignedInApp]). */
abstract class AccessTest : StandInTest() {

    protected lateinit var activity: MainActivity

    /** Signs in from the start and opens the access page of the bottom bar. */
    protected fun openAccessPage() {
        activity = SignedInApp.start()
        activity.findViewById<View>(R.id.access).performClick()
        settle()
    }

    /** Runs the main looper, its clock going on, while background answers arrive. */
    protected fun settle(rounds: Int = 10) =
        repeat(rounds) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(25) }

    protected fun <T> until(check: () -> T?): T {
        repeat(200) { check()?.let { return it }; settle(1) }
        throw AssertionError("never came")
    }

    /** The resumed fragment of type [T] anywhere in the activity. */
    protected inline fun <reified T : Fragment> fragment(): T = until { find(activity.supportFragmentManager, T::class.java) }

    protected fun <T : Fragment> find(manager: FragmentManager, type: Class<T>): T? =
        manager.fragments.firstNotNullOfOrNull { f ->
            if (type.isInstance(f) && f.isResumed) type.cast(f) else find(f.childFragmentManager, type)
        }

    /** The item views of [list], laid out. */
    protected fun items(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Presses the row [id] of the bottom sheet shown, as a finger does ([SignedInApp.press]), then
     * lets the sheet close: a screen that opens one sheet at a time ignores taps until it has.
     */
    protected fun pressInSheet(id: Int) {
        SignedInApp.press(until { find(activity.supportFragmentManager, BottomSheetLayout::class.java)?.view?.findViewById(id) })
        settle()
    }

    /** Taps the row showing [text] in the dialog shown last. */
    protected fun clickInDialog(text: String) {
        SignedInApp.click(until { ShadowDialog.getLatestDialog()?.window?.decorView }, text)
        settle()
    }
}

/*
 * Types a four-digit code into ConfirmationView inside a bare activity and checks that the
 * callback receives it. It then checks that the wrong-code display returns all four fields to
 * empty and enabled, with focus on the first. The main looper is paused, so pause() runs the
 * view's delayed steps by advancing its clock.
 */
package ru.sybetra.system.customView

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.system.R
import java.time.Duration

/** The four-digit code entry. */
@RunWith(RobolectricTestRunner::class)
class ConfirmationViewTest : StandInTest() {

    @Test
    fun typedCodeGoesToTheCallbackAndAWrongOneIsCleared() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ConfirmationView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(view)
        var code: String? = null
        view.checkCodeCallback = { code = it }

        "1234".forEach { (view.findFocus() as EditText).append(it.toString()) }
        pause(ConfirmationView.MIDDLE_PAUSE)
        assertEquals("1234", code)

        view.showWrongAndGoToDefault()
        pause(ConfirmationView.LONG_PAUSE)
        val fields = listOf(R.id.etFirstNumber, R.id.etSecondNumber, R.id.etThirdNumber, R.id.etLastNumber)
            .map { view.findViewById<EditText>(it) }
        assertEquals(listOf("", "", "", ""), fields.map { it.text.toString() })
        assertTrue(fields.all { it.isEnabled })
        assertSame(fields[0], view.findFocus())
    }

    private fun pause(millis: Long) {
        // idle() runs what is already due. idleFor then moves the paused clock forward by millis,
        // so anything posted with a delay up to that long runs too.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }
}

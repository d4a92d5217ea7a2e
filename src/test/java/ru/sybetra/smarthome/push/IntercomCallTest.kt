/*
 * Plays an intercom call that comes from a "sip" push. ring signs in, hands FCMService a push
 * carrying the SIP credentials, has the linphone core report an incoming call, and then builds
 * CallActivity from the intent the app started. answer goes through ring, clicks the view
 * described as "Answer" and takes the SingleCallFragment that the nav host shows. The tests then
 * press the call screen's buttons and check the backend's skud history, the core's audio state,
 * the call state and whether the activity finishes.
 */
package ru.sybetra.smarthome.push

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.LinphoneApplication
import org.linphone.activities.voip.CallActivity
import org.linphone.activities.voip.fragments.SingleCallFragment
import org.linphone.core.AudioDevice
import org.linphone.core.Call
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sybetra.skudmodule.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.SignedInApp.settle
import ru.sybetra.smarthome.StandInTest

/** An intercom call from its "sip" push: the call screen names the intercom; answered, the door opened and hung up, or declined. */
@RunWith(RobolectricTestRunner::class)
class IntercomCallTest : StandInTest() {

    private fun ring(): Pair<CallActivity, Call> {
        SignedInApp.signIn()
        // The push carries the contract, the intercom id and the SIP account; the reason "sip"
        // marks it as a call.
        val data = Bundle().apply {
            putString("reason", "sip")
            putString("contract", "100001")
            putString("skud_id", "101")
            putString("sip_login", "100001-101")
            putString("sip_password", "sip-secret")
            putString("sip_domain", "sip.example")
        }
        // RemoteMessage is built straight from the Bundle, as Firebase would hand it to the
        // service.
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(RemoteMessage(data))
        settle()
        // The first settle lets the push register the SIP account; the second lets the incoming
        // call start the call screen.
        val call = LinphoneApplication.coreContext.core.incomingCall()
        settle()
        // Robolectric records the started activity but doesn't create it, so CallActivity is built
        // from that intent.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(CallActivity::class.java, intent).setup().get()
        settle()
        return activity to call
    }

    /** Rings and answers: the call screen, the call and the answered call's fragment. */
    private fun answer(): Triple<CallActivity, Call, SingleCallFragment> {
        val (activity, call) = ring()
        findAnswer(activity.window.decorView).performClick()
        settle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The cast throws if the nav host shows anything other than the answered call's fragment.
        return Triple(activity, call, host.childFragmentManager.primaryNavigationFragment as SingleCallFragment)
    }

    @Test
    fun answeredCallOpensTheDoorAndHangsUp() {
        val (activity, call, single) = answer()
        // The caller is shown by the intercom's address, not by the SIP login from the push.
        assertEquals("ул. Садовая, 12, подъезд 1", single.requireView().findViewById<TextView>(R.id.remoteName).text.toString())
        single.requireView().findViewById<View>(R.id.open).performClick()
        settle()
        // Opening the door shows up as an "open" event in contract 100001's skud history, read at
        // its first entry.
        val history = backend.state.getAsJsonObject("skud").getAsJsonObject("history").getAsJsonArray("100001")
        assertEquals("open", history[0].asJsonObject["event"].asString)
        single.requireView().findViewById<View>(R.id.hangup).performClick()
        settle()
        // Hanging up releases the call and finishes the call screen.
        assertEquals(Call.State.Released, call.state)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun answeredCallMutesTheMicrophoneAndPlaysOnTheChosenOutput() {
        val (_, call, single) = answer()
        val screen = single.requireView()
        val core = LinphoneApplication.coreContext.core
        val microphone = screen.findViewById<View>(R.id.microphone)
        val speaker = screen.findViewById<View>(R.id.speaker)
        // An answered call starts on the speaker, with the speaker button selected.
        assertEquals(AudioDevice.Type.Speaker, core.outputAudioDevice.type)
        assertTrue(speaker.isSelected)

        SignedInApp.press(microphone)
        settle()
        // A muted microphone shows as a selected button.
        assertFalse(core.isMicEnabled)
        assertTrue(microphone.isSelected)
        SignedInApp.press(screen.findViewById(R.id.audio_routes))
        settle()
        // Choosing the earpiece from the routes menu deselects the speaker button and closes the
        // menu.
        SignedInApp.click(screen, "Earpiece")
        assertEquals(AudioDevice.Type.Earpiece, core.outputAudioDevice.type)
        assertFalse(speaker.isSelected)
        assertNull("the routes menu closes", SignedInApp.findText(screen, "Earpiece"))
        // Pressing the speaker button moves the output back, and a second press on the microphone
        // unmutes it.
        SignedInApp.press(speaker)
        settle()
        assertEquals(AudioDevice.Type.Speaker, core.outputAudioDevice.type)
        SignedInApp.press(microphone)
        settle()
        assertTrue(core.isMicEnabled)
        SignedInApp.press(screen.findViewById(R.id.hangup))
        settle()
        assertEquals(Call.State.Released, call.state)
    }

    @Test
    fun declinedCallClosesTheCallScreen() {
        val (activity, call) = ring()
        // Before answering, the caller name sits in the activity's own layout, not in a fragment.
        assertEquals("ул. Садовая, 12, подъезд 1", activity.findViewById<TextView>(R.id.callerName).text.toString())
        activity.findViewById<View>(R.id.hangup).performClick()
        settle()
        assertEquals(Call.State.Released, call.state)
        assertTrue(activity.isFinishing)
    }

    private fun findAnswer(root: View): View {
        val found = ArrayList<View>()
        // Matches by content description, not by visible text.
        root.findViewsWithText(found, "Answer", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        // single throws unless exactly one view matches.
        return found.single()
    }
}

package ru.sybetra.smarthome.push

import android.os.Bundle
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.LinphoneApplication
import org.linphone.activities.voip.CallActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sybetra.skudmodule.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.SignedInApp.settle
import ru.sybetra.smarthome.StandInTest

/** An intercom call: its "sip" push registers the account, the SIP server rings, the call screen opens. */
@RunWith(RobolectricTestRunner::class)
class IntercomCallTest : StandInTest() {

    @Test
    fun incomingCallScreenShowsTheCallingIntercom() {
        SignedInApp.signIn()
        val data = Bundle().apply {
            putString("reason", "sip")
            putString("contract", "100001")
            putString("skud_id", "101")
            putString("sip_login", "100001-101")
            putString("sip_password", "sip-secret")
            putString("sip_domain", "sip.example")
        }
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(RemoteMessage(data))
        settle()
        LinphoneApplication.coreContext.core.incomingCall()
        settle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val call = Robolectric.buildActivity(CallActivity::class.java, intent).setup().get()
        settle()
        assertEquals("ул. Садовая, 12, подъезд 1", call.findViewById<TextView>(R.id.callerName).text.toString())
    }
}

/*
 * Checks where each push reason leads by handing FCMService a push built as Firebase builds it.
 * push sends the data, settles, and picks the posted notification by its title; deepLink reads the
 * navigation destination from that notification's content intent. The perimeter push is checked
 * through the activity stack its pending intent saves, because it opens a player and not a
 * navigation screen.
 */
package ru.sybetra.smarthome.push

import android.app.Notification
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.player.PlayerActivity

/** The push reasons that lead into a screen of the app, each handed to FCMService as Firebase hands it. */
@RunWith(RobolectricTestRunner::class)
class PushReasonsTest : StandInTest() {

    /**
     * Created once per test instance and reused for every push in the test.
     */
    private val service by lazy { Robolectric.buildService(FCMService::class.java).create().get() }

    /** The notification that the push of [reason] titled [title] posted. */
    private fun push(reason: String, title: String, vararg more: Pair<String, String>): Notification {
        // The title and reason vary; the body is fixed, and extra pairs such as "id" are spread
        // into the same data bundle.
        service.onMessageReceived(RemoteMessage(bundleOf("reason" to reason, "title" to title, "body" to "…", *more)))
        SignedInApp.settle()
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // The last notification with this title is taken, so an earlier one with the same title
        // doesn't count.
        return shadowOf(manager).allNotifications.last { it.extras.getString(NotificationCompat.EXTRA_TITLE) == title }
    }

    private fun Notification.deepLink() =
        shadowOf(contentIntent).savedIntent.getIntArrayExtra(NavController.KEY_DEEP_LINK_IDS)!!.last()

    @Test
    fun eachReasonOpensItsScreen() {
        SignedInApp.signIn()
        assertEquals(R.id.notificationFragment, push("info", "Новости").deepLink())
        assertEquals(R.id.invoicesListFragment, push("invoice", "Счёт").deepLink())
        assertEquals(R.id.deviceDetailsFragment, push("telemetry_sensor", "Протечка", "id" to "7").deepLink())
        val perimeter = push("perimeter_security", "Периметр", "camera_number" to "cam-entrance-1", "time" to "1765443600")
        // The perimeter notification's pending intent starts several activities; the last one
        // saved is the player.
        val player = shadowOf(perimeter.contentIntent).savedIntents.last()
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
    }
}

/*
 * Hands FCMService one skud_access push for a signed-in user and checks that the
 * NotificationManager holds a notification with the push's title.
 */
package ru.sybetra.smarthome.push

import android.app.NotificationManager
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.StandInTest

/** A push handed to FCMService as Firebase hands it, for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class PushTest : StandInTest() {

    @Test
    fun doorAccessPushPostsANotification() {
        SignedInApp.signIn()
        val data = Bundle().apply {
            putString("reason", "skud_access")
            putString("title", "Домофон")
            putString("body", "Дверь открыта")
        }
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(RemoteMessage(data))
        SignedInApp.settle()
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).allNotifications.map { it.extras.getString(NotificationCompat.EXTRA_TITLE) }
        // Filtering by title ignores other notifications posted during sign-in, but exactly one
        // with this title must be present.
        assertEquals(listOf("Домофон"), posted.filter { it == "Домофон" })
    }
}

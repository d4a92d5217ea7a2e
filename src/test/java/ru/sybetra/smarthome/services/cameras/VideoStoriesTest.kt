/*
 * Checks the video-watch strip on the main screen. Each test sets the first provider's
 * mobileContent to VIDEO_WATCH in backend.state before the app starts, then turns on the video
 * dozor setting. It then waits for the DozorView to fill before checking what it shows. The first
 * test expects three stories and a contacts line. The second empties the phone contact, expects
 * the strip to hide, and puts the phone back afterwards.
 */
package ru.sybetra.smarthome.services.cameras

import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.dalmevia.videodozor.DozorView
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.settings.SettingsAdditionalServicesFragment

/** Video-watch stories and contacts on the favourites, for a provider whose content is VIDEO_WATCH. */
@RunWith(RobolectricTestRunner::class)
class VideoStoriesTest : StandInTest() {

    @Test
    fun videoWatchSettingShowsItsStoriesAndContacts() {
        backend.state.getAsJsonObject("auth").getAsJsonArray("providers")[0].asJsonObject
            .addProperty("mobileContent", "VIDEO_WATCH")
        val main = SignedInApp.start()
        UserManager.get()!!.sharedPreferences.edit().putBoolean(SettingsAdditionalServicesFragment.isEnableVideoDozor, true).apply()
        val dozor = main.findViewById<DozorView>(R.id.dozorView)
        // More than three texts means the stories and the contacts line have both arrived;
        // asserting earlier could compare a partial list.
        SignedInApp.settleUntil { SignedInApp.texts(dozor).size > 3 }
        assertTrue(dozor.isShown)
        assertEquals(
            listOf("Двор за сутки", "Подъезд утром", "Камеры со скидкой", "78000000002\ndozor@provider.example\nhttps://video.example/"),
            SignedInApp.texts(dozor),
        )
    }

    @Test
    fun contactsThatDoNotParseHideTheStrip() {
        backend.state.getAsJsonObject("auth").getAsJsonArray("providers")[0].asJsonObject
            .addProperty("mobileContent", "VIDEO_WATCH")
        val contacts = backend.state.getAsJsonObject("content").getAsJsonObject("video_watch").getAsJsonObject("contacts")
        // The phone value is kept so that the finally block can restore it for the tests that run
        // after this one.
        val phone = contacts.remove("phone")
        // An empty array in place of the phone is the contact value the strip cannot parse.
        contacts.add("phone", JsonArray())
        try {
            val main = SignedInApp.start()
            UserManager.get()!!.sharedPreferences.edit().putBoolean(SettingsAdditionalServicesFragment.isEnableVideoDozor, true).apply()
            val dozor = main.findViewById<DozorView>(R.id.dozorView)
            // Waiting for content first keeps the hidden check below from passing on a strip that
            // has simply not loaded yet.
            SignedInApp.settleUntil { SignedInApp.texts(dozor).isNotEmpty() }
            SignedInApp.settleUntil { !dozor.isShown }
            assertFalse(dozor.isShown)
        } finally {
            contacts.add("phone", phone)
        }
    }
}

package ru.sybetra.smarthome.services.favorites

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.StandInTest

/** The favourites dashboard on the services page, signed in from the app's start. */
@RunWith(RobolectricTestRunner::class)
class FavouritesTest : StandInTest() {

    @Test
    fun dashboardShowsTheFavouritesAndOpensAFavouriteDoor() {
        val activity = SignedInApp.start()
        val root = activity.window.decorView
        val texts = SignedInApp.texts(root)
        assertTrue(texts.toString(), texts.containsAll(listOf("Intercom", "Camera")))
        SignedInApp.click(root, "Open")
        val history = backend.state.getAsJsonObject("skud").getAsJsonObject("history").getAsJsonArray("100001")
        assertEquals("open", history[0].asJsonObject["event"].asString)
    }
}

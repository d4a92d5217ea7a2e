package ru.sybetra.smarthome.main

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.SignedInApp.currentFragment
import ru.sybetra.smarthome.StandInTest

/** Signed in from the app's start, the user lands on the main screen with its pages. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : StandInTest() {

    @Test
    fun signInByLoginLandsOnTheMainScreen() {
        val activity = SignedInApp.start()
        assertEquals(MainFragment::class.java, activity.currentFragment()?.javaClass)
    }
}

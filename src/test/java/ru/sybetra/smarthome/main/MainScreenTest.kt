/*
 * Starts the app signed in through SignedInApp.start and checks the main screen: it lands on
 * MainFragment with no dialog, a blocked provider's dialog sends the user to the profile page, a
 * network change shows a VPN warning whose OK opens the VPN settings, and every plain button on
 * the main pages has a text or an icon. The blocking test edits the shared backend state and
 * removes its change in finally, so later tests see the provider unblocked.
 */
package ru.sybetra.smarthome.main

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.SignedInApp.currentFragment
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.services.MainServicesFragment

/** Signed in from the app's start, the user lands on the main screen with its pages. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : StandInTest() {

    @Test
    fun signInByLoginLandsOnTheMainScreen() {
        val activity = SignedInApp.start()
        // The classes are compared exactly, so a subclass of MainFragment would fail this check.
        assertEquals(MainFragment::class.java, activity.currentFragment()?.javaClass)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun blockedProviderSendsTheUserToTheProfile() {
        val provider = backend.state.getAsJsonObject("auth").getAsJsonArray("providers")[0].asJsonObject
        // Marking the first provider as blocked makes opening the access tab show a dialog instead
        // of the page.
        provider.addProperty("blockingType", "debt")
        try {
            val activity = SignedInApp.start()
            activity.findViewById<View>(R.id.access).performClick()
            SignedInApp.settle(5)
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            dialog.findViewById<View>(R.id.tvNavigateProfile).performClick()
            assertFalse(dialog.isShowing)
            // The dialog's profile link must close it and move the pager to page 2.
            assertEquals(2, activity.findViewById<ViewPager2>(R.id.vp).currentItem)
        } finally {
            provider.remove("blockingType")
        }
    }

    @Test
    fun vpnWarningOpensTheVpnSettingsOnce() {
        val activity = SignedInApp.start()
        val connectivity = shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val warning = activity.getString(R.string.vpn_warning)
        assertNull(SignedInApp.findText(activity.window.decorView, warning))

        // Every registered network callback is told that a network became available, as Android
        // does on a change, and the warning should then appear.
        connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(7)) }
        SignedInApp.settle(5)
        assertNotNull(SignedInApp.findText(activity.window.decorView, warning))

        // Pressing OK must start the VPN settings screen and remove the warning.
        SignedInApp.click(activity.window.decorView, activity.getString(R.string.ok))
        assertEquals(Settings.ACTION_VPN_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertNull(SignedInApp.findText(activity.window.decorView, warning))
    }

    @Test
    fun everyButtonOfTheMainPagesSaysWhatItDoes() {
        val activity = SignedInApp.start()
        // ViewPager2's FragmentStateAdapter tags the fragment at position 0 as f0.
        val services = activity.supportFragmentManager.findFragmentByTag("f0") as MainServicesFragment
        val bare = mutableSetOf<String>()
        fun walk(view: View) {
            // A button counts as bare when it is shown, is not a checkbox or switch, has no text
            // and is not a MaterialButton with an icon. Its id's entry name is recorded, or its
            // toString when the id has no resource name.
            if (view is Button && view !is CompoundButton && view.isShown && view.text.isEmpty() &&
                (view as? MaterialButton)?.icon == null) bare += runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("$view")
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        // Pages 0 to 4 are visited in turn, then the access and city tabs, with the whole window
        // walked after each.
        repeat(5) { page -> services.goToPage(page); SignedInApp.settle(); walk(activity.window.decorView) }
        for (item in listOf(R.id.access, R.id.menuItemCity)) {
            activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item
            SignedInApp.settle()
            walk(activity.window.decorView)
        }
        assertEquals(emptySet<String>(), bare)
    }
}

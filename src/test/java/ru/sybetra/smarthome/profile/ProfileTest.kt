/*
 * Opens the profile page of the main screen after sign-in and checks two of its jobs:
 * notifications and logout. openProfile selects the bottom navigation item and settles;
 * profileView then reaches the page's view through the ViewPager2 fragment tag "f" plus the
 * current item, the tag FragmentStateAdapter gives its pages. Each test clicks a button on that
 * view, settles, and then checks the current fragment, the list contents or UserManager's active
 * user.
 */
package ru.sybetra.smarthome.profile

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.SignedInApp.currentFragment
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.profile.notification.presenter.NotificationFragment
import ru.sybetra.smarthome.splash.presenter.SelectAccountFragment

/** The profile page of the main screen, signed in from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : StandInTest() {

    private fun openProfile(): MainActivity {
        val activity = SignedInApp.start()
        // Selecting this item turns the pager to the profile page, which the tests then reach
        // through profileView.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menuItemCity
        SignedInApp.settle()
        return activity
    }

    /**
     * The double bang throws when no page fragment has that tag, for example if the pager hasn't
     * created the page yet.
     */
    private fun MainActivity.profileView(): View =
        supportFragmentManager.findFragmentByTag("f" + findViewById<ViewPager2>(R.id.vp).currentItem)!!.requireView()

    @Test
    fun notificationsOpenWithTheStandInsMessages() {
        val activity = openProfile()
        activity.profileView().findViewById<View>(R.id.lbNotification).performClick()
        SignedInApp.settle()
        assertEquals(NotificationFragment::class.java, activity.currentFragment()?.javaClass)
        val f = activity.currentFragment()!!
        val rv = f.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvNotification)
        assertEquals(View.VISIBLE, rv.visibility)
        // One list item for each notification the backend holds for contract 100001.
        assertEquals(backend.state.getAsJsonObject("content").getAsJsonObject("notifications").getAsJsonArray("100001").size(), rv.adapter!!.itemCount)
        // Every item has a child view, so the whole list was laid out, and findText can see the
        // row's text.
        assertEquals(rv.adapter!!.itemCount, rv.childCount)
        assertTrue(SignedInApp.findText(rv, "Плановые работы") != null)
    }

    @Test
    fun logoutReturnsToTheChoiceOfStoredAccounts() {
        val activity = openProfile()
        activity.profileView().findViewById<View>(R.id.mbLogout).performClick()
        SignedInApp.settle()
        // The profile's logout opens a confirmation dialog whose own mbLogout button confirms.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mbLogout).performClick()
        SignedInApp.settle()
        assertEquals(SelectAccountFragment::class.java, activity.currentFragment()?.javaClass)
        // The stored account remains for the account choice, but none is active.
        assertTrue(UserManager.get()!!.activeUser == null)
    }
}

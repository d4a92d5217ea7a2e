/*
 * Signs in three ways. Login and password go through SplashViewModel directly, waiting on
 * CountDownLatch callbacks, while the SMS code and the phone call are driven through
 * MainActivity's screens from enterPhone. UserManager's active and stored accounts outlive a
 * single test in the same JVM. enterPhone therefore first signs out or leaves the account list,
 * then reaches phone entry. chooseContract finishes the screen flows by picking a contract in the
 * resumed contract dialog and checking the main screen and active login.
 */
package ru.sybetra.smarthome.splash

import android.view.View
import android.widget.EditText
import android.widget.TextView
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.SignedInApp.currentFragment
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.main.MainFragment
import ru.sybetra.smarthome.profile.Screens
import ru.sybetra.smarthome.splash.presenter.SelectAccountFragment
import ru.sybetra.smarthome.splash.presenter.SplashFragment
import ru.sybetra.smarthome.splash.presenter.SplashPhoneFragment
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel
import ru.sybetra.smarthome.views.SelectContractDialog

/**
 * The three ways in against the backend stand-in: by login through SplashViewModel, by SMS code and
 * by phone call through account entry.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest : StandInTest() {

    /**
     * The number includes the leading 7; the field gets it without that digit, since the country
     * code is shown separately.
     */
    private val phone = "79990000001"

    /**
     * Reads the code the backend issued for this phone, so the test types the right code without
     * any SMS.
     */
    private fun smsCode(): String =
        backend.state.getAsJsonObject("auth").getAsJsonObject("sms_codes").getAsJsonObject(phone).get("code").asString

    @Test
    fun loginAndPasswordSignsInAndAWrongPasswordIsRefused() {
        val vm = SplashViewModel()
        // A count of 2 waits for both calls to answer, whichever way each one ends.
        val done = CountDownLatch(2)
        var failCode = 0
        vm.authByLogin("100001", "wrong", object : Callback.UserAuthResult {
            override fun OnSuccess(user: UserModel) = done.countDown()
            override fun OnFail(code: Int, cause: String?) { failCode = code; done.countDown() }
        })
        vm.authByLogin("100001", "secret", object : Callback.UserAuthResult {
            override fun OnSuccess(user: UserModel) = done.countDown()
            override fun OnFail(code: Int, cause: String?) = done.countDown()
        })
        await(done)
        // Any 4xx code counts as the refusal.
        assertTrue(failCode in 400..499)
        assertEquals("100001", UserManager.get()!!.activeUser.login)
    }

    /** Starts the app, goes on to account entry and types the number after the country shown. */
    private fun enterPhone(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = activity.window.decorView
        // Waits until the splash fragment has been replaced by whatever screen the stored state
        // leads to.
        SignedInApp.settleUntil { activity.currentFragment() !is SplashFragment }
        // An account that an earlier test of this JVM left signed in or stored: its list leads on to account entry.
        if (activity.currentFragment() is MainFragment) Screens.logout(activity)
        // The account list leads to phone entry only through its add-account button.
        if (activity.currentFragment() is SelectAccountFragment) SignedInApp.click(screen, activity.getString(R.string.add_account))
        // Phone entry is recognised by its country label.
        SignedInApp.settleUntil { SignedInApp.findText(screen, "+7 Россия") != null }
        assertNotNull(SignedInApp.findText(screen, "+7 Россия"))
        activity.findViewById<EditText>(R.id.phoneEt).setText(phone.drop(1))
        return activity
    }

    /**
     * Searches every fragment manager and takes only a resumed dialog, so a dialog already
     * dismissed is skipped.
     */
    private fun contracts(activity: MainActivity): SelectContractDialog? =
        SignedInApp.all(activity.supportFragmentManager).filterIsInstance<SelectContractDialog>().firstOrNull { it.isResumed }

    /** Picks the contract titled [title] in the contract dialog, ending on the main screen. */
    private fun chooseContract(activity: MainActivity, title: String) {
        SignedInApp.settleUntil { contracts(activity) != null }
        SignedInApp.click(contracts(activity)!!.requireView(), title)
        SignedInApp.settleUntil { activity.currentFragment() is MainFragment }
        assertEquals(MainFragment::class.java, activity.currentFragment()?.javaClass)
        // Choosing a contract must leave login 100001 active.
        assertEquals("100001", UserManager.get()!!.activeUser.login)
    }

    @Test
    fun smsCodeSignsInToTheChosenContractAndAWrongCodeIsRefused() {
        val activity = enterPhone()
        val screen = activity.window.decorView
        SignedInApp.click(screen, activity.getString(R.string.enter_by_sms))
        val code = smsCode()
        val keypad = activity.findViewById<View>(R.id.pinCodeView)
        // Types each digit on the on-screen keypad, then presses next, as a user would.
        fun type(digits: String) {
            digits.forEach { SignedInApp.findText(keypad, it.toString())!!.performClick() }
            SignedInApp.click(screen, activity.getString(R.string.next))
        }
        // Only the first digit is changed, raised by one mod 10: a code starting with 4 starts
        // with 5, and one starting with 9 starts with 0.
        type(((code[0] - '0' + 1) % 10).toString() + code.drop(1))
        assertEquals(activity.getString(R.string.wrong_pin), activity.findViewById<TextView>(R.id.wrongCodeMessage).text)
        type(code)
        chooseContract(activity, "100002")
    }

    @Test
    fun phoneCallIsAwaitedUntilTheCallArrivesThenSignsIn() {
        val activity = enterPhone()
        SignedInApp.click(activity.window.decorView, activity.getString(R.string.enter_by_call))
        assertEquals(
            "To sign in, call the number below from your number $phone. The call is awaited for 120 seconds.",
            activity.findViewById<TextView>(R.id.callText).text.toString()
        )
        assertEquals("78000000000", activity.findViewById<TextView>(R.id.callBtn).text.toString())
        // The stand-in's hook for the call the user makes from the phone to that number.
        val request = backend.state.getAsJsonObject("auth").getAsJsonObject("phone_requests").entrySet()
            .last { it.value.asJsonObject.get("phone").asString == phone }.key
        // Two seconds of idling let at least one check run before the call is made, and the screen
        // must stay on the waiting fragment.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(SplashPhoneFragment::class.java, activity.currentFragment()?.javaClass) // not yet called: still awaited
        // The backend's phone-call hook is posted to with the request key, so the awaited call now
        // counts as made.
        val connection = URL(System.getProperty("api.url") + "stub/phone-call/" + request).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        // A 200 from the hook means the backend accepted the call.
        assertEquals(200, connection.responseCode)
        // The check is repeated every two seconds until the call has come.
        SignedInApp.settleUntil { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); contracts(activity) != null }
        chooseContract(activity, "100001")
    }

    @Test
    fun storedAccountIsSwitchedToAndRemoved() {
        // Signs in first, so login 100001 is stored and can be activated.
        val vm = SplashViewModel()
        val signedIn = CountDownLatch(1)
        vm.authByLogin("100001", "secret", object : Callback.UserAuthResult {
            override fun OnSuccess(user: UserModel) = signedIn.countDown()
            override fun OnFail(code: Int, cause: String?) = signedIn.countDown()
        })
        await(signedIn)
        val activated = CountDownLatch(1)
        // Activation makes the stored account the active one, checked right after.
        vm.activateUser("100001", object : Callback.CallbackU {
            override fun OnSuccess() = activated.countDown()
            override fun OnFail(code: Int, cause: String?) = activated.countDown()
        })
        await(activated)
        assertEquals("100001", UserManager.get()!!.activeUser.login)
        val removed = CountDownLatch(1)
        // Removing the stored account must drop it from the view model's stored accounts list.
        UserManager.get()!!.removeStoredUser("100001", object : Callback.CallbackU {
            override fun OnSuccess() = removed.countDown()
            override fun OnFail(code: Int, cause: String?) = removed.countDown()
        })
        await(removed)
        assertNull(vm.storedAccounts.firstOrNull { it.login == "100001" })
    }
}

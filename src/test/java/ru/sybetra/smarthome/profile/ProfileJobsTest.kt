/*
 * Drives the profile's jobs end to end under Robolectric: each test starts MainActivity through
 * Screens, works the views as a user would, and then checks both the screen and the backend's JSON
 * state. The account helper reads that state and restore rewrites it after every test, so tests
 * may change a password or add a second account without leaking into the next one. Waiting is done
 * through SignedInApp.settle and settleUntil, which run the main looper until the screen under
 * test is current. The balance test alone holds the looper by hand, so that both network answers
 * arrive before the screen draws.
 */
package ru.sybetra.smarthome.profile

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.CountDownLatch
import ru.sybetra.authmodule.Callback
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.SignedInApp.currentFragment
import ru.sybetra.smarthome.SignedInApp.fragment
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.commonFragments.payment.PaymentFragment
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.main.MainFragment
import ru.sybetra.smarthome.profile.about_app.AboutAppFragment
import ru.sybetra.smarthome.profile.active_devices.presenter.ActiveDevicesControlFragment
import ru.sybetra.smarthome.profile.balance.presenter.ContractBalanceAndServicesFragment
import ru.sybetra.smarthome.profile.balance.presenter.ContractListFragment
import ru.sybetra.smarthome.profile.feedback.presenter.FeedbackBottomFragment
import ru.sybetra.smarthome.profile.office.presenter.OfficeFragment
import ru.sybetra.smarthome.profile.passwordChange.presenter.PasswordChangeFragment
import ru.sybetra.smarthome.splash.presenter.SplashEnterAccFragment

/** The profile's jobs, each from the app's start, signed in, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest : StandInTest() {

    /**
     * Looks up an account by login in the backend's auth.accounts; first throws when no login
     * matches, so a wrong login fails the test instead of giving null.
     */
    private fun account(login: String) = backend.state.getAsJsonObject("auth").getAsJsonArray("accounts")
        .map { it.asJsonObject }.first { it["login"].asString == login }

    /**
     * Only fits screens whose root view is itself a RecyclerView, such as the contract list and
     * the active sessions; on any other screen the cast throws.
     */
    private fun MainActivity.list(): RecyclerView = currentFragment()!!.requireView() as RecyclerView

    /** The next test starts with the first account and its password again. */
    @After
    fun restore() {
        // The password test leaves "secret2" behind, so "secret" is put back before the next test
        // signs in as 100001.
        account("100001").addProperty("password", "secret")
        // Returns early when 200001 was never stored, so only a test that added that account pays
        // for the logout below.
        if (UserManager.get()?.storedUsers.orEmpty().none { it.login == "200001" }) return
        // The logout answers through a callback; success and failure both count the latch down, so
        // the wait ends whatever the outcome.
        val forgotten = CountDownLatch(1)
        UserManager.get()!!.logout("200001", true, object : Callback.CallbackU {
            override fun OnSuccess() = forgotten.countDown()
            override fun OnFail(code: Int, cause: String?) = forgotten.countDown()
        })
        await(forgotten)
        // UserManager outlives this test's app: its posted active user must arrive before the next one.
        SignedInApp.settle(5)
    }

    @Test
    fun balanceOfEachContractAndItsTopUp() {
        // Signs out of 100001, adds a second account through the "add account" text, signs in as
        // 200001 and opens that account's contract details.
        val activity = Screens.start()
        Screens.logout(activity)
        SignedInApp.click(activity.window.decorView, activity.getString(R.string.add_account))
        Screens.signInByLogin(activity, "200001")
        Screens.openProfile(activity).findViewById<View>(R.id.mbDetail).performClick()
        // As on a busy machine: the main thread is held from the balance screen's start until both answers have come.
        val looper = ShadowLooper.shadowMainLooper()
        // Up to 1000 passes: while the balance screen isn't current, it runs one pending task, or
        // sleeps 2 ms when the looper is idle. Once the screen is current, the remaining passes do
        // nothing, so the looper stays held during the 2 s sleep and both answers are already
        // waiting when settle drains it.
        repeat(1000) { if (activity.currentFragment() !is ContractBalanceAndServicesFragment) if (looper.isIdle) Thread.sleep(2) else looper.runOneTask() }
        Thread.sleep(2000)
        SignedInApp.settle()
        // Children are read by index: 0 is the contract number (clickable), 1 the balance, 2 the
        // services list, 3 the amount, 4 the e-mail and 5 the pay button.
        var balance = activity.fragment<ContractBalanceAndServicesFragment>().requireView() as android.view.ViewGroup
        // Own contract: 80 on the account, services 500 + 60, no recommended sum.
        assertEquals(listOf("200001", "80.0"), (0..1).map { (balance.getChildAt(it) as TextView).text.toString() })
        val services = balance.getChildAt(2) as RecyclerView
        assertEquals(2, services.adapter!!.itemCount)
        // A holder recycled from the internet service to the intercom one shows the intercom's icon.
        @Suppress("UNCHECKED_CAST")
        val adapter = services.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Creates one holder of view type 0, binds it to the first service and then rebinds the
        // same holder to the second one, which is the path recycling takes.
        val holder = adapter.createViewHolder(services, 0).also { adapter.bindViewHolder(it, 0) }
        adapter.bindViewHolder(holder, 1)
        assertEquals(R.drawable.ic_m_outline_intercom, shadowOf(holder.itemView.findViewById<ImageView>(R.id.ivIcon).drawable).createdFromResId)
        // The amount equals the services' 500 + 60 = 560, less the 80 already on the account,
        // which gives 480.00.
        assertEquals("480.00", (balance.getChildAt(3) as EditText).text.toString())

        // Tapping the contract number opens the list of all the user's contracts.
        balance.getChildAt(0).performClick()
        SignedInApp.settle()
        assertEquals(ContractListFragment::class.java, activity.currentFragment()?.javaClass)
        val sections = listOf(activity.getString(R.string.my_personal_accounts), "200001",
            activity.getString(R.string.guest_personal_accounts), "200002")
        // Filtering to the four expected texts ignores the other rows but keeps their order, so
        // the own contract must come under its header and the guest contract under the guest
        // header.
        assertEquals(sections, SignedInApp.texts(activity.list()).filter { it in sections })
        // Choosing the guest contract replaces the list with that contract's balance screen, so
        // the view is fetched again.
        SignedInApp.click(activity.list(), "200002")
        balance = activity.currentFragment()!!.requireView() as android.view.ViewGroup
        val amount = balance.getChildAt(3) as EditText
        assertEquals("-15.0", (balance.getChildAt(1) as TextView).text.toString())
        assertEquals("200.00", amount.text.toString())

        // The amount filter keeps at most six digits before the point.
        amount.setText("1234567")
        // Seven digits before the point are refused as a whole: the field stays empty and isn't
        // cut down to six digits.
        assertEquals("", amount.text.toString())
        amount.setText("250")
        (balance.getChildAt(4) as EditText).setText("me@mail.example")
        // Child 5 submits the amount 250 and the e-mail; the payment screen opens asynchronously,
        // hence the settleUntil.
        balance.getChildAt(5).performClick()
        SignedInApp.settleUntil { activity.currentFragment() is PaymentFragment }
        // The payment screen gets the page to open as its "url" argument.
        assertTrue(activity.currentFragment()!!.requireArguments().getString("url")!!.startsWith("https://pay.example/payment/"))
        // Back from the payment page stays on the balance.
        activity.onBackPressedDispatcher.onBackPressed()
        SignedInApp.settle()
        assertEquals(ContractBalanceAndServicesFragment::class.java, activity.currentFragment()?.javaClass)
    }

    @Test
    fun sessionsAreListedOneEndedThenAllOthers() {
        val activity = Screens.start()
        Screens.openSettings(activity)
        Screens.composeClick(activity, activity.getString(R.string.active_sessions))
        assertEquals(ActiveDevicesControlFragment::class.java, activity.currentFragment()?.javaClass)
        // A lambda, so that each call reads the list afresh after a session has been ended.
        val others = { SignedInApp.texts(activity.list()).filter { it == "Tablet" || it == "iPhone 13" } }
        assertEquals(listOf("Tablet", "iPhone 13"), others())
        // Tapping a session's row ends that session alone; the other one stays listed.
        SignedInApp.click(activity.list(), "Tablet")
        assertEquals(listOf("iPhone 13"), others())
        // The button sits inside the list; after it ends every other session, it hides itself.
        activity.list().findViewById<View>(R.id.lbTerminateOtherSessions).performClick()
        SignedInApp.settle()
        assertEquals(emptyList<String>(), others())
        assertFalse(activity.list().findViewById<View>(R.id.lbTerminateOtherSessions).isShown)
        // On the backend side, only this device's id is left among the account's devices.
        assertEquals(listOf(UserManager.get()!!.deviceId), account("100001").getAsJsonArray("devices").map { it.asJsonObject["device_id"].asString })
    }

    @Test
    fun passwordChangeRefusesAWrongCurrentPasswordThenChangesIt() {
        val activity = Screens.start()
        Screens.openSettings(activity)
        Screens.composeClick(activity, activity.getString(R.string.change_password))
        assertEquals(PasswordChangeFragment::class.java, activity.currentFragment()?.javaClass)
        Screens.composeType(activity, activity.getString(R.string.current_password), "wrong")
        Screens.composeType(activity, activity.getString(R.string.new_password), "secret2")
        Screens.composeType(activity, activity.getString(R.string.repeat_new_password), "secret2")
        Screens.composeClick(activity, activity.getString(R.string.update))
        // The toast reports the wrong current password, and the backend still holds "secret".
        assertEquals("Неверный текущий пароль", ShadowToast.getTextOfLatestToast())
        assertEquals("secret", account("100001")["password"].asString)
        // Only the current password is typed again; the two new-password fields keep "secret2"
        // from before.
        Screens.composeType(activity, activity.getString(R.string.current_password), "secret")
        Screens.composeClick(activity, activity.getString(R.string.update))
        assertEquals("secret2", account("100001")["password"].asString)
        // A successful change leaves the password screen.
        assertFalse(activity.currentFragment() is PasswordChangeFragment)
    }

    @Test
    fun chosenLanguageShowsAfterTheRestart() {
        // Takes the activity as a parameter, because the restart builds a new MainActivity whose
        // tabs are read as well.
        val tabs = { activity: MainActivity -> SignedInApp.texts(activity.findViewById(R.id.bottom_navigation)) }
        val activity = Screens.start()
        assertEquals(listOf("Services", "Access", "Profile"), tabs(activity))
        Screens.openSettings(activity)
        // Choosing Russian stores "ru" under local_language, finishes this activity and starts
        // MainActivity again.
        Screens.composeClick(activity, "Русский")
        assertEquals("ru", BaseApp.sharedPreferences.getString("local_language", null))
        assertTrue(activity.isFinishing)
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // Robolectric only records the started intent, so the restarted activity is built from it
        // here, and its tabs must show the Russian labels.
        val restarted = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        SignedInApp.settleUntil { restarted.currentFragment() is MainFragment }
        assertEquals(listOf("Сервисы", "Доступ", "Профиль"), tabs(restarted))
    }

    @Test
    fun officesOfTheChosenCity() {
        val activity = Screens.start()
        Screens.openProfile(activity).findViewById<View>(R.id.lbAbout).performClick()
        SignedInApp.settle()
        assertEquals(AboutAppFragment::class.java, activity.currentFragment()?.javaClass)
        activity.findViewById<View>(R.id.lbOffices).performClick()
        SignedInApp.settle()
        assertEquals(OfficeFragment::class.java, activity.currentFragment()?.javaClass)
        // Moscow is the city shown at first, with one office.
        assertEquals("Москва", activity.findViewById<EditText>(R.id.etCities).text.toString())
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount)
        // Tapping the city field opens a chooser; once Kazan is picked, the office screen stays
        // current and lists that city's two offices.
        activity.findViewById<View>(R.id.etCities).performClick()
        SignedInApp.settle()
        Screens.composeClick(activity, "Казань")
        assertEquals(OfficeFragment::class.java, activity.currentFragment()?.javaClass)
        assertEquals("Казань", activity.findViewById<EditText>(R.id.etCities).text.toString())
        assertEquals(listOf("Офис на Баумана", "Офис на Пушкина"),
            SignedInApp.texts(activity.findViewById<RecyclerView>(R.id.rv)).filter { it.startsWith("Офис") })
        // The chosen city is saved under last_city.
        assertEquals("Казань", BaseApp.sharedPreferences.getString("last_city", null))
    }

    @Test
    fun supportSheetCallsTheProviderAndSendsTheLogs() {
        val activity = Screens.start()
        val profile = Screens.openProfile(activity)
        profile.findViewById<View>(R.id.lbSupport).performClick()
        SignedInApp.settle()
        activity.fragment<FeedbackBottomFragment>().requireView().findViewById<View>(R.id.mbCall).performClick()
        // The call button dials the number through a tel: URI.
        assertEquals("tel:78000000001", shadowOf(activity).nextStartedActivity.data.toString())
        // The sheet is opened again before the second button is used.
        profile.findViewById<View>(R.id.lbSupport).performClick()
        SignedInApp.settle()
        activity.fragment<FeedbackBottomFragment>().requireView().findViewById<View>(R.id.mbSendLogs).performClick()
        // The started activity is a chooser whose EXTRA_INTENT carries the actual send intent.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The logs are attached as a content URI under the app's provider authority and addressed
        // to the support mailbox.
        assertEquals("ru.freedom.smarthome.provider", send.data!!.authority)
        assertEquals(listOf("support@provider.example"), send.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun logoutWithDeleteForgetsTheAccount() {
        val activity = Screens.start()
        // Logging out with deletion leads to the screen for entering an account, with no stored
        // users and with this device removed from the backend account.
        Screens.logout(activity, delete = true)
        assertEquals(SplashEnterAccFragment::class.java, activity.currentFragment()?.javaClass)
        assertTrue(UserManager.get()!!.storedUsers.isEmpty())
        assertFalse(account("100001").getAsJsonArray("devices").any { it.asJsonObject["device_id"].asString == UserManager.get()!!.deviceId })
    }
}

package ru.sybetra.smarthome.profile

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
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
import ru.sybetra.smarthome.main.MainFragment
import ru.sybetra.smarthome.splash.presenter.SelectAccountFragment

/** The stored accounts and re-authorisation, from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest : StandInTest() {

    @Test
    fun storedAccountsAreAddedRemovedAndSwitchedTo() {
        val activity = Screens.start()
        Screens.logout(activity)
        // The add row after the stored account opens account entry; the second account signs in there.
        SignedInApp.click(activity.accounts(), activity.getString(R.string.add_account))
        Screens.signInByLogin(activity, "200001")
        assertEquals("200001", UserManager.get()!!.activeUser.login)

        Screens.logout(activity)
        assertEquals(listOf("100001", "200001", activity.getString(R.string.add_account)), SignedInApp.texts(activity.accounts()))
        activity.accounts().getChildAt(1).findViewById<View>(R.id.delBtn).performClick()
        ShadowDialog.getLatestDialog().let { (it as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick() }
        SignedInApp.settle()
        assertEquals(listOf("100001", activity.getString(R.string.add_account)), SignedInApp.texts(activity.accounts()))

        SignedInApp.click(activity.window.decorView, "100001")
        SignedInApp.settleUntil { activity.currentFragment() is MainFragment }
        assertEquals(MainFragment::class.java, activity.currentFragment()?.javaClass)
        assertEquals(listOf("100001"), UserManager.get()!!.storedUsers.map { it.login })
        assertEquals("100001", UserManager.get()!!.activeUser.login)
    }

    @Test
    fun aRevokedSignInReturnsToTheAccountList() {
        val activity = Screens.start()
        // The provider revokes the tokens (a password change elsewhere); the next call is refused.
        val account = backend.state.getAsJsonObject("auth").getAsJsonArray("accounts")[0].asJsonObject
        account.addProperty("access", "token-renewed")
        account.addProperty("refresh", "refresh-renewed")
        Screens.openSettings(activity)
        Screens.composeClick(activity, activity.getString(R.string.active_sessions))
        SignedInApp.settleUntil { activity.currentFragment() is SelectAccountFragment }
        assertEquals(SelectAccountFragment::class.java, activity.currentFragment()?.javaClass)
        assertEquals(listOf("100001", activity.getString(R.string.add_account)), SignedInApp.texts(activity.accounts()))
        account.addProperty("access", "token-100001")
        account.addProperty("refresh", "refresh-100001")
    }

    private fun MainActivity.accounts(): RecyclerView = findViewById(R.id.accs)
}

/** Steps through the app's screens shared by the account and profile tests. */
internal object Screens {

    /** [SignedInApp.start], settled until the main screen shows. */
    fun start(): MainActivity =
        SignedInApp.start().also { a -> SignedInApp.settleUntil { a.currentFragment() is MainFragment } }

    fun openProfile(activity: MainActivity): View {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menuItemCity
        SignedInApp.settle()
        return activity.supportFragmentManager
            .findFragmentByTag("f" + activity.findViewById<ViewPager2>(R.id.vp).currentItem)!!.requireView()
    }

    fun openSettings(activity: MainActivity) {
        openProfile(activity).findViewById<View>(R.id.lbSetting).performClick()
        SignedInApp.settle()
    }

    /** Signs in on account entry by login and password ("secret"), ending on the main screen. */
    fun signInByLogin(activity: MainActivity, login: String) {
        SignedInApp.click(activity.window.decorView, "Sign in by login and password")
        activity.findViewById<EditText>(R.id.loginEt).setText(login)
        activity.findViewById<EditText>(R.id.passwordEt).setText("secret")
        activity.findViewById<View>(R.id.enterBtn).performClick()
        SignedInApp.settleUntil { activity.currentFragment() is MainFragment }
    }

    /** Logs out from the profile page, keeping the account (or deleting it with [delete]). */
    fun logout(activity: MainActivity, delete: Boolean = false) {
        openProfile(activity).findViewById<View>(R.id.mbLogout).performClick()
        SignedInApp.settle()
        val sheet = ShadowDialog.getLatestDialog()
        if (delete) sheet.findViewById<View>(R.id.cbDelete).performClick()
        sheet.findViewById<View>(R.id.mbLogout).performClick()
        SignedInApp.settle()
    }

    /** The merged semantics nodes of the Compose screens shown. */
    fun composeNodes(activity: MainActivity): List<SemanticsNode> {
        fun roots(view: View): List<RootForTest> = (if (view is RootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots(activity.window.decorView).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    private fun node(activity: MainActivity, text: String): SemanticsNode =
        composeNodes(activity).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            ?: throw AssertionError("no \"$text\" on screen")

    fun composeClick(activity: MainActivity, text: String) {
        node(activity, text).config[SemanticsActions.OnClick].action!!.invoke()
        SignedInApp.settle()
    }

    fun composeType(activity: MainActivity, label: String, value: String) {
        node(activity, label).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        SignedInApp.settle(5)
    }
}

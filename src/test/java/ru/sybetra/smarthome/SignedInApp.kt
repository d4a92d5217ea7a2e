package ru.sybetra.smarthome

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import ru.sybetra.smarthome.main.MainActivity

/**
 * The app as a user starts it: MainActivity launched, then signed in through account entry and the
 * login screen with the stand-in's account (100001 / secret), ending on the main screen.
 */
object SignedInApp {

    fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        click(activity.window.decorView, "Sign in by login and password")
        activity.findViewById<EditText>(R.id.loginEt).setText("100001")
        activity.findViewById<EditText>(R.id.passwordEt).setText("secret")
        activity.findViewById<View>(R.id.enterBtn).performClick()
        settle()
        return activity
    }

    /** Runs the main looper while the app's background work answers. */
    fun settle(rounds: Int = 30) {
        repeat(rounds) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        ShadowLooper.idleMainLooper()
    }

    /** The fragment shown by the activity's navigation host. */
    fun MainActivity.currentFragment(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** Clicks the shown view whose text is [text], or the nearest clickable view around it. */
    fun click(root: View, text: String) {
        var view: View = findText(root, text) ?: throw AssertionError("no \"$text\" on screen")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        settle()
    }

    fun findText(view: View, text: String): View? {
        if (view is TextView && view.isShown && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown && it.text.isNotEmpty() }?.text?.toString())
}

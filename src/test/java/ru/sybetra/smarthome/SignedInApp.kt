package ru.sybetra.smarthome

import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.player.PlayerLiveFragment
import ru.sybetra.smarthome.player.camera_settings.CameraOptionMenuDialog
import ru.sybetra.smarthome.splash.presenter.SplashFragment
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel

/**
 * The app as a user starts it: MainActivity launched, then signed in through account entry and the
 * login screen with the stand-in's account (100001 / secret), ending on the main screen.
 */
object SignedInApp {
    const val LOGIN = "100001"

    fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(20) { if (activity.currentFragment() !is SplashFragment) return@repeat; settle() }
        // An account that an earlier test of this JVM left stored is chosen from the account list.
        if (findText(activity.window.decorView, LOGIN) != null) {
            click(activity.window.decorView, LOGIN)
            return activity
        }
        click(activity.window.decorView, "Sign in by login and password")
        activity.findViewById<EditText>(R.id.loginEt).setText(LOGIN)
        activity.findViewById<EditText>(R.id.passwordEt).setText("secret")
        activity.findViewById<View>(R.id.enterBtn).performClick()
        settle()
        return activity
    }

    /** Signs in by login through SplashViewModel, for the jobs that start outside the app's screens. */
    fun signIn() {
        val done = CountDownLatch(1)
        SplashViewModel().authByLogin(LOGIN, "secret", object : Callback.UserAuthResult {
            override fun OnSuccess(user: UserModel) = done.countDown()
            override fun OnFail(code: Int, cause: String?) = done.countDown()
        })
        repeat(200) { if (!done.await(25, TimeUnit.MILLISECONDS)) ShadowLooper.idleMainLooper() else return }
    }

    /**
     * Runs what is due on the main looper while the app's background work answers; bounded, since
     * an endless animation never lets the looper idle.
     */
    fun settle(rounds: Int = 30) {
        val looper = ShadowLooper.shadowMainLooper()
        repeat(rounds) {
            repeat(100) { if (!looper.isIdle) looper.runOneTask() }
            Thread.sleep(50)
        }
    }

    /** Settles until [done] holds, for at most about ten seconds. */
    fun settleUntil(done: () -> Boolean) {
        repeat(50) { if (done()) return else settle(4) }
    }

    /** The fragment shown by the activity's navigation host. */
    fun MainActivity.currentFragment(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    inline fun <reified T : Fragment> FragmentActivity.fragment(): T = all(supportFragmentManager).filterIsInstance<T>().first()

    fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** Grants [permissions] as the user does when asked; Android asks only for those the manifest declares. */
    fun grant(vararg permissions: String) {
        val app = RuntimeEnvironment.getApplication()
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        permissions.forEach { assertTrue("$it is not declared in the manifest", it in declared) }
        shadowOf(app).grantPermissions(*permissions)
    }

    /** Presses [view] as a finger does, so it must be shown, at least 1 px wide and high, and its centre seen on screen. */
    fun press(view: View) {
        assertTrue("not shown: $view", view.isShown)
        assertTrue("${view.width}x${view.height} px: $view", view.width > 0 && view.height > 0)
        val seen = Rect()
        val at = Point()
        // The offset is that of the view's content, so its own scroll is added back for its top left.
        val centreSeen = view.getGlobalVisibleRect(seen, at) &&
            seen.contains(at.x + view.scrollX + view.width / 2, at.y + view.scrollY + view.height / 2)
        assertTrue("centre not seen, clipped or off screen (seen: $seen): $view", centreSeen)
        view.performClick()
    }

    /**
     * Holds a finger on the centre of [view] past the long-press time: the touch goes to its window,
     * so the view that takes it there is the one long-pressed.
     */
    fun longPress(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100L, TimeUnit.MILLISECONDS)
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    /** Long-presses the playing picture of [live], as a user does, and presses [option] in the camera menu. */
    fun chooseCameraOption(live: PlayerLiveFragment, option: Int) {
        longPress(live.requireView())
        press((live.childFragmentManager.findFragmentByTag(CameraOptionMenuDialog.TAG) as CameraOptionMenuDialog)
            .requireView().findViewById(option))
        settle()
    }

    /** Clicks the shown view whose text is [text], or the nearest clickable view around it. */
    fun click(root: View, text: String) {
        var view: View = findText(root, text) ?: throw AssertionError("no \"$text\" on screen: ${texts(root)}")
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

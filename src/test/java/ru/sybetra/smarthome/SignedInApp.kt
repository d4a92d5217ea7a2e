package ru.sybetra.smarthome

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel

/** The app as a signed-in user meets it: the real sign-in by login, then the launcher activity. */
object SignedInApp {

    fun signIn() {
        val done = CountDownLatch(1)
        SplashViewModel().authByLogin("100001", "secret", object : Callback.UserAuthResult {
            override fun OnSuccess(user: UserModel) = done.countDown()
            override fun OnFail(code: Int, cause: String?) = done.countDown()
        })
        for (i in 0 until 200) if (!done.await(25, TimeUnit.MILLISECONDS)) settle(0) else break
    }

    fun start(): MainActivity {
        signIn()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }
    }

    /**
     * Runs what is due on the main looper while background answers come in; bounded, since an
     * endless progress animation never lets the looper idle.
     */
    fun settle(ms: Long = 2000) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + ms
        do {
            for (i in 0 until 100) if (!looper.isIdle) looper.runOneTask()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Settles until done holds, for at most ten seconds. */
    fun settleUntil(done: () -> Boolean) {
        for (i in 0 until 50) if (done()) return else settle(200)
    }

    inline fun <reified T : Fragment> FragmentActivity.fragment(): T = all(supportFragmentManager).filterIsInstance<T>().first()

    fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}

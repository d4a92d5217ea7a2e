/*
 * Checks the first route the splash view model picks when no user is signed in. getStart answers
 * through one of three callbacks, and a fresh install must reach Failed with code 0.
 */
package ru.sybetra.smarthome.splash

import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel

/** SplashViewModel.getStart picks the first route of a new install. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest : StandInTest() {

    /**
     * Encodes whichever callback fires as a string, so one assertEquals checks both the branch and
     * its data. For example, HasStoredUsers with two models gives "select:2".
     */
    private fun route(): String {
        // The latch makes route() wait until getStart has called back, even if it answers on
        // another thread. Without it, the empty default could be returned.
        val done = CountDownLatch(1)
        var route = ""
        SplashViewModel().getStart(object : SplashViewModel.IUser {
            override fun Failed(code: Int) { route = "entry:$code"; done.countDown() }
            override fun HasActiveUser(user: UserModel) { route = "main:${user.login}"; done.countDown() }
            override fun HasStoredUsers(models: List<UserModel>) { route = "select:${models.size}"; done.countDown() }
        })
        await(done)
        return route
    }

    @Test
    fun newInstallGoesToAccountEntry() {
        assertEquals("entry:0", route())
    }
}

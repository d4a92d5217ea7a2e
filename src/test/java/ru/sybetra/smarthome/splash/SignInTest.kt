package ru.sybetra.smarthome.splash

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.Models.auth.AuthContracts
import ru.sybetra.authmodule.Models.auth.PhoneCallRequest
import ru.sybetra.authmodule.ResponseWrapper
import ru.sybetra.authmodule.Status
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel

/** The three ways in, through SplashViewModel and UserManager, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : StandInTest() {

    private val phone = "79990000001"

    /** Runs a ResponseWrapper call and returns its first non-LOADING answer. */
    private fun answer(call: (ResponseWrapper) -> Unit): Triple<Status, Any?, Int> {
        val done = CountDownLatch(1)
        var result: Triple<Status, Any?, Int>? = null
        call(ResponseWrapper { status, data, _, code ->
            if (status != Status.LOADING && result == null) { result = Triple(status, data, code); done.countDown() }
        })
        await(done)
        return result!!
    }

    private fun smsCode(): String =
        backend.state.getAsJsonObject("auth").getAsJsonObject("sms_codes").getAsJsonObject(phone).get("code").asString

    @Test
    fun loginAndPasswordSignsInAndAWrongPasswordIsRefused() {
        val vm = SplashViewModel()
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
        assertTrue(failCode in 400..499)
        assertEquals("100001", UserManager.get()!!.activeUser.login)
    }

    @Test
    fun smsCodeSignsInToTheChosenContractAndAWrongCodeIsRefused() {
        val vm = SplashViewModel()
        assertEquals(Status.SUCCESS, answer { vm.authSMSRequest(phone, 1, it) }.first)
        assertEquals(Status.ERROR, answer { vm.authGetContracts(phone, "not-the-code", it) }.first)
        val contracts = answer { vm.authGetContracts(phone, smsCode(), it) }
        val list = (contracts.second as AuthContracts).contracts
        assertEquals(2, list.size)
        val applied = answer { vm.authSmsApply(phone, smsCode(), list[0].id, it) }
        assertEquals(Status.SUCCESS, applied.first)
        assertEquals((applied.second as UserModel).login, UserManager.get()!!.activeUser.login)
    }

    @Test
    fun phoneCallIsPolledUntilTheCallArrivesThenApplied() {
        val vm = SplashViewModel()
        val request = answer { vm.authPhone(phone, it) }.second as PhoneCallRequest
        vm.reqId = request.reqId
        val events = mutableListOf<Event<Any?>>()
        vm.creatingRequestResponse.observeForever { events.add(it) }
        vm.checkCallStatus()
        for (i in 0 until 20) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertTrue(events.isEmpty()) // 306: the call has not come yet, the check is repeated
        val connection = URL(System.getProperty("api.url") + "stub/phone-call/" + request.reqId).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        assertEquals(200, connection.responseCode)
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
            Thread.sleep(20)
            if (events.isNotEmpty()) break
        }
        val contracts = events.last().data as AuthContracts
        val applied = answer { vm.authPhoneApply(contracts.contracts[0].id, it) }
        assertEquals(Status.SUCCESS, applied.first)
    }

    @Test
    fun storedAccountIsSwitchedToAndRemoved() {
        val vm = SplashViewModel()
        val signedIn = CountDownLatch(1)
        vm.authByLogin("100001", "secret", object : Callback.UserAuthResult {
            override fun OnSuccess(user: UserModel) = signedIn.countDown()
            override fun OnFail(code: Int, cause: String?) = signedIn.countDown()
        })
        await(signedIn)
        val activated = CountDownLatch(1)
        vm.activateUser("100001", object : Callback.CallbackU {
            override fun OnSuccess() = activated.countDown()
            override fun OnFail(code: Int, cause: String?) = activated.countDown()
        })
        await(activated)
        assertEquals("100001", UserManager.get()!!.activeUser.login)
        val removed = CountDownLatch(1)
        UserManager.get()!!.removeStoredUser("100001", object : Callback.CallbackU {
            override fun OnSuccess() = removed.countDown()
            override fun OnFail(code: Int, cause: String?) = removed.countDown()
        })
        await(removed)
        assertNull(vm.storedAccounts.firstOrNull { it.login == "100001" })
    }
}

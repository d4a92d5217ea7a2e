/*
 * Runs at app startup through AndroidX App Startup to create the UserManager, UcamsManager,
 * SkudManager, HomeManager, TelemetryManager and CamAgentManager singletons and wire up their
 * token and logout callbacks. UserManager is created first because every later step reads its
 * active user or provider. When a module asks for a new token, onNewTokenRequired either fires the
 * shared NeedLogout callback or returns the current access token once BaseApp.checkAuth passes.
 * That callback sends a local relogin broadcast, at most once every five seconds. executeManually
 * runs the same initializer on demand.
 */
package ru.sybetra.smarthome.initializer

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import kotlinx.coroutines.runBlocking
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.ProviderModel
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.Constants
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.telemetrymodule.TelemetryManager
import ru.sybetra.ucamsmodule.Models.UcamsUser
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The empty dependency list lets App Startup run this before any other initializer.
 */
class ManagerModulesInitializer : Initializer<Unit> {

    private fun getCurrentUser(): UserModel? {
        return UserManager.get()?.activeUser
    }

    /**
     * Returns null when there is no active user or no UserManager. Otherwise it looks up the
     * provider by the user's login.
     */
    private fun getCurrentProvider(): ProviderModel? {
        val user = getCurrentUser()
        return if (user != null) {
            UserManager.get()?.getProviderByUser(user.login)
        } else null
    }

    /**
     * Order matters: later steps rely on UserManager existing, for example SkudManager reading the
     * active login.
     */
    override fun create(applicationContext: Context) {
        initUserAndUcamsManager(applicationContext)
        initSkudManager(applicationContext)
        initHomeManager(applicationContext)
        initTelemetryManager(applicationContext)
        initCamAgentManager(applicationContext)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    private fun initUserAndUcamsManager(applicationContext: Context) {
        UserManager.create(applicationContext, "https://api.example")

        // UcamsManager is created here only when a provider is known. Otherwise the new-token
        // listener creates it later.
        getCurrentProvider()?.let {
            UcamsManager.create(applicationContext, it.cams_server)
        }

        // Logout broadcasts are throttled so that bursts of bad-signature callbacks trigger only one relogin
        UserManager.get()?.setNeedLogoutListener(object : Callback.NeedLogout {
            private var lastBroadcastTime = 0L
            private val minimumBroadcastIntervalMillis = 5000L

            override fun onBadSignature(login: String?) {
                val currentTime = System.currentTimeMillis()
                // For example, the first call passes because lastBroadcastTime starts at 0. A call
                // 3000 ms later is dropped, and one 5000 ms or more after the last broadcast sends
                // again.
                if (currentTime - lastBroadcastTime >= minimumBroadcastIntervalMillis) {
                    sendLogoutBroadcast(applicationContext)
                    lastBroadcastTime = currentTime
                }
            }
        })

        // Makes sure UcamsManager exists, then, if it has a URL, logs in with the login and
        // re-authenticates with the fresh access token.
        UserManager.get()?.setNewTokenListener { callbackTar, callbackLogin: String? ->
            getCurrentProvider()?.let {
                if (!UcamsManager.isReady()) {
                    UcamsManager.create(applicationContext, it.cams_server)
                }
            }
            if (UcamsManager.hasUrl()) {
                UcamsManager.ensureHasContext(applicationContext)
                // Blocks the listener's calling thread until both UcamsManager calls return.
                runBlocking {
                    UcamsManager.get().withUser().loginWithLegacy(callbackLogin, "4444")
                    val accessToken = UserManager.get()?.activeUser?.tokenAccess
                    UcamsManager.get().withUser().authByTokenBlockingNoResult(accessToken)
                }
            }
        }
        UserManager.get()?.getRemoteSettings(null)
        // The reason argument is ignored. Only the logout flag decides between the logout path and
        // fetching a new token.
        UcamsManager.setNeedAuth { callbackReason: String?, callbackNeedToLogout: Boolean ->
            onNewUcamsTokenRequired(applicationContext, callbackNeedToLogout)
        }
    }

    private fun initSkudManager(applicationContext: Context) {
        SkudManager.create(applicationContext, "https://api.example")
        // Always passes false, so this listener never takes the logout path.
        SkudManager.get().setNeedNewTokenListener { callbackNeedToLogout: Boolean ->
            onNewTokenRequired(applicationContext, false)
        }
        // Stores the active login, which is null when no user is signed in.
        SkudManager.get().setCurrentUserLoginInSP(UserManager.get()?.activeUser?.login)
    }

    private fun initHomeManager(applicationContext: Context) {
        HomeManager.create(applicationContext, "https://api.example")
        HomeManager.get().setNeedNewTokenListener { callbackNeedToLogout: Boolean ->
            onNewTokenRequired(applicationContext, callbackNeedToLogout)
        }
    }

    private fun initTelemetryManager(applicationContext: Context) {
        TelemetryManager.create(applicationContext, "https://api.example")
        TelemetryManager.get().setNeedNewTokenListener { callbackNeedToLogout: Boolean ->
            onNewTokenRequired(applicationContext, callbackNeedToLogout)
        }
    }

    private fun initCamAgentManager(applicationContext: Context) {
        CamAgentManager.create("https://api.example")
        // As with SkudManager, the logout path is never taken here.
        CamAgentManager.getInstance().setNeedNewTokenListener {
            onNewTokenRequired(applicationContext, false)
        }
    }

    /**
     * Only receivers registered with LocalBroadcastManager in this process get this intent.
     */
    private fun sendLogoutBroadcast(applicationContext: Context) {
        val reLoginIntent = Intent(Constants.ACTION_RELOGIN)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(reLoginIntent)
    }

    /**
     * Returns null after invoking the logout callback, or when checkAuth fails. Otherwise it
     * returns the active user's access token, which may itself be null.
     */
    private fun onNewTokenRequired(applicationContext: Context, needToLogout: Boolean): String? {
        if (needToLogout) {
            // If getNeedLogout returns the listener set above, the five-second throttle applies to
            // this call.
            UserManager.get()?.getNeedLogout()?.onBadSignature(null)
            return null
        }
        var accessToken: String? = null
        if (BaseApp.checkAuth(applicationContext)) {
            accessToken = UserManager.get()?.activeUser?.tokenAccess
        }
        return accessToken
    }

    /**
     * Like onNewTokenRequired, but it first re-authenticates UcamsManager and returns the token of
     * the UcamsUser looked up by the active login. The result is null when no user comes back.
     */
    private fun onNewUcamsTokenRequired(applicationContext: Context, needToLogout: Boolean): String? {
        if (needToLogout) {
            UserManager.get()?.getNeedLogout()?.onBadSignature(null)
            return null
        }
        var newToken: String? = null
        if (BaseApp.checkAuth(applicationContext)) {
            val accessToken = UserManager.get()?.activeUser?.tokenAccess
            UcamsManager.get().withUser().authByTokenBlockingNoResult(accessToken)

            val newUser : UcamsUser? = UserManager.get()?.activeUser?.login.let {
                UcamsManager.get().withUser().getUser(it) }
            newToken = newUser?.token

        }
        return newToken
    }

    companion object {
        @JvmStatic
        fun executeManually(context: Context) {
            AppInitializer.getInstance(context.applicationContext)
                .initializeComponent(ManagerModulesInitializer::class.java)
        }
    }
}

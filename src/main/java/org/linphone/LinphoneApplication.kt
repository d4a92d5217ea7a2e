/*
 * Sets up a single process-wide Linphone core and registers one SIP account on it. All state lives
 * in the companion object, so every instance and caller shares the same core and preferences. The
 * credential overload creates and tunes the core only when none is running. It then skips account
 * changes while any call is active. Otherwise it rebuilds the account when the login differs or
 * registration is not Ok.
 */
package org.linphone

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.os.Build

import org.linphone.core.CoreContext
import org.linphone.core.CorePreferences
import org.linphone.core.Factory
import org.linphone.core.LogCollectionState
import org.linphone.core.RegistrationState
import org.linphone.core.tools.Log
import org.linphone.mediastream.Version
import org.linphone.telecom.TelecomHelper

import ru.sybetra.simpleplayer.PlayerView

/**
 * The constructor only forwards to the companion's credential overload, so creating an instance is
 * a way of ensuring the core exists and is registered.
 */
class LinphoneApplication(applicationContext: Context, login: String, pass: String, domain: String, homeAddress: String, transport: String?) {
    init {
        ensureCoreExists(applicationContext, login, pass, domain, homeAddress, transport)
    }

    companion object {
        lateinit var coreContext: CoreContext
        lateinit var corePreferences: CorePreferences
        var componentNameForPIntent : ComponentName? = null
        var playerView : PlayerView? = null
        var previewImg : Bitmap? = null
        var address: String = ""

        /**
         * isInitialized is checked before stopped is read, because reading an unset lateinit would
         * throw.
         */
        fun isInited(): Boolean {
            return (LinphoneApplication::coreContext.isInitialized && !coreContext.stopped) && LinphoneApplication::corePreferences.isInitialized
        }

        /**
         * When no running core exists, this builds preferences and copies assets first, because
         * the config is created from the preference paths. It then starts the core; no account is
         * configured here.
         */
        fun ensureCoreExists(context: Context) {
            if (!::coreContext.isInitialized || coreContext.stopped || coreContext.stopped) {
                corePreferences = CorePreferences(context)
                corePreferences.copyAssetsFromPackage()

                val config =
                    Factory.instance().createConfigWithFactory(corePreferences.configPath, corePreferences.factoryConfigPath)
                corePreferences.config = config

                coreContext = CoreContext(context, config)
                coreContext= CoreContext(context, corePreferences.config)
                coreContext.start()
            } else {
                Log.d("[Application] Skipping Core creation (push received?")
            }
        }

        fun ensureCoreExists(context: Context, login: String, pass: String, domain: String, homeAddress: String, transport: String?){
            // A missing preferences object also forces rebuilding, even if a started core exists.
            if(!::coreContext.isInitialized || coreContext.stopped || !::corePreferences.isInitialized) {
                // Log collection is configured on the factory before any core is created, writing
                // into the app's private files directory.
                Factory.instance().setLogCollectionPath(context.filesDir.absolutePath)
                Factory.instance().enableLogCollection(LogCollectionState.Enabled)
                corePreferences = CorePreferences(context)
                corePreferences.copyAssetsFromPackage()
                // The home address is stored only when the core is (re)created, so it stays
                // unchanged on later calls that find a running core.
                address = homeAddress

                val config =
                    Factory.instance()
                        .createConfigWithFactory(corePreferences.configPath, corePreferences.factoryConfigPath)
                corePreferences.config = config

                LinphoneApplication.coreContext = CoreContext(context, config)
                corePreferences.setDebugLogs(true)
                corePreferences.setLogcatLogsOutput(true)
                // The telecom helper is created only on API 23 or later.
                if (Version.sdkAboveOrEqual(23)) {
                    TelecomHelper.create(context)
                }
                coreContext.start()
                corePreferences.echoCancellerCalibration(-1)
                coreContext.core.isEchoCancellationEnabled = true
                coreContext.core.isEchoLimiterEnabled = false
                coreContext.core.isAdaptiveRateControlEnabled = false
                coreContext.core.micGainDb = 1.0f
                coreContext.core.playbackGainDb = 0.00f
                // Route output to the speaker, stopping at the first AAudio one
                for (audioDevice in coreContext.core.extendedAudioDevices) {
                    // Every speaker match becomes the output, so without an AAudio speaker the
                    // last speaker in the list is kept.
                    if (audioDevice.type == org.linphone.core.AudioDevice.Type.Speaker) {
                        coreContext.core.outputAudioDevice = audioDevice
                        if (audioDevice.driverName.lowercase().contains("aaudio")) break
                    }
                }
                // Matching is case-insensitive on the manufacturer string. Sound devices are
                // reloaded afterwards so the new device info takes effect.
                if (Build.MANUFACTURER.lowercase().contains("xiaomi")) {
                    coreContext.core.mediastreamerFactory.setDeviceInfo(
                        Build.MANUFACTURER,
                        Build.MODEL,
                        "Android",
                        4101,
                        0,
                        0,
                    )
                    coreContext.core.micGainDb = 1.0f
                    coreContext.core.reloadSoundDevices()
                }
            }
            // An active call returns early so its account is never torn down mid-call.
            if (coreContext.core.calls.isNotEmpty()) return

            val defaultAccount =  coreContext.core.defaultAccount
            val defaultAccountParams = defaultAccount?.params
            val registrationIdentity = defaultAccountParams?.identityAddress

            // The username is null unless the account, its params and its identity address are all
            // present.
            val username:String? = if(defaultAccount != null && defaultAccountParams != null && registrationIdentity != null){
                registrationIdentity.username
            } else {
                null
            }

            // For example, the same login whose default account is still in Progress state is
            // still cleared and re-created.
            if(username != login || coreContext.core.defaultAccount?.state != RegistrationState.Ok){
                coreContext.core.accountList.forEach {account ->
                account.params.clone().apply {
                    isRegisterEnabled = false
                }.also {account.params = it}

                }
                coreContext.core.clearAllAuthInfo()
                coreContext.core.clearAccounts()

                val authInfo = org.linphone.core.Factory.instance().createAuthInfo(login, null, pass, null, null, domain, null)
                val accountParams = coreContext.core.createAccountParams().clone()
                accountParams.identityAddress = org.linphone.core.Factory.instance().createAddress("sip:$login@$domain") 
                val serverAddress = org.linphone.core.Factory.instance().createAddress("sip:$domain")
                // Any transport other than "TLS", including null, ends up as UDP.
                if (transport == "UDP")
                    serverAddress?.setTransport(org.linphone.core.TransportType.Udp)
                else if (transport == "TLS")
                    serverAddress?.setTransport(org.linphone.core.TransportType.Tls)
                else
                    serverAddress?.setTransport(org.linphone.core.TransportType.Udp)
                accountParams.serverAddress = serverAddress
                // SIP expiry is in seconds, so registration is refreshed within 600 seconds (ten
                // minutes).
                accountParams.expires = 600
                accountParams.isRegisterEnabled = true

                val account = coreContext.core.createAccount(accountParams)

                coreContext.core.addAuthInfo(authInfo)
                coreContext.core.addAccount(account)

                coreContext.core.defaultAccount = account
                
                // Registration is re-enabled on the account now held as default, using the same
                // clone-and-assign pattern.
                val defAccParams = coreContext.core.defaultAccount?.params?.clone()
                defAccParams?.isRegisterEnabled = true
                if (defAccParams != null) coreContext.core.defaultAccount?.params = defAccParams
            }
        }

        fun clearRegistration(){
            // This does nothing when the core was never created or has stopped.
            if(::coreContext.isInitialized && !coreContext.stopped) {
                coreContext.core.accountList.forEach { account ->
                    account.params.clone().apply {
                        isRegisterEnabled = false
                    }.also { account.params = it }
                    coreContext.core.removeAccount(account)
                }
                coreContext.core.clearAllAuthInfo()
                coreContext.core.clearAccounts()
            }
        }

        /**
         * The declared exceptions come from the reflective field lookup and the access change.
         */
        @Throws(IllegalAccessException::class, NoSuchFieldException::class)
        fun unInit() {
            val field = LinphoneApplication::class.java.getDeclaredField("coreContext")
            field.isAccessible = true
            field[field] = null
        }

    }
}

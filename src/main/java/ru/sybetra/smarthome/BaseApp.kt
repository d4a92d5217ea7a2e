/*
 * Sets up the application process and the services that hang off it. onCreate stores the singleton
 * instance and a main-looper handler, picks a style from the active user's provider theme, applies
 * the locale, then starts logging, Firebase, Remote Config and AppMetrica. The app and five module
 * managers all send their log lines through writeLog into one text file in the cache directory,
 * trimmed to about LOG_MAX_LINES lines. The companion object exposes the instance, preferences and
 * handler. Its checkAuth restores a signed-in session and sets up the camera module for it.
 */
package ru.sybetra.smarthome

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import androidx.multidex.MultiDex
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.LineNumberReader
import org.joda.time.DateTime
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.DispatchQueue
import ru.sybetra.smarthome.helpers.LocaleUtils
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.ucamsmodule.UcamsManager

open class BaseApp : Application() {

    /**
     * Bound to the main looper in onCreate and read through the companion's handler getter, so
     * that getter fails if called before onCreate.
     */
    private lateinit var handler: Handler
    /**
     * Raw provider theme number, not a style id; currentTheme maps it to a style, so the default
     * 22 yields R.style.pres22.
     */
    private var theme = 22

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Lets classes outside the primary dex load on platforms without native multidex support;
        // it must run before code from those files is touched.
        MultiDex.install(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A system configuration change carries the device locale, so the app's chosen locale is
        // applied to it again here.
        LocaleUtils.updateConfig(this, newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        // Set first because initSharedPreferences and every log write go through instance, and the
        // companion handler getter reads it.
        instance = this
        handler = Handler(Looper.getMainLooper())
        // Runs before setTheme so that currentTheme already reflects the provider's colour theme
        // rather than the default 22.
        initProviderTheming()
        initSharedPreferences()
        setAndUpdateLocale()
        setTheme(currentTheme)
        initLogCatcher()
        initFirebase()
        initRemoteConfig()
        initYandexMetrica()
    }

    fun hasProviderService(service: String): Boolean {
        // Returns false when there is no user manager, no active user or no provider for that
        // user, as well as when the service name is absent.
        val user = UserManager.get()?.activeUser ?: return false
        val provider = UserManager.get()?.getProviderById(user.providerId) ?: return false
        return provider.services.contains(service)
    }

    fun setAndUpdateLocale() {
        LocaleUtils.setLocale()
        LocaleUtils.updateConfig(this, baseContext.resources.configuration)
    }

    private fun initLogCatcher() {
        // All six catchers forward both overloads to writeLog, so every module's messages land in
        // the same file with the same format.
        Utils.catcher = object : LogCatcher {
            override fun onLog(log: String) {
                writeLog(log, null)
            }

            override fun onLog(log: String, e: Exception?) {
                writeLog(log, e)
            }
        }
        UserManager.addLogCatcher(object : UserManager.LogCatcher {
            override fun onLog(log: String) {
                writeLog(log, null)
            }

            override fun onLog(log: String, e: Exception) {
                writeLog(log, e)
            }
        })
        CamAgentManager.addLogCatcher(object : CamAgentManager.LogCatcher {
            override fun onLog(log: String) {
                writeLog(log, null)
            }

            override fun onLog(log: String, e: Exception) {
                writeLog(log, e)
            }
        })
        SkudManager.addLogCatcher(object : SkudManager.LogCatcher {
            override fun onLog(log: String) {
                writeLog(log, null)
            }

            override fun onLog(log: String, e: Exception) {
                writeLog(log, e)
            }
        })
        HomeManager.addLogCatcher(object : HomeManager.LogCatcher {
            override fun onLog(log: String) {
                writeLog(log, null)
            }

            override fun onLog(log: String, e: Exception) {
                writeLog(log, e)
            }
        })
        UcamsManager.addLogCatcher(object : UcamsManager.LogCatcher {
            override fun onLog(log: String) {
                writeLog(log, null)
            }

            override fun onLog(log: String, e: Exception?) {
                writeLog(log, e)
            }
        })
    }

    private fun writeLog(text: String, exception: Exception?) {
        // The file work is posted to mainQueue rather than done on the caller's thread.
        mainQueue.postRunnable {
            val file = File(instance.cacheDir, logFile)
            try {
                if (!file.exists())
                    file.createNewFile()

                val reader = LineNumberReader(FileReader(file))
                // First pass only counts lines. LineNumberReader's lineNumber after reading to the
                // end equals the total, for example 805.
                var currentLines: Long = reader.use {
                    while (reader.readLine() != null) {
                    }
                    reader.lineNumber.toLong()
                }

                val sb = StringBuilder()

                val bufferedReader = BufferedReader(FileReader(file))
                bufferedReader.use {
                    var line: String?
                    while (null != (bufferedReader.readLine().also { line = it })) {
                        if (currentLines > LOG_MAX_LINES) {
                            currentLines-- // Покрутили предыдущую строку
                            continue
                        }
                        sb.append(line)
                        sb.append("\n")
                    }
                }
                // Each entry is one line of a timestamp, four spaces and the text, plus an
                // "Exception:" line when an exception is given.
                sb.append(
                    DateTime(System.currentTimeMillis())
                        .toString("dd.MM.yy HH:mm:ss") + "    " + text
                )
                sb.append("\n")
                if (exception != null) {
                    sb.append("Exception: $exception")
                    sb.append("\n")
                }
                // FileWriter without append mode replaces the whole file with the trimmed contents
                // plus the new entry.
                val fileWriter = FileWriter(file)
                fileWriter.use { fileWriter.write(sb.toString()) }
            } catch (ignore: Exception) {
            }
        }
    }

    private fun initProviderTheming() {
        // Leaves theme at its default when there is no user manager, active user or provider.
        val user = UserManager.get()?.activeUser ?: return
        val provider = UserManager.get()?.getProviderById(user.providerId) ?: return
        theme = provider.colorTheme
    }

    private fun initSharedPreferences() {
        sharedPreferences =
            instance.getSharedPreferences("ru.sybetra.smarthome", MODE_PRIVATE)
    }

    private fun initFirebase() {
        try {
            // Any exception here is swallowed, so startup continues without Firebase rather than
            // crashing.
            FirebaseApp.initializeApp(this)
            FirebaseAnalytics.getInstance(this)
                .setAnalyticsCollectionEnabled(true)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        } catch (e: Exception) {
        }
    }

    private fun initRemoteConfig() {
        try {
            // Only sets the minimum fetch interval; nothing in this method fetches or activates
            // values.
            Firebase.remoteConfig.setConfigSettingsAsync(
                remoteConfigSettings {
                    minimumFetchIntervalInSeconds = REMOTE_CONFIG_FETCHING_INTERVAL_SECONDS
                }
            )
        } catch (e: Exception) {
            Utils.printError(
                "Не удалось сконфигурировать Firebase Remote Config",
                e
            )
        }
    }

    private fun initYandexMetrica() {
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(METRICA_API_KEY).build())
    }

    /**
     * Values 2 to 24 map to the matching presN style. Anything else, such as 0 or 25, falls back
     * to R.style.Theme_SmartHome.
     */
    var currentTheme: Int
        get() = when (theme) {
            2 -> R.style.pres2
            3 -> R.style.pres3
            4 -> R.style.pres4
            5 -> R.style.pres5
            6 -> R.style.pres6
            7 -> R.style.pres7
            8 -> R.style.pres8
            9 -> R.style.pres9
            10 -> R.style.pres10
            11 -> R.style.pres11
            12 -> R.style.pres12
            13 -> R.style.pres13
            14 -> R.style.pres14
            15 -> R.style.pres15
            16 -> R.style.pres16
            17 -> R.style.pres17
            18 -> R.style.pres18
            19 -> R.style.pres19
            20 -> R.style.pres20
            21 -> R.style.pres21
            22 -> R.style.pres22
            23 -> R.style.pres23
            24 -> R.style.pres24
            else -> R.style.Theme_SmartHome
        }

        set(theme) {
            this.theme = theme
        }

    /**
     * Implemented in initLogCatcher and assigned to Utils.catcher, so Utils logging reaches
     * writeLog.
     */
    interface LogCatcher {
        fun onLog(log: String)
        fun onLog(log: String, e: Exception?)
    }

    companion object {
        /** The app's AppMetrica key. */
        private const val METRICA_API_KEY = "00000000-0000-4000-8000-000000000000"

        @JvmField
        var mainQueue = DispatchQueue("mainQueue")

        /**
         * File name resolved against the app's cache directory in writeLog.
         */
        var logFile: String = "appLog.txt"

        @JvmStatic
        val handler: Handler
            get() = instance.handler

        @JvmStatic
        lateinit var instance: BaseApp
            private set

        @JvmStatic
        lateinit var sharedPreferences: SharedPreferences
            private set

        @JvmStatic
        @JvmOverloads
        fun checkAuth(applicationContext: Context = instance): Boolean {
            // Returns false when there is no manager or active user, when checkUserNoTh rejects
            // the login, or when neither the provider id nor the login yields a provider.
            val manager = UserManager.get() ?: return false
            val user = manager.activeUser ?: return false
            if (!manager.checkUserNoTh(user.login)) return false
            val provider = manager.getProviderById(user.providerId)
                ?: manager.getProviderInfo(user.login)
            if (provider == null) {
                Utils.printError("Provider is null")
                return false
            }

            if (::instance.isInitialized) {
                // Updates only the theme number; the running style changes only where currentTheme
                // is read again, such as setTheme in onCreate.
                instance.theme = provider.colorTheme
            }

            // A blank camera server is only logged; UcamsManager.create still runs with it.
            if (provider.cams_server.isNullOrBlank()) {
                Utils.printError("Ucams server is null or blank")
            }
            UcamsManager.create(applicationContext, provider.cams_server)
            // Authenticates with the stored access token only when the camera module has no user
            // for this login, so repeated calls skip re-authentication.
            if (UcamsManager.get().withUser().getUser(user.login) == null) {
                UcamsManager.ensureHasContext(applicationContext)
                UcamsManager.get()
                    .withUser()
                    .authByTokenBlocking(user.tokenAccess)
            }
            return true
        }

        /**
         * Remote Config values may be fetched from the server at most every 600 seconds.
         */
        private const val REMOTE_CONFIG_FETCHING_INTERVAL_SECONDS: Long =
            600 // 10 Минут
        /**
         * Upper bound for lines kept from earlier entries before a new entry is appended in
         * writeLog.
         */
        private const val LOG_MAX_LINES = 800
    }
}

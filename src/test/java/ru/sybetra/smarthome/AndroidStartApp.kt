package ru.sybetra.smarthome

import android.content.ComponentName
import android.content.Intent
import androidx.startup.InitializationProvider
import com.google.firebase.sessions.SessionLifecycleService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app's BaseApp, started in Android's order: Android creates the manifest's content
 * providers (here App Startup's, which runs ManagerModulesInitializer) before Application.onCreate;
 * Robolectric does not, so this does that one step first. Android also binds Firebase's session
 * service to its own binder, where Robolectric hands a null one; that binder is set up here too.
 * Crashlytics passes an uncaught exception on to the default handler, which Android always has
 * and a plain JVM lacks (Crashlytics then exits the JVM); here it prints the exception.
 * The tests read the app's English texts: English is chosen first, as a user chooses it in
 * Settings (the app's default is Russian).
 */
class AndroidStartApp : BaseApp() {
    override fun onCreate() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in $thread"); e.printStackTrace() }
        }
        val sessions = ComponentName(this, SessionLifecycleService::class.java)
        val service = Robolectric.buildService(SessionLifecycleService::class.java).create().get()
        shadowOf(this).setComponentNameAndServiceForBindService(sessions, service.onBind(Intent().setComponent(sessions)))
        Robolectric.setupContentProvider(InitializationProvider::class.java, "ru.sybetra.smarthome.androidx-startup")
        getSharedPreferences("ru.sybetra.smarthome", MODE_PRIVATE).edit().putString(Constants.LOCAL_LANGUAGE, "en").commit()
        super.onCreate()
    }
}

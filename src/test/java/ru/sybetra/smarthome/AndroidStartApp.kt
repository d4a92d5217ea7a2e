package ru.sybetra.smarthome

import androidx.startup.InitializationProvider
import org.robolectric.Robolectric

/**
 * The app's BaseApp, started in Android's order: Android creates the manifest's content
 * providers (here App Startup's, which runs ManagerModulesInitializer) before Application.onCreate;
 * Robolectric does not, so this does that one step first.
 */
class AndroidStartApp : BaseApp() {
    override fun onCreate() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "ru.sybetra.smarthome.androidx-startup")
        super.onCreate()
    }
}

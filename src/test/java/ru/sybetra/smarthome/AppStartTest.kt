package ru.sybetra.smarthome

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.telemetrymodule.TelemetryManager

/** The app starts as Android starts it: BaseApp, with the module managers made at App Startup. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : StandInTest() {

    @Test
    fun applicationStartsWithItsModuleManagersAndProviderTheme() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is BaseApp)
        assertNotNull(UserManager.get())
        assertNotNull(SkudManager.get())
        assertNotNull(HomeManager.get())
        assertNotNull(TelemetryManager.get())
        assertNotNull(CamAgentManager.getInstance())
        // No account yet: the default provider theme.
        assertEquals(R.style.pres22, BaseApp.instance.currentTheme)
    }
}

package ru.sybetra.smarthome.access

import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.fragments.IntercomListFragment
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.chooseBleIntercom.presentation.ChooseBleIntercomFragment
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.presentation.BleIntercomKeyFragment
import ru.sybetra.skudmodule.SkudManager

/** The "free hands" key: an intercom with BLE chosen, its key made by the server and kept on the phone. */
@RunWith(RobolectricTestRunner::class)
class BleKeyTest : AccessTest() {

    @Test
    fun keyOfTheChosenIntercomIsMadeAndKept() {
        // The feature is switched on in the remote configuration, and the phone has BLE.
        Firebase.remoteConfig.setDefaultsAsync(mapOf("intercomFreehandsBLE" to """{"isActive": true}"""))
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        openAccessPage()
        val access = fragment<IntercomListFragment>().requireView()
        until { access.findViewById<View>(R.id.lbFreeHands).takeIf { it.isShown } }.performClick()
        val grid = (fragment<ChooseBleIntercomFragment>().requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        // Only the intercom that supports BLE is offered.
        val intercoms = until { clickable(grid.semanticsOwner.rootSemanticsNode).takeIf { it.isNotEmpty() } }
        assertEquals(1, intercoms.size)
        intercoms.single().config[SemanticsActions.OnClick].action!!.invoke()
        val switch = until { (fragment<BleIntercomKeyFragment>().requireView() as ViewGroup).getChildAt(1).takeIf { it.isEnabled } } as SwitchMaterial
        switch.performClick()
        until { switch.takeIf { it.isEnabled && it.isChecked } }
        val made = backend.state.getAsJsonObject("skud").getAsJsonObject("ble_keys").getAsJsonArray("100001").single().asJsonObject
        assertEquals(101, made["skud_id"].asInt)
        val kept = SkudManager.get().withBleKeys().getKey("100001", 101)
        assertEquals(made.getAsJsonObject("key")["ble_code"].asString, kept.code)
    }

    private fun clickable(node: SemanticsNode): List<SemanticsNode> =
        (if (SemanticsActions.OnClick in node.config) listOf(node) else emptyList()) + node.children.flatMap { clickable(it) }
}

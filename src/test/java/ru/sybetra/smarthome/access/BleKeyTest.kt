package ru.sybetra.smarthome.access

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.android.material.switchmaterial.SwitchMaterial
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sybetra.skudmodule.Models.BleSkudKeyEntity
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.access.intercom.fragments.IntercomListFragment
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.chooseBleIntercom.presentation.ChooseBleIntercomFragment
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.device.backgroundWork.BleScannerService
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.presentation.BleIntercomKeyFragment
import ru.sybetra.skudmodule.SkudManager

/**
 * The "free hands" key: an intercom with BLE chosen, its key made by the server and kept on the
 * phone, handed by the scanner service to the intercom's reader once it is near enough, and the
 * distance set at the door. Robolectric's Bluetooth shadows are the readers.
 */
@RunWith(RobolectricTestRunner::class)
class BleKeyTest : AccessTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    private val adapter get() = app.getSystemService(BluetoothManager::class.java).adapter

    @Test
    fun keyOfTheChosenIntercomIsMadeAndKept() {
        turnKeyOn()
        val made = backend.state.getAsJsonObject("skud").getAsJsonObject("ble_keys").getAsJsonArray("100001").single().asJsonObject
        assertEquals(101, made["skud_id"].asInt)
        val kept = SkudManager.get().withBleKeys().getKey("100001", 101)
        assertEquals(made.getAsJsonObject("key")["ble_code"].asString, kept.code)
    }

    @Test
    fun nearReaderGetsTheKeyFarOneNothing() {
        phoneReady()
        turnKeyOn()
        val kept = SkudManager.get().withBleKeys().getKey(SignedInApp.LOGIN, 101)
        // Two readers of the intercom advertise its key: one nearer than the key's distance, one farther.
        val near = advertise("00:11:22:33:44:01", kept, kept.preferredRssi + 10)
        val far = advertise("00:11:22:33:44:02", kept, kept.preferredRssi - 10)
        Robolectric.buildService(BleScannerService::class.java, shadowOf(app).allStartedServices.last()).create().startCommand(0, 1)
        // The near reader is connected to; it offers a writable characteristic in the key's service and takes the code.
        val gatt = until { shadowOf(near).bluetoothGatts.singleOrNull() }
        val door = BluetoothGattService(UUID.fromString(kept.uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        door.addCharacteristic(BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        shadowOf(gatt).addDiscoverableService(door)
        shadowOf(gatt).notifyConnection(near.address)
        assertEquals(kept.code, shadowOf(gatt).latestWrittenBytes.joinToString("") { "%02X".format(it) })
        assertTrue(shadowOf(far).bluetoothGatts.isEmpty())
    }

    @Test
    fun distanceSetAtTheDoorIsKept() {
        phoneReady()
        val page = turnKeyOn()
        val kept = SkudManager.get().withBleKeys().getKey(SignedInApp.LOGIN, 101)
        // At the door its reader is heard at -80 dBm, farther than the key's distance as made.
        advertise("00:11:22:33:44:01", kept, -80)
        until { SignedInApp.findText(page, "The door's signal here: -80 dBm") }
        SignedInApp.click(page, "Open the door from here")
        until { SkudManager.get().withBleKeys().getKey(SignedInApp.LOGIN, 101).takeIf { it.preferredRssi == -80 } }
        until { SignedInApp.findText(page, "The door opens at a signal of -80 dBm") }
    }

    /** Opens the key page of the intercom with BLE and turns its switch on; gives the page. */
    private fun turnKeyOn(): View {
        // The feature is switched on in the remote configuration, and the phone has BLE.
        Firebase.remoteConfig.setDefaultsAsync(mapOf("intercomFreehandsBLE" to """{"isActive": true}"""))
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        openAccessPage()
        // A key that an earlier test of this JVM left kept is gone, as on a new phone.
        SkudManager.get().withBleKeys().deleteKey(SignedInApp.LOGIN, 101)
        val access = fragment<IntercomListFragment>().requireView()
        until { access.findViewById<View>(R.id.lbFreeHands).takeIf { it.isShown } }.performClick()
        val grid = (fragment<ChooseBleIntercomFragment>().requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        // Only the intercom that supports BLE is offered.
        val intercoms = until { clickable(grid.semanticsOwner.rootSemanticsNode).takeIf { it.isNotEmpty() } }
        assertEquals(1, intercoms.size)
        intercoms.single().config[SemanticsActions.OnClick].action!!.invoke()
        val page = fragment<BleIntercomKeyFragment>().requireView() as ViewGroup
        val switch = until { page.getChildAt(1).takeIf { it.isEnabled } } as SwitchMaterial
        switch.performClick()
        until { switch.takeIf { it.isEnabled && it.isChecked } }
        return page
    }

    /** Bluetooth and location on, and the permissions the key needs granted. */
    private fun phoneReady() {
        shadowOf(adapter).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        SignedInApp.grant(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * A reader at [address] advertising the service UUID of [key], heard at [rssi]: by the scans
     * running now and by those started later.
     */
    private fun advertise(address: String, key: BleSkudKeyEntity, rssi: Int): BluetoothDevice {
        val uuid = UUID.fromString(key.uuid)
        val uuidBytes = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(uuid.leastSignificantBits).putLong(uuid.mostSignificantBits).array()
        // One advertising structure: the complete list of 128-bit service UUIDs (type 0x07).
        val record = ScanRecord.parseFromBytes(byteArrayOf(17, 0x07) + uuidBytes)
        val reader = adapter.getRemoteDevice(address)
        val result = ScanResult(reader, record, rssi, 0)
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        scanner.addScanResult(result)
        scanner.activeScans.filter { scan -> scan.scanFilters().any { it.matches(result) } }
            .forEach { it.scanCallback()?.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
        return reader
    }

    private fun clickable(node: SemanticsNode): List<SemanticsNode> =
        (if (SemanticsActions.OnClick in node.config) listOf(node) else emptyList()) + node.children.flatMap { clickable(it) }
}

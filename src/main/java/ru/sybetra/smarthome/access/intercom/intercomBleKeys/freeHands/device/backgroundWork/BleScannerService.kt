package ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.device.backgroundWork

import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.IBinder
import android.os.ParcelUuid
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.sybetra.skudmodule.Models.BleSkudKeyEntity
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.blePermissions.presentation.BlePermissionsFragment
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.device.scanner.availability.BleAvailability

/**
 * Background service of the "free hands" key: runs for the signed-in login while Bluetooth and
 * location are on. Each intercom's reader advertises its key's uuid as a service UUID; once a
 * reader is as near as the key's preferred RSSI, the service connects to it over GATT and writes
 * the key's code (its hex as bytes) into the writable characteristic of that service. It stops
 * when the login has no key left.
 */
@SuppressLint("MissingPermission")
class BleScannerService : Service() {

    private val scope = MainScope()
    private var scanner: BluetoothLeScanner? = null
    private var keys: Map<ParcelUuid, BleSkudKeyEntity> = emptyMap()

    /** Readers being handed a key, or handed one a moment ago. */
    private val busyReaders: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val key = result.scanRecord?.serviceUuids?.firstNotNullOfOrNull { keys[it] } ?: return
            if (result.rssi >= key.preferredRssi && busyReaders.add(result.device.address)) handOver(result.device, key)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val login = intent?.getStringExtra(EXTRA_LOGIN)
        scope.launch {
            val kept = withContext(Dispatchers.IO) { login?.let { SkudManager.get().withBleKeys().getKeys(it) } }.orEmpty()
            stopScan()
            val granted = !BlePermissionsFragment.grantedRequirements(this@BleScannerService).containsValue(false)
            if (kept.isEmpty() || !granted) return@launch stopSelf(startId)
            keys = kept.associateBy { ParcelUuid.fromString(it.uuid) }
            scanner = getSystemService(BluetoothManager::class.java)?.adapter?.bluetoothLeScanner
            scanner?.startScan(kept.map(::scanFilter), ScanSettings.Builder().build(), scanCallback)
        }
        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        stopScan()
        scope.cancel()
        super.onDestroy()
    }

    private fun stopScan() {
        scanner?.stopScan(scanCallback)
        scanner = null
    }

    private fun handOver(reader: BluetoothDevice, key: BleSkudKeyEntity) {
        reader.connectGatt(this, false, object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices()
                    return
                }
                gatt.close()
                // The reader is left alone for a while, so that the door opens once per approach.
                scope.launch {
                    delay(REPEAT_DELAY_MS)
                    busyReaders.remove(reader.address)
                }
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                val characteristic = gatt.getService(UUID.fromString(key.uuid))?.characteristics
                    ?.firstOrNull { it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE != 0 }
                    ?: return gatt.disconnect()
                @Suppress("DEPRECATION")
                characteristic.value = key.code.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
                @Suppress("DEPRECATION")
                gatt.writeCharacteristic(characteristic)
            }

            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                gatt.disconnect()
            }
        })
    }

    companion object {
        const val EXTRA_LOGIN = "login"
        private const val REPEAT_DELAY_MS = 10_000L

        @JvmStatic
        fun availability(context: Context): BleAvailability {
            val bluetooth = context.getSystemService(BluetoothManager::class.java)?.adapter
            val location = context.getSystemService(LocationManager::class.java)
            return BleAvailability(
                isBluetoothOn = bluetooth?.isEnabled == true,
                isLocationOn = location?.isLocationEnabled == true
            )
        }

        /** Starts the service for the login when Bluetooth and location are both on. */
        @JvmStatic
        fun startServiceIfAvailable(scope: CoroutineScope, context: Context, login: String?) {
            scope.launch {
                val availability = availability(context)
                if (login != null && availability.isBluetoothOn && availability.isLocationOn) {
                    context.startService(
                        Intent(context, BleScannerService::class.java).putExtra(EXTRA_LOGIN, login)
                    )
                }
            }
        }

        /** Matches the advertisements of the key's reader. */
        fun scanFilter(key: BleSkudKeyEntity): ScanFilter =
            ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(key.uuid)).build()
    }
}

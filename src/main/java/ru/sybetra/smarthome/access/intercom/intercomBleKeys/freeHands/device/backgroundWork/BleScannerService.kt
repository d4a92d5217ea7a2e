package ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.device.backgroundWork

import android.app.Service
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.IBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.device.scanner.availability.BleAvailability

/**
 * Background service of the "free hands" key: runs for the signed-in login while Bluetooth and
 * location are on.
 */
class BleScannerService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val EXTRA_LOGIN = "login"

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
    }
}

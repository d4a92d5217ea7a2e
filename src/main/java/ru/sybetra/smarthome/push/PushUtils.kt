package ru.sybetra.smarthome.push

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Utils

/** Registers this device for push messages with the account's backend. */
object PushUtils {

    @JvmStatic
    fun hasGoogleServices(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    /** Hands the Firebase messaging token to the backend; without Google services nothing is sent. */
    @JvmStatic
    fun registerDevice(context: Context) {
        if (!hasGoogleServices(context)) {
            Utils.printInfo("PushUtils: no Google services, device not registered")
            return
        }
        try {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                UserManager.get()?.registerDevice(token, false)
            }
        } catch (e: Exception) {
            Utils.printError("PushUtils: no Firebase token", e)
        }
    }
}

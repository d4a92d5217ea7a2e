/*
 * Holds the hub and user that the alert calls need and passes them to HomeManager's thermo module.
 * Call setHub before loadNotifications and setUser before save or delete; otherwise the hub id
 * stays -1 and the token null. Save and delete each return their own LiveData, which starts in
 * loading and then gets one success or error from the callback.
 */
package ru.sybetra.smarthome.services.smartHome.Thermo.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthomemodule.Callback
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Device

/**
 * Temperature alerts of a hub's thermo devices: list, save and delete.
 */
class ThermoNotifViewModel : ViewModel() {

    /**
     * Stays -1 until setHub is called.
     */
    var hubId: Int = -1
        private set

    /**
     * Read once when the view model is built. UserManager.get() must be non-null by then, or the
     * !! throws.
     */
    val user: LiveData<UserModel> = UserManager.get()!!.activeUserLD

    var currentUser: UserModel? = null
        private set

    fun setHub(id: Int) {
        hubId = id
    }

    fun setUser(user: UserModel) {
        currentUser = user
    }

    /**
     * Returns the list directly, so the query runs on the caller's thread.
     */
    fun loadNotifications(): List<Device> = HomeManager.get().withThermo().getNotifications(hubId)

    fun deleteNotifications(deviceId: Int): LiveData<Event<Nothing>> {
        val result = MutableLiveData<Event<Nothing>>(Event.loading())
        // A null currentUser sends a null token.
        HomeManager.get().withThermo().deleteNotification(currentUser?.tokenAccess, deviceId, resultOf(result))
        return result
    }

    fun saveNotifications(device: Device): LiveData<Event<Nothing>> {
        val result = MutableLiveData<Event<Nothing>>(Event.loading())
        HomeManager.get().withThermo().saveNotification(currentUser?.tokenAccess, device, resultOf(result))
        return result
    }

    /**
     * postValue lets the callback arrive on any thread. The failure code is dropped, and only the
     * cause reaches the Event.
     */
    private fun resultOf(result: MutableLiveData<Event<Nothing>>) = object : Callback.Result {
        override fun OnSuccess() {
            result.postValue(Event.success())
        }

        override fun OnFail(code: Int, cause: String?) {
            result.postValue(Event.error(cause))
        }
    }
}

/*
 * Gives the thermo screen its device list and readings for the hub chosen by setHub. devList is
 * not cached, so each read queries HomeManager again for hubId. Each load call builds a new
 * LiveData that runs its query on the IO dispatcher once observed. It emits loading, then success
 * or error.
 */
package ru.sybetra.smarthome.services.smartHome.Thermo.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Device
import ru.sybetra.smarthomemodule.Models.Thermo.ThermoMinMax
import ru.sybetra.smarthomemodule.Models.Thermo.ThermoSingle

/**
 * Thermo devices of one hub and their temperature history: one day's readings or the daily
 * min/max over a range.
 */
class ThermoViewModel : ViewModel() {

    var hubId: Int = -1
        private set

    /**
     * Set this before a load. Its token is read when the load runs, and a null user sends a null
     * token.
     */
    var user: UserModel? = null

    val devList: List<Device>
        get() = HomeManager.get().withDevices().getThermoDevicesByHub(hubId)

    fun setHub(id: Int) {
        hubId = id
    }

    fun getUser(): LiveData<UserModel> = UserManager.get()!!.activeUserLD

    fun loadDataDay(devId: Int, date: Long): LiveData<Event<List<ThermoSingle>>> =
        liveData(Dispatchers.IO) {
            emit(Event.loading())
            val data = HomeManager.get().withThermo().loadDay(user?.tokenAccess, devId, date)
            // A null result from the manager becomes an error with no message.
            emit(if (data == null) Event.error(null) else Event.success(data))
        }

    fun loadDataMonth(devId: Int, timeStart: Long, timeEnd: Long): LiveData<Event<List<ThermoMinMax>>> =
        liveData(Dispatchers.IO) {
            emit(Event.loading())
            val data = HomeManager.get().withThermo().loadPeriod(user?.tokenAccess, devId, timeStart, timeEnd)
            emit(if (data == null) Event.error(null) else Event.success(data))
        }
}

package ru.sybetra.smarthome.access.addNewDevice.viewModels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.UserType
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event

/**
 * The device wizard's start: the user's type (home or business), the device catalog, a device's
 * tariffs and removing a half-added device. Calls use the active user's token.
 */
class AddCameraViewModel : ViewModel() {

    val user: UserModel? = UserManager.get()?.activeUser

    private var userType: UserType? = null

    fun getUserTypeValue(): UserType? = userType

    /** Loads the user type once per collection and keeps it for getUserTypeValue. */
    fun getUserType(): Flow<Event<UserType>> = flow {
        emit(Event.loading())
        CamAgentManager.getInstance().getUserType(user?.tokenAccess).fold({
            userType = it
            emit(Event.success(it))
        }, {
            emit(Event.error(it.message))
        })
    }

    suspend fun getTariffs(device: Device): Result<List<Any>> =
        CamAgentManager.getInstance().getTariffs(user?.tokenAccess ?: "", device.type, device.number)

    suspend fun loadCatalog(type: DeviceType): Result<List<DeviceCatalog>> =
        CamAgentManager.getInstance().loadDevicesCatalog(user?.tokenAccess, type)

    suspend fun removeCamera(number: String?): Result<Unit> =
        CamAgentManager.getInstance().removeDevice(user?.tokenAccess ?: "", DeviceType.CAMERA, number)

    suspend fun removeIntercom(number: String?): Result<Unit> =
        CamAgentManager.getInstance().removeDevice(user?.tokenAccess ?: "", DeviceType.INTERCOM, number)
}

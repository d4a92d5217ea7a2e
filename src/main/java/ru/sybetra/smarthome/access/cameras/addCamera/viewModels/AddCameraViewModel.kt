package ru.sybetra.smarthome.access.cameras.addCamera.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.Status
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.network.ResponseWrapper
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager

/**
 * The single-screen camera adding: registers a camera by MAC and title, then sets the tariff
 * chosen for it.
 */
class AddCameraViewModel : ViewModel() {

    var user: UserModel? = UserManager.get()?.activeUser

    var device: Device? = null

    var selectedTariffId: Int = -1

    suspend fun registerCamera(title: String, type: DeviceType, mac: String, timezone: String?): Result<Device> =
        CamAgentManager.getInstance().addDeviceByMac(user?.tokenAccess ?: "", type, title, mac, timezone)

    /** Sets selectedTariffId on the device, reporting loading, then success or the error. */
    fun updateTariff(response: ResponseWrapper) {
        response.onResponse(Status.LOADING, emptyList(), null)
        viewModelScope.launch {
            CamAgentManager.getInstance()
                .updateTariffCamera(user?.tokenAccess ?: "", device?.number, selectedTariffId)
                .onSuccess { response.onResponse(Status.SUCCESS, emptyList(), null) }
                .onFailure { response.onResponse(Status.ERROR, emptyList(), it.message) }
        }
    }
}

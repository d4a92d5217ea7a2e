/*
 * Sets up the tariff payment step for a device being added: it changes the device's tariff, looks
 * up the user type, requests a payment link and sends a payment invoice through CamAgentManager.
 * Every call uses the active user's access token, taken once when the view model is created. The
 * caller must assign device, and the tariff matching its type, before calling updateTariff.
 * Payment links are delivered to observers through urlLiveData. A single remote-config flag,
 * fetched at creation, tells whether the tariff banner should be shown.
 */
package ru.sybetra.smarthome.access.addNewDevice.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

import org.json.JSONObject

import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.Billing
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.TariffCamera
import ru.dalmevia.camagentmodule.models.TariffIntercom
import ru.dalmevia.camagentmodule.models.UserType
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event

class AddCameraTariffPaymentViewModel : ViewModel() {

    /**
     * Must be assigned before updateTariff runs, or reading it throws.
     */
    lateinit var device: Device
    var user: UserModel?
    var tariffCamera: TariffCamera? = null
    var tariffIntercom: TariffIntercom? = null

    val urlLiveData = MutableLiveData<Event<Billing>>()
    var isNewDevice = true

    /**
     * Capacity one buffers the single banner result, so send does not wait for a collector;
     * receiveAsFlow hands it to one collector only.
     */
    private val _isTariffBannerAvailable = Channel<Boolean>(1)
    val isTariffBannerAvailable: Flow<Boolean> = _isTariffBannerAvailable.receiveAsFlow()

    init {
        fetchTariffBannerFromRemoteConfig()
        user = UserManager.get()?.activeUser
    }

    private companion object {
        const val ADD_CAMERA_BANNER = "addCameraBanner"
        const val IS_ACTIVE = "isActive"
    }

    /**
     * Chooses the call by device type: cameras send tariffCamera's id (-1 when unset), intercoms
     * need tariffIntercom assigned, and a missing token is sent as an empty string.
     */
    suspend fun updateTariff() = when (device.type) {
        DeviceType.CAMERA -> CamAgentManager.getInstance().updateTariffCamera(
            token = user?.tokenAccess ?: "", deviceNumber = device.number, tariffId = tariffCamera?.id ?: -1)

        DeviceType.INTERCOM -> CamAgentManager.getInstance().updateTariffIntercom(
            token = user?.tokenAccess ?: "", deviceNumber = device.number,
            tariff = tariffIntercom!!)

        else -> CamAgentManager.getInstance().updateTariffCamera(token = "", deviceNumber = "", tariffId = -1)
    }

    suspend fun getUserType(): Result<UserType> {
        return CamAgentManager.getInstance().getUserType(user?.tokenAccess)
    }

    fun getPaymentLink() {
        viewModelScope.launch {
            // The outcome is posted rather than returned, so observers of urlLiveData get either
            // the Billing or the error message with its cause.
            val result = CamAgentManager.getInstance().getPaymentLink(token = user?.tokenAccess ?: "")
            result.onSuccess { urlLiveData.postValue(Event.success(it)) }
            result.onFailure { urlLiveData.postValue(Event.error(it.message, it)) }
        }
    }

    suspend fun sendPaymentInvoice(): Result<String> {
        return CamAgentManager.getInstance().sendPaymentInvoice(token = user?.tokenAccess ?: "")
    }

    private fun fetchTariffBannerFromRemoteConfig() {
        viewModelScope.launch {
            _isTariffBannerAvailable.send(
                runCatching {
                    Firebase.remoteConfig.fetchAndActivate().await()
                    val banner = JSONObject(Firebase.remoteConfig.getString(ADD_CAMERA_BANNER))
                    banner.getBoolean(IS_ACTIVE)
                }.getOrElse { false }
            )
        }
    }
}

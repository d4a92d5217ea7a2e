/*
 * Drives a camera-adding wizard: it registers a device by MAC, polls the device's Wi-Fi
 * registration status, and polls for the device's VPN presence before signing in to the camera
 * service and registering Wi-Fi. The shared `device` field is the link between these steps.
 * `registerDevice` replaces it with the server's copy, the polling calls read it when they run,
 * and `registerCameraWiFi` writes a task id into it. Each outcome reaches the UI as an `Event` in
 * a StateFlow, which keeps only the latest loading, success or error value.
 */
package ru.sybetra.smarthome.access.addNewDevice.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.CameraWifiCheckStatus
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.pollingFlow
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

class AddCameraWizardViewModel : ViewModel() {
    /**
     * Read once when the view model is built. Later calls pass its token, or an empty string when
     * there is no active user.
     */
    val user: UserModel? = UserManager.get()?.activeUser

    /**
     * Must be assigned before it is first read, because reading a lateinit property earlier
     * throws.
     */
    lateinit var cameraMenu: DeviceCatalog
    /**
     * Null until the wizard or `registerDevice` sets it. Every call below uses a default value for
     * each field that is missing.
     */
    var device: Device? = null
    var currentStep = -1

    /**
     * Stays null until `registerDevice` first runs, so observers can tell that nothing has started
     * yet.
     */
    private val _cameraRegistrationEvent = MutableStateFlow<Event<Device>?>(null)
    val deviceRegistrationEvent: StateFlow<Event<Device>?> = _cameraRegistrationEvent.asStateFlow()

    /**
     * Typed `Event<*>` because a success carries a Triple, while errors carry only a message or
     * exception.
     */
    internal val _cameraVpnEvent = MutableStateFlow<Event<*>?>(null)
    val cameraVpnEvent = _cameraVpnEvent.asStateFlow()

    /**
     * The running VPN poll. `runVpnCheck` reads it so that two loops are never started at once.
     */
    private var vpnCheckingJob: Job? = null

    companion object {
        /**
         * Covers the whole VPN loop, including its 5-second waits, so at most about 17 waits fit.
         */
        private const val CHECK_VPN_TIMEOUT_SECONDS = 85

        /**
         * Covers the Wi-Fi status poll at a 2-second interval, which allows up to about 60 checks.
         */
        private const val CHECK_WIFI_REG_TIMEOUT_SECONDS = 120
    }

    // Опрашиваем статус регистрации камеры в Wi-Fi, пока он не перестанет быть StillProcessing
    val wifiRegistrationEvent = pollingFlow(
        checkAction = {
            CamAgentManager.getInstance()
                .registrationCheckWifi(user?.tokenAccess ?: "", device)
        },
        stopCondition = { result ->
            result.getOrNull() !is CameraWifiCheckStatus.StillProcessing
        },
        delay = 2.seconds,
        timeout = CHECK_WIFI_REG_TIMEOUT_SECONDS.seconds
    )
        .catch {
            // Turns any exception from upstream into a failed Result, so the map below posts it as
            // an error instead of ending the shared flow.
            emit(Result.failure(it))
        }
        .map { result ->
            result.fold(
                onSuccess = { Event.success(it) },
                onFailure = { Event.error(it.message, it) }
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5.seconds),
            initialValue = Event.loading()
        )

    /**
     * Posts loading, then registers using fallback values for missing fields. On success the
     * server's device replaces the local one, so later VPN and Wi-Fi calls use its number and
     * fields.
     */
    fun registerDevice() {
        viewModelScope.launch {
            _cameraRegistrationEvent.value = Event.loading()

            val registrationResult = CamAgentManager.getInstance().addDeviceByMac(
                user?.tokenAccess ?: "",
                device?.type ?: DeviceType.UNKNOWN,
                device?.name ?: "",
                device?.mac ?: "",
                device?.timeZone
            )

            if (registrationResult.isSuccess) {
                val newDevice = registrationResult.getOrThrow()
                device = newDevice
                _cameraRegistrationEvent.value = Event.success(newDevice)
            }

            // A Result is either a success or a failure, so exactly one of this block and the one
            // above posts a value.
            registrationResult.exceptionOrNull()?.let {
                _cameraRegistrationEvent.value = Event.error(it.message, it)
            }
        }
    }


    /**
     * Unlike the other calls, this one passes the token through as null when there is no user.
     */
    fun loadSkuds(callback: Callback.SkudListResult?) {
        viewModelScope.launch {
            SkudManager.get().withSkud().loadSkudObjects(
                user?.tokenAccess,
                callback
            )
        }
    }

    fun runVpnCheck() {
        // `!= true` is true both when no job exists and when the last one has finished. A call
        // made while polling is in progress is ignored.
        if (vpnCheckingJob?.isActive != true) {
            checkVpnDevice()
        }
    }

    private fun checkVpnDevice() {
        // Each pass checks for the VPN. If it is present, the camera service is authenticated,
        // Wi-Fi is registered and a result is posted. If it is absent, the loop waits and repeats.
        // If the check fails, the error is posted and polling stops.
        vpnCheckingJob = viewModelScope.launch {
            try {
                withTimeout(CHECK_VPN_TIMEOUT_SECONDS.seconds) {
                    while (true) {
                        val resultVpnExists = CamAgentManager.getInstance().checkDeviceVPN(user?.tokenAccess ?: "", device?.number, device?.type ?: DeviceType.UNKNOWN)

                        if (resultVpnExists.isSuccess) {
                            val feedback = resultVpnExists.getOrThrow()

                            if (feedback) {
                                val ucamUser = authUcams()

                                if (ucamUser.isSuccess) {
                                    var registerResult: Result<String>
                                    try {
                                        // A cable device has no network to register.
                                        registerResult = if (device?.ssid.isNullOrEmpty()) Result.success("") else registerCameraWiFi()

                                        if (registerResult.isSuccess) {
                                            // `feedback` is always true here. The camera model is
                                            // taken with `getOrNull`, and the device already holds
                                            // any task id from `registerCameraWiFi`.
                                            _cameraVpnEvent.value = Event.success(
                                                Triple(
                                                    feedback,
                                                    ucamUser.getOrNull(),
                                                    device
                                                )
                                            )
                                        } else {
                                            registerResult.exceptionOrNull()?.let {
                                                _cameraVpnEvent.value = Event.error(
                                                    error = it
                                                )
                                            }
                                        }
                                    } catch (e: Exception) {
                                        _cameraVpnEvent.value = Event.error(
                                            error = e
                                        )
                                    }

                                } else {
                                    val exception = ucamUser.exceptionOrNull()

                                    _cameraVpnEvent.value = Event.error(
                                        message = exception?.message
                                    )

                                }
                                // Once the VPN exists the loop ends whatever the outcome, so a
                                // failed sign-in or Wi-Fi registration is not retried.
                                break
                            } else {
                                delay(5_000)

                                // Повторяем проверку, пока VPN камеры не появится
                            }
                        } else {
                            // A failed vpnExists call ends polling and posts its error.
                            resultVpnExists.exceptionOrNull()?.let {
                                _cameraVpnEvent.value = Event.error(it.message, it)
                            }
                            break
                        }
                    }
                }
            } catch (e: TimeoutCancellationException) {
                // This clause must stay first, because TimeoutCancellationException is a
                // CancellationException and would otherwise be swallowed by the empty clause
                // below. The empty clause handles ordinary cancellation, such as the scope being
                // cleared, and posts nothing.
                _cameraVpnEvent.value = Event.error(null, e)
            } catch (e: CancellationException) {

            } catch (e: Exception) {
                // Any other exception posts an error with a null message.
                _cameraVpnEvent.value = Event.error(null)
            }
        }
    }

    /**
     * Signs in by token and then loads details for the device's number under the user's login. A
     * sign-in failure is returned unchanged, and no details are loaded.
     */
    suspend fun authUcams(): Result<CameraModel> {
        val user = this.user
        val authResult = UcamsManager.get().withUser().authByToken(user?.tokenAccess)

        val exception = authResult.exceptionOrNull()

        if (exception == null) {
            return UcamsManager
                .get()
                .withCameras()
                .loadCameraDetails(user?.login, device?.number ?: "", true)
        } else {
            return Result.failure(exception)
        }
    }

    /**
     * On success the returned string becomes the device's `taskId`. The device object is changed
     * in place, so every holder of that same instance sees the new task id.
     */
    suspend fun registerCameraWiFi(): Result<String> {
        val registrationResult = CamAgentManager.getInstance()
            .registerWiFi(
                user?.tokenAccess ?: "",
                device,
            )

        if (registrationResult.isSuccess) {
            device?.taskId = registrationResult.getOrNull()
        }

        return registrationResult
    }

}

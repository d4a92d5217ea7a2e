/*
 * Exposes camera settings and the progress of fetch, configure, reboot and firmware-upgrade
 * requests to observers as read-only state flows backed by private mutable ones. Each public
 * action posts a loading event, then launches a request through UcamsManager in viewModelScope,
 * and posts success or error from the call's result handlers. Fetching and configuring both update
 * the cached cameraSettings, which configureCamera later compares against to skip redundant
 * requests. A successful upgrade hands off to pollCameraUpgradeStatus, which re-reads the camera
 * setup every ten seconds until it reports ready or a request fails.
 */
package ru.sybetra.smarthome.player.camera_settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.sybetra.simpleplayer.Utils
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.ucamsmodule.Models.CameraSettings
import ru.sybetra.ucamsmodule.UcamsManager

class CameraSettingsViewModel : ViewModel() {
    /**
     * Fetch progress; on success it carries the same settings that are also stored in
     * cameraSettings.
     */
    private val _cameraSettingsEvent: MutableStateFlow<Event<CameraSettings>?> = MutableStateFlow(null)
    val cameraSettingsEvent: StateFlow<Event<CameraSettings>?> = _cameraSettingsEvent.asStateFlow()

    /**
     * Last known settings, replaced only by a successful fetch or configuration; configureCamera
     * reads it to decide whether a request is needed at all.
     */
    private val _cameraSettings: MutableStateFlow<CameraSettings?> = MutableStateFlow(null)
    val cameraSettings: StateFlow<CameraSettings?> = _cameraSettings.asStateFlow()

    private val _cameraConfigurationEvent: MutableStateFlow<Event<CameraSettings?>?> = MutableStateFlow(null)
    val cameraConfigurationEvent: StateFlow<Event<CameraSettings?>?> = _cameraConfigurationEvent.asStateFlow()

    private val _rebootEvent: MutableStateFlow<Event<Nothing?>?> = MutableStateFlow(null)
    val rebootEvent: StateFlow<Event<Nothing?>?> = _rebootEvent.asStateFlow()

    private val _upgradeEvent: MutableStateFlow<Event<Nothing?>?> = MutableStateFlow(null)
    val upgradeEvent: StateFlow<Event<Nothing?>?> = _upgradeEvent.asStateFlow()

    /**
     * Stays null until polling begins, is LOADING while polling, then becomes SUCCESS once the
     * camera reports ready or ERROR when a request fails.
     */
    private val _cameraUpgradeStatus: MutableStateFlow<Status?> = MutableStateFlow(null)
    val cameraUpgradeStatus: StateFlow<Status?> = _cameraUpgradeStatus.asStateFlow()

    fun fetchCameraSetup(
        login: String,
        cameraNumber: String,
    ) {
        viewModelScope.launch {
            _cameraSettingsEvent.value = Event.loading()
            UcamsManager
                .get()
                .withCameras()
                .getCameraSetup(
                    login = login,
                    cameraNumber = cameraNumber,
                ).onSuccess {
                    // The cache is written before the event, so an observer reacting to success
                    // already finds the new settings in cameraSettings.
                    _cameraSettings.value = it
                    _cameraSettingsEvent.value = Event.success(data = it)
                }.onFailure {
                    _cameraSettingsEvent.value = Event.error(null)
                }
        }
    }

    // Polls the camera setup until the camera reports it is ready or a request fails
    suspend fun pollCameraUpgradeStatus(login: String, cameraNumber: String) {
        coroutineScope {
            // isActive turns false once the enclosing scope is cancelled below, and that is what
            // ends this loop; a not-ready answer simply goes round again.
            while (isActive) {
                Utils.printInfo("Запрашиваем статус обновления прошивки камеры")

                // Set again on every pass, so the status stays LOADING for as long as the camera
                // is not yet ready.
                _cameraUpgradeStatus.value = Status.LOADING

                // Waiting before the request means the first check comes ten seconds after polling
                // starts; if the camera is ready on the third check, SUCCESS arrives after about
                // thirty seconds plus request time.
                delay(CAMERA_UPGRADE_POLLING_INTERVAL)

                UcamsManager
                    .get()
                    .withCameras()
                    .getCameraSetup(
                        login = login,
                        cameraNumber = cameraNumber,
                    ).onSuccess {
                        Utils.printInfo("Успешно получен статус обновления прошивки камеры")

                        // Only the exact string "ready" ends polling successfully; any other
                        // status keeps the loop going.
                        if (it.cameraStatus == "ready") {
                            Utils.printInfo(
                                "Удалось успешно обновить прошивку камеры - камера готова к использованию",
                            )
                            _cameraUpgradeStatus.value = Status.SUCCESS
                            // Cancelling the enclosing scope makes the while condition false, so
                            // the loop exits at its next check.
                            this@coroutineScope.cancel()
                        } else {
                            Utils.printInfo("Камера ещё не готова к использованию")
                        }
                    }.onFailure {
                        Utils.printInfo(
                            "Ошибка во время получения статуса обновления прошивки камеры",
                        )
                        // A single failed request ends polling; no retry is made.
                        _cameraUpgradeStatus.value = Status.ERROR
                        this@coroutineScope.cancel()
                    }
            }
        }
    }

    fun rebootCamera(
        login: String,
        cameraNumber: String,
    ) {
        // Loading is posted synchronously, before the coroutine starts.
        _rebootEvent.value = Event.loading()
        viewModelScope.launch {
            UcamsManager
                .get()
                .withCameras()
                .rebootCamera(
                    login = login,
                    cameraNumber = cameraNumber,
                ).onSuccess {
                    _rebootEvent.value = Event.success(data = null)
                }.onFailure {
                    _rebootEvent.value = Event.error(null)
                }
        }
    }

    fun upgradeCamera(
        login: String,
        cameraNumber: String,
    ) {
        _upgradeEvent.value = Event.loading()
        viewModelScope.launch {
            UcamsManager
                .get()
                .withCameras()
                .upgradeCamera(
                    login = login,
                    cameraNumber = cameraNumber,
                ).onSuccess {
                    _upgradeEvent.value = Event.success(data = null)

                    // This runs inside the launched coroutine, which stays suspended for the whole
                    // polling; upgradeEvent already reports success before the camera is confirmed
                    // ready.
                    pollCameraUpgradeStatus(login = login, cameraNumber = cameraNumber)
                }.onFailure {
                    _upgradeEvent.value = Event.error(null)
                }
        }
    }

    fun configureCamera(
        login: String,
        cameraNumber: String,
        settings: CameraSettings,
    ) {
        // Nothing to send if merging the new settings leaves the current ones unchanged
        if (cameraSettings.value != null && cameraSettings.value?.plus(settings) == cameraSettings.value) return

        // The check above only skips a request when settings were cached earlier; with nothing
        // cached, every request is sent.
        _cameraConfigurationEvent.value = Event.loading()

        viewModelScope.launch {
            UcamsManager
                .get()
                .withCameras()
                .configureCamera(
                    login = login,
                    cameraNumber = cameraNumber,
                    cameraSettings = settings,
                ).onSuccess {
                    // Success carries the settings as they now stand on the camera.
                    val configured = cameraSettings.value?.plus(settings) ?: settings
                    // With nothing cached, the passed settings alone are stored, so cameraSettings
                    // becomes non-null after the first successful configuration.
                    _cameraSettings.value = configured
                    _cameraConfigurationEvent.value = Event.success(data = configured)
                }.onFailure {
                    _cameraConfigurationEvent.value = Event.error(null)
                }
        }
    }

    companion object {
        /**
         * Used as the delay before every status request in pollCameraUpgradeStatus.
         */
        private val CAMERA_UPGRADE_POLLING_INTERVAL = 10.toDuration(DurationUnit.SECONDS)
    }
}

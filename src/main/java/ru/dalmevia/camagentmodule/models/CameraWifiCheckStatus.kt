package ru.dalmevia.camagentmodule.models

/**
 * State of a camera's Wi-Fi registration: still in progress, or done with its outcome.
 */
sealed class CameraWifiCheckStatus {
    object StillProcessing : CameraWifiCheckStatus()

    data class CameraWifiCheckResponse(val isSuccess: Boolean, val message: String?) : CameraWifiCheckStatus()
}

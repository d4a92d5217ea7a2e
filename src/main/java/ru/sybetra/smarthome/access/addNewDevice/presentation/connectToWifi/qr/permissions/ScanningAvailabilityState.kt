package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.permissions

/**
 * Состояние возможности сканирования QR-кода.
 * @param isWifiEnabled Включен ли wifi
 * @param isLocationEnabled Включены ли геоданные
 * @param locationPermissionState Есть ли необходимые права на геоданные
 */
internal data class ScanningAvailabilityState(
    val isWifiEnabled: Boolean,
    val isLocationEnabled: Boolean,
    val locationPermissionState: LocationPermissionState
)

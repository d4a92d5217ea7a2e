package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.permissions

/**
 * Состояние прав на геоданные, нужных для сканирования QR-кода Wi-Fi.
 */
internal enum class LocationPermissionState {
    /** Права выданы */
    GRANTED,

    /** Права не выданы, их можно запросить */
    DENIED,

    /** Права отклонены навсегда, выдать их можно только в настройках */
    PERMANENTLY_DENIED
}

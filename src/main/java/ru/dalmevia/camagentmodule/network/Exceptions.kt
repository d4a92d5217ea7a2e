package ru.dalmevia.camagentmodule.network

/** The device is not in the provider's list of known devices (HTTP 422 on adding). */
object NoTUUException : Exception("Device not found")

/** The server could not be reached. */
object NoInternetException : Exception("No internet connection")

/** A tariff could not be changed. */
class TariffException(message: String?) : Exception(message)

/** The camera's Wi-Fi registration check failed. */
sealed class CameraWifiException : Exception() {
    object WrongParameters : CameraWifiException()
    object AccessDenied : CameraWifiException()
    object CameraNotFound : CameraWifiException()
}

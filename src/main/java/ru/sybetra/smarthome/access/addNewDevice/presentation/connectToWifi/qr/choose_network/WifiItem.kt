/*
 * Pairs a Wi-Fi network's BSSID with its display name as one value.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.choose_network

data class WifiItem(
    val bssid: String,
    val name: String
)

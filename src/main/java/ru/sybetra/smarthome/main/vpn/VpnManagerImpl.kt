/*
 * Turns the system's connectivity callbacks into a flow of whether a VPN carries traffic. Each
 * collector registers its own callback for VPN networks, first gets the current state, then gets
 * updates as VPN networks come and go, and unregisters when collection stops. With no connectivity
 * manager the flow only ever gives false.
 */
package ru.sybetra.smarthome.main.vpn

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf

/** [VpnManager] over the system's network callbacks for VPN networks. */
class VpnManagerImpl(private val connectivityManager: ConnectivityManager?) : VpnManager {

    override val isVpnActive: Flow<Boolean> = connectivityManager?.let { manager ->
        callbackFlow {
            // Holds the VPN networks seen since registering. The flow stays true while any is
            // left, so losing one of two VPNs still sends true.
            val vpnNetworks = mutableSetOf<Network>()
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    vpnNetworks += network
                    trySend(true)
                }

                override fun onLost(network: Network) {
                    vpnNetworks -= network
                    trySend(vpnNetworks.isNotEmpty())
                }
            }
            // Gives the collector a value before any callback arrives. If onAvailable then reports
            // the same VPN, distinctUntilChanged drops the repeated true.
            trySend(isVpnNow(manager))
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .build()
            manager.registerNetworkCallback(request, callback)
            awaitClose { manager.unregisterNetworkCallback(callback) }
        }.distinctUntilChanged()
    } ?: flowOf(false)

    private fun isVpnNow(manager: ConnectivityManager): Boolean =
        manager.getNetworkCapabilities(manager.activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
}

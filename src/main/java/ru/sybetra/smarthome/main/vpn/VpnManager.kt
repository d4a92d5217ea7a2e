package ru.sybetra.smarthome.main.vpn

import kotlinx.coroutines.flow.Flow

/** Tells whether traffic currently goes through a VPN. */
interface VpnManager {
    val isVpnActive: Flow<Boolean>
}

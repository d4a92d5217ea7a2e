/*
 * Holds one SIP monitor account's id, credentials, server and port.
 */
package ru.sybetra.smarthome.player.connection_sip_monitors.model

data class SipMonitor(
    val sipId: Int,
    val login: String,
    val password: String,
    val server: String,
    val port: String
)

/*
 * Immutable screen state: a loading flag and the monitors, empty by default.
 */
package ru.sybetra.smarthome.player.connection_sip_monitors.model

data class ConnectionSipMonitorsState(
    val isDataLoading: Boolean = false,
    val sipMonitorsList: List<SipMonitor> = listOf()
)

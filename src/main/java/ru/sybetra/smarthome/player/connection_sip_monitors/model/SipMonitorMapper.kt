package ru.sybetra.smarthome.player.connection_sip_monitors.model

import ru.sybetra.skudmodule.Models.SipMonitorDto

/** The SIP monitor account as the screen shows it. */
fun SipMonitorDto.toSipMonitorsModel() = SipMonitor(
    sipId = id,
    login = login,
    password = password,
    server = server,
    port = port,
)

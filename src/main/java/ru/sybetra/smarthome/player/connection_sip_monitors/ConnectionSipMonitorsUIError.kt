package ru.sybetra.smarthome.player.connection_sip_monitors

/**
 * Errors of the SIP monitors screen: loading, creating or deleting a monitor account failed.
 */
sealed interface ConnectionSipMonitorsUIError {
    data object CannotGetSipMonitorAccountsError : ConnectionSipMonitorsUIError
    data object CannotCreateSipMonitorAccountsError : ConnectionSipMonitorsUIError
    data object CannotDeleteSipMonitorAccountsError : ConnectionSipMonitorsUIError
}

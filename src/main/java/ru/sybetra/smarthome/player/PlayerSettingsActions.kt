package ru.sybetra.smarthome.player

/**
 * What the camera option and settings sheets ask of the player that opened them.
 */
interface PlayerSettingsActions {
    fun onOpenCameraSettings()
    fun onRenameCamera()
    fun onRenameIntercom()
    fun onNavigateToAnalytics()
    fun onNavigateToConnectSipMonitors()
    fun onNavigateToTimezone()
    fun onLoading(isLoading: Boolean)
    fun onEnableNoDelay(isEnabled: Boolean)
    fun onRtspLegacyPlayer(isEnabled: Boolean)
    fun onEnableUDP(isEnabled: Boolean)
    fun onChangeStream(streamNumber: Int)
    fun onEnableMotionControl(isEnabled: Boolean)
    fun isMotionControlEnabled(): Boolean
}

package ru.sybetra.smarthome.main.vpn

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

/**
 * Whether the VPN warning banner is due: while a VPN is active, until the user closes the banner
 * (for the life of this view model).
 */
class VpnViewModel(vpnManager: VpnManager) : ViewModel() {

    private val isBannerClosed = MutableStateFlow(false)

    val shouldShowVpnBanner: Flow<Boolean> =
        combine(vpnManager.isVpnActive, isBannerClosed) { isVpnActive, isClosed -> isVpnActive && !isClosed }

    fun onCloseBanner() {
        isBannerClosed.value = true
    }

    class Factory(private val vpnManager: VpnManager) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = VpnViewModel(vpnManager) as T
    }
}

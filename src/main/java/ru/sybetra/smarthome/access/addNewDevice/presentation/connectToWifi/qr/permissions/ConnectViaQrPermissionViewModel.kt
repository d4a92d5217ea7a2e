/*
 * Holds the three conditions for QR scanning (Wi-Fi on, location on, and the location permission
 * state) as one immutable state, published as a read-only StateFlow. Each handler swaps a single
 * field through update and copy, leaving the other two unchanged. A state equal to the current one
 * is not re-emitted. The nested Factory carries the starting values into the constructor.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.permissions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * [androidx.lifecycle.ViewModel] для [ConnectViaQrPermissionFragment].
 * Хранит состояние возможности сканирования QR-кода:
 * * Включен ли wifi
 * * Включены ли геоданные
 * * Есть ли необходимые права на геоданные
 */
internal class ConnectViaQrPermissionViewModel(
    isWifiEnabled: Boolean, isLocationEnabled: Boolean, locationPermissionState: LocationPermissionState
) : ViewModel() {

    /**
     * After construction, only the three handlers below change this state.
     */
    private val _state = MutableStateFlow(
        ScanningAvailabilityState(isWifiEnabled, isLocationEnabled, locationPermissionState)
    )

    /**
     * Состояние возможности сканирования QR-кода.
     */
    val state: StateFlow<ScanningAvailabilityState> = _state.asStateFlow()

    fun onLocationSwitched(isEnabled: Boolean) {
        // update retries if the state changed concurrently, so two switches arriving together both
        // keep their field.
        _state.update {
            it.copy(isLocationEnabled = isEnabled)
        }
    }

    fun onWifiSwitched(isEnabled: Boolean) {
        _state.update {
            it.copy(isWifiEnabled = isEnabled)
        }
    }

    fun onNewLocationPermissionState(newState: LocationPermissionState) {
        _state.update {
            it.copy(locationPermissionState = newState)
        }
    }

    internal class Factory(
        private val isWifiEnabled: Boolean,
        private val isLocationEnabled: Boolean,
        private val locationPermissionState: LocationPermissionState
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is not checked, so this factory must only be asked for
         * ConnectViaQrPermissionViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ConnectViaQrPermissionViewModel(
                isWifiEnabled, isLocationEnabled, locationPermissionState
            ) as T
        }
    }

}

/*
 * Keeps a map from each BLE requirement to its granted flag and exposes it as a read-only
 * StateFlow that starts from the map given to the constructor.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.blePermissions.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.device.scanner.requirements.BleRequirement

internal class BlePermissionsViewModel(initialBleRequirements: Map<BleRequirement, Boolean>) : ViewModel() {

    private val _requirementsWithGrantedState = MutableStateFlow(initialBleRequirements)
    val requirementsWithGrantedState: StateFlow<Map<BleRequirement, Boolean>> =
        _requirementsWithGrantedState.asStateFlow()

    /**
     * Replaces the whole map instead of merging it; a StateFlow emits nothing when the new map
     * equals the current one.
     */
    fun onNewRequirements(requirements: Map<BleRequirement, Boolean>) {
        _requirementsWithGrantedState.update { requirements }
    }

    class Factory(private val initialBleRequirements: Map<BleRequirement, Boolean>) :
        ViewModelProvider.Factory {
        /**
         * The cast is unchecked: whatever modelClass is requested, a BlePermissionsViewModel
         * seeded with the stored map is returned.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            BlePermissionsViewModel(initialBleRequirements) as T
    }
}

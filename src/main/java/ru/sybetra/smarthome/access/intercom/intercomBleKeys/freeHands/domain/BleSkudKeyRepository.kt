package ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.domain

import kotlinx.coroutines.flow.Flow
import ru.sybetra.skudmodule.Models.BleSkudKeyEntity

/**
 * BLE keys of intercoms kept on the phone, per user.
 */
interface BleSkudKeyRepository {
    /** The saved key of the user for the intercom, null while there is none. */
    fun getSavedKeyAsFlow(login: String, skudId: Int): Flow<BleSkudKeyEntity?>
}

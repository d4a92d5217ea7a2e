/*
 * Serves a saved BLE key as a Flow that reads SkudManager's key store once per collection on the
 * IO dispatcher.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.sybetra.skudmodule.Models.BleSkudKeyEntity
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.domain.BleSkudKeyRepository

/**
 * Keys from the skud module's database.
 */
class BleSkudKeyRepositoryImpl : BleSkudKeyRepository {
    /**
     * The flow is cold: every collector triggers its own read and gets one value, which may be
     * null; flowOn keeps the read off the collector's thread.
     */
    override fun getSavedKeyAsFlow(login: String, skudId: Int): Flow<BleSkudKeyEntity?> =
        flow { emit(SkudManager.get().withBleKeys().getKey(login, skudId)) }
            .flowOn(Dispatchers.IO)
}

/*
 * The list is loaded in init and published through the keys StateFlow. createKey and deleteKey
 * call the server and, on success, run loadKeys again rather than editing the list locally. Each
 * request reads the token anew through the active user's login, and each failure goes into the
 * errors channel.
 */
package ru.sybetra.smarthome.access.barriers.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.Barrier.BarrierTemporaryKey
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Temporary links that open one barrier: list, create for a number of hours from now, delete. A
 * failed request sends its message to [errors].
 */
class BarrierTemporaryKeysViewModel(private val barrier: Barrier) : ViewModel() {

    private val _keys = MutableStateFlow<List<BarrierTemporaryKey>>(emptyList())
    val keys: StateFlow<List<BarrierTemporaryKey>> = _keys.asStateFlow()

    /**
     * Buffered, so messages sent while no one collects wait for the next collector; receiveAsFlow
     * hands each message to one collector once.
     */
    private val _errors = Channel<String?>(Channel.BUFFERED)
    val errors: Flow<String?> = _errors.receiveAsFlow()

    private val token: String?
        get() = UcamsManager.get().withUser().getUser(UserManager.get()?.activeUser?.login)?.token

    init {
        loadKeys()
    }

    fun loadKeys() {
        viewModelScope.launch {
            UcamsManager.get().withBarrier().loadBarrierTemporaryLinks(token, barrier)
                .onSuccess { _keys.value = it }
                .onFailure { _errors.send(it.message) }
        }
    }

    fun createKey(hours: Int) {
        // Locale.US keeps the digits ASCII; the pattern carries no zone, so both times are written
        // in the device's default time zone.
        val format = SimpleDateFormat(DATE_PATTERN, Locale.US)
        val now = System.currentTimeMillis()
        // Int times Long gives a Long, so the sum cannot overflow Int: for 3 hours the end is now
        // plus 10,800,000 ms.
        val dates = format.format(Date(now)) to format.format(Date(now + hours * HOUR_MILLIS))
        viewModelScope.launch {
            UcamsManager.get().withBarrier().createBarrierTemporaryLink(token, barrier, dates)
                .onSuccess { loadKeys() }
                .onFailure { _errors.send(it.message) }
        }
    }

    fun deleteKey(keyId: Int) {
        viewModelScope.launch {
            UcamsManager.get().withBarrier().deleteBarrierTemporaryLink(token, keyId)
                .onSuccess { loadKeys() }
                .onFailure { _errors.send(it.message) }
        }
    }

    class Factory(private val barrier: Barrier) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = BarrierTemporaryKeysViewModel(barrier) as T
    }

    private companion object {
        const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
        const val HOUR_MILLIS = 60 * 60 * 1000L
    }
}

/*
 * Loads the user's access keys, lets the UI select at most one of them, and exposes a paged
 * passage history that is rebuilt whenever that selection changes. Key loading calls a callback
 * API on the IO dispatcher and publishes the keys and a loading flag through state flows. Archive
 * checks wrap a callback camera API as a suspend call. They then send either the passage time to
 * open or an error through channels that the UI collects as one-shot events.
 */
package ru.sybetra.smarthome.events.passages.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.skudmodule.Models.SkudKey
import ru.sybetra.smarthome.events.passages.data.model.Passage
import ru.sybetra.smarthome.events.passages.data.model.PassageListItem
import ru.sybetra.smarthome.events.passages.data.pager.PassagesPagingSource
import ru.sybetra.smarthome.events.passages.errors.PassageHistoryUiError
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.ucamsmodule.UcamsManager

@ExperimentalCoroutinesApi
class PassageHistoryViewModel(private val skudId: Int): ViewModel() {
    /**
     * Read once when the view model is built. If no user is active, a null token and a null login
     * are passed to the key and archive calls.
     */
    private val user = UserManager.get()?.activeUser

    private val _keys = MutableStateFlow<List<SkudKey>>(emptyList())
    val keys = _keys.asStateFlow()

    private val _selectedKeys = MutableStateFlow<List<SkudKey>>(emptyList())
    val selectedKeys = _selectedKeys.asStateFlow()

    private val _areKeysLoading = MutableStateFlow(false)
    val areKeysLoading = _areKeysLoading.asStateFlow()

    /**
     * Rendezvous channel with no buffer: send suspends until the UI collects the time, so no open
     * event is dropped.
     */
    private val _openArchiveEvents = Channel<Long>()
    val openArchiveEvents = _openArchiveEvents.receiveAsFlow()

    /**
     * Buffered so that errors queue while no collector is active, instead of suspending the
     * sender.
     */
    private val errorChannel = Channel<PassageHistoryUiError>(Channel.BUFFERED)
    val errors: Flow<PassageHistoryUiError> = errorChannel.receiveAsFlow()

    init {
        loadKeys()
    }


    /**
     * flatMapLatest drops the previous pager whenever the selection changes, so only the current
     * filter loads pages. cachedIn keeps loaded pages in viewModelScope, so collectors that
     * resubscribe reuse them. An empty selection passes an empty key list to the paging source.
     */
    val passagesFlow = selectedKeys
        .flatMapLatest { keys ->

            createPassagesFlow(keys.map { it.externalID }) }
        .cachedIn(viewModelScope)

    private fun createPassagesFlow(keys: List<String>): Flow<PagingData<PassageListItem>> =
        Pager(
            config = PagingConfig(pageSize = 25),
            pagingSourceFactory = {
                PassagesPagingSource(skudId, keys)
            }
        ).flow
            .map { paggingData ->
                mapPagingDataToPassageListItem(paggingData)
            }

    /**
     * Separators come from separatorBetween called on the earlier item. Before the first item,
     * before is null, so no separator is inserted there.
     */
    private fun mapPagingDataToPassageListItem(pagingData: PagingData<Passage>): PagingData<PassageListItem> =
        pagingData
            .map { it.toListItem() }
            .insertSeparators { before, after ->
                before?.separatorBetween(after)
            }

    /**
     * Acts as a single-choice toggle. With [A] selected, toggling A gives [] and toggling B gives
     * [B], replacing A.
     */
    fun toggleKeySelection(key: SkudKey) {
        _selectedKeys.value =
            if (selectedKeys.value.contains(key)) selectedKeys.value - key
            else listOf(key)
    }

    fun loadKeys() {
        viewModelScope.launch(Dispatchers.IO) {
            _areKeysLoading.value = true

            // The callbacks may run on another thread. Writing to a StateFlow's value from any
            // thread is allowed.
            SkudManager.get().withSkudKeys().getAllKeys(user?.tokenAccess,
                object : Callback.ResultAllKeys {
                    override fun onSuccess(keys: List<SkudKey>) {
                        _keys.value = keys
                        _areKeysLoading.value = false
                    }

                    // On failure the loading flag is cleared and the existing keys are kept.
                    override fun onError(error: String?) {
                        _areKeysLoading.value = false
                    }
                }
            )
        }
    }

    fun openArchiveIfAvailable(cameraNumber: String, time: Long) {
        viewModelScope.launch {
            try {
                val hasArchive = hasArchiveAtTime(user?.login, cameraNumber, time)
                Utils.printInfo(":: PassageHistoryViewModel :: hasArchive = $hasArchive")

                if (hasArchive)
                    _openArchiveEvents.send(time)
                else
                    errorChannel.send(PassageHistoryUiError.ArchiveAtThisTimeUnavailableError())

            } catch (e: Exception) {
                errorChannel.send(PassageHistoryUiError.ArchiveLoadingError())
            }
        }
    }

    /**
     * Suspends until the camera callback answers. onError turns the message into an Exception,
     * which openArchiveIfAvailable catches and reports as ArchiveLoadingError.
     */
    suspend fun hasArchiveAtTime(login: String?, camNumber: String, time: Long): Boolean =
        suspendCancellableCoroutine { continuation ->
            UcamsManager.get().withCameras().hasArchiveAtTime(
                login,
                camNumber,
                time,
                object : ru.sybetra.ucamsmodule.Callback.CallbackIs {
                    override fun onSuccess(result: Boolean) {
                        continuation.resume(result)
                    }

                    override fun onError(code: Int, message: String?) {
                        continuation.resumeWithException(Exception(message))
                    }
                }
            )
        }

    /**
     * Needed because the view model takes skudId in its constructor, which the default factory
     * cannot supply.
     */
    class Factory(private val skudId: Int) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PassageHistoryViewModel(skudId) as T
        }
    }
}

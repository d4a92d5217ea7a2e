/*
 * Loads the active user's access-control objects and exposes them as rounded list rows, together
 * with a loading flag, as one UIState flow. loadData runs once at construction and can be called
 * again. It sets loading, suspends until SkudListResultCallback resumes the load, converts the
 * models, then clears loading and publishes the rows, or an empty list on failure. The state
 * starts as loading with no rows and stays shared until five seconds after the last collector
 * leaves.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.time.Duration.Companion.seconds
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom.recycler.IntercomAddressRVItem
import ru.sybetra.smarthome.helpers.Utils

/**
 * ViewModel для [ChooseIntercomForPhotoFragment]
 */
class ChooseIntercomForPhotoViewModel : ViewModel() {

    /**
     * Starts false, but init calls loadData, which sets it true, and state's own initial value
     * already shows loading.
     */
    private val isLoading = MutableStateFlow(false)
    /** Содержит список адресов */
    private val intercoms = MutableStateFlow<List<IntercomAddressRVItem.Intercom>>(emptyList())
    /** UI состояние */
    val state: StateFlow<UIState> = combine(isLoading, intercoms) { loading, list -> UIState(loading, list) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds), UIState(true, emptyList()))

    /** Получение токена */
    private val token get() = UserManager.get()?.activeUser?.tokenAccess

    // Получение адресов
    init { loadData() }

    /** Загружает адреса и убирает загрузку */
    fun loadData() {
        viewModelScope.launch {
            isLoading.value = true

            loadIntercoms()
                // Конвертация в адреса
                .mapCatching { list ->
                    // Если индекс первый, то закругление сверху, иначе не закрывать, Если индекс последний, то закругление снизу, иначе не закрывать
                    val valid = list.filter { toIntercomOrNull(it, isRoundedTop = false, isRoundedBottom = false) != null }
                    // Filtering first puts the rounding flags on the first and last rows actually
                    // shown. For example, if the middle of three models fails to convert, two rows
                    // remain: the first is rounded on top and the second at the bottom. A single
                    // valid model gets both flags.
                    valid.mapIndexedNotNull { index, skudModel -> toIntercomOrNull(skudModel, isRoundedTop = index == 0, isRoundedBottom = index == valid.lastIndex) }
                }
                // Успешное создание списка домофонов
                .onSuccess { list ->
                    isLoading.value = false
                    intercoms.value = list
                }
                // При ошибке
                .onFailure { e ->
                    isLoading.value = false
                    // Clearing the list on failure keeps rows from an earlier successful load from
                    // staying visible.
                    intercoms.value = emptyList()
                    Utils.printError("FRSI: Ошибка загрузки адресов: ${e.localizedMessage}")
                }
        }
    }

    /**
     * Suspends the coroutine until SkudListResultCallback resumes it. token is null when there is
     * no user manager or active user.
     */
    private suspend fun loadIntercoms(): Result<List<SkudModel>> = suspendCancellableCoroutine { continuation ->
        SkudManager.get().withSkud().loadSkudObjects(token, SkudListResultCallback(continuation))
    }

    /**
     * Any exception thrown while building the row yields null, so that model is dropped from the
     * list.
     */
    private fun toIntercomOrNull(skudModel: SkudModel, isRoundedTop: Boolean, isRoundedBottom: Boolean): IntercomAddressRVItem.Intercom? =
        try {
            IntercomAddressRVItem.Intercom(
                skudModel.cameraNumber,
                skudModel.address,
                isRoundedTop,
                isRoundedBottom
            )
        } catch (e: Exception) {
            null
        }
}

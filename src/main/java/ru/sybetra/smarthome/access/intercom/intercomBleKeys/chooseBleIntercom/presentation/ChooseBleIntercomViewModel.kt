/*
 * Loads the active user's access-control objects, keeps only those that support BLE, and loads one
 * intercom item for each of them. Progress, failure and the result go into a single state flow
 * that the screen observes. Loading starts when the object is created, and calling loadData runs
 * it again.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.chooseBleIntercom.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.chooseBleIntercom.presentation.model.BleIntercomItem
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.ucamsmodule.UcamsManager

internal class ChooseBleIntercomViewModel : ViewModel() {

    private val _state = MutableStateFlow(
        ChooseBleIntercomScreenState(
            isLoading = true,
            isError = false,
            bleIntercomItems = emptyList()
        )
    )
    val state: StateFlow<ChooseBleIntercomScreenState> = _state.asStateFlow()

    init {
        loadData()
    }

    /**
     * Returns null when UserManager has no instance or no active user. The value is passed to
     * loadSkudObjects without a check.
     */
    private fun getToken(): String? {
        return UserManager.get()?.activeUser?.tokenAccess
    }

    fun loadData() {
        viewModelScope.launch {
            // Only isLoading is raised here. isError and the old intercomItems keep their values
            // until this load finishes.
            _state.update { state ->
                state.copy(isLoading = true)
            }

            val result = loadSkudsSupportingBle()

            if (result.isFailure) {
                _state.update { state ->
                    state.copy(isLoading = false, isError = true)
                }

                return@launch
            }

            // Starts one IO coroutine per BLE-capable object, so the intercom loads run
            // concurrently. awaitAll keeps the input order, so three filtered objects give three
            // items in the same order.
            val intercoms = result.getOrThrow().map { skud ->
                async(context = Dispatchers.IO) { loadIntercomForSkud(model = skud) }
            }.awaitAll()

            _state.update { state ->
                state.copy(isLoading = false, isError = false, bleIntercomItems = intercoms)
            }
        }
    }

    /**
     * A null camera number is looked up as an empty string. A null preview URL is returned as an
     * empty string, so callers never receive null.
     */
    fun getPreviewUrl(cameraNumber: String?): String {
        val camera = UcamsManager.withCameras().getCameraByNumber(cameraNumber.orEmpty())
        return UcamsManager.withMedia().getPreviewURL(
            camera = camera,
            smallSize = true
        ).orEmpty()
    }

    private suspend fun loadSkudsSupportingBle(): Result<List<SkudModel>> {
        // mapCatching turns an exception thrown by isBleSupported into a failed Result.
        return withContext(Dispatchers.IO) {
            loadSkudModels()
        }.mapCatching { skudModules ->
            skudModules.filter { skudModule ->
                skudModule.isBleSupported()
            }
        }
    }

    private suspend fun loadSkudModels(): Result<List<SkudModel>> {
        // Wraps the callback API as a suspend call: the coroutine waits until the callback built
        // from this continuation resumes it.
        return suspendCancellableCoroutine { continuation ->
            SkudManager.get().withSkud().loadSkudObjects(getToken(), loadSkudModelsCallback(continuation))
        }
    }

    private fun loadIntercomForSkud(model: SkudModel): BleIntercomItem =
        BleIntercomItem(
            skudId = model.id,
            address = model.address.orEmpty(),
            previewUrl = getPreviewUrl(model.cameraNumber)
        )

    private fun loadSkudModelsCallback(continuation: CancellableContinuation<Result<List<SkudModel>>>) =
        object : Callback.SkudListResult {
            override fun OnSuccess(skudList: List<SkudModel>) = continuation.resume(Result.success(skudList))

            override fun OnFail(code: Int, cause: String?) = continuation.resume(Result.failure(Exception(cause)))
        }
}

/*
 * Holds the list of photos that await confirmation and lets the user confirm or delete each one
 * through SkudManager. init loads the photos, keeps those awaiting confirmation, and publishes
 * them in state. confirmPhoto and deletePhoto remove the photo from state at once, before the
 * remote call. On success they send Update. On failure they put the photo back near its old
 * neighbours and send an Error event. Every change to state goes through the compare-and-set loop
 * in updatePhotos. The original-list snapshot is shared by all calls in flight.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.math.absoluteValue
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.PhotoModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.ErrorFRSI
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.toPhotoItem
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem

class ConfirmPhotosViewModel : ViewModel() {

    /**
     * Null until the first updatePhotos call; loadData always makes it non-null, with an empty
     * list if loading fails.
     */
    private val _state = MutableStateFlow<UIState?>(null)
    val state: StateFlow<UIState?> = _state.asStateFlow()

    /**
     * Buffered, so events sent before the screen collects are kept; receiveAsFlow gives each event
     * to only one collector.
     */
    private val _eventChannel = Channel<UIEvent>(Channel.BUFFERED)
    val events: Flow<UIEvent> = _eventChannel.receiveAsFlow()

    // Photo list as it was before the first optimistic removal, used to restore a photo on failure
    private var originalPhotosCopy: List<SmartEntryRVItem.Photo>? = null

    init {
        loadData()
    }

    /**
     * Null when there is no active user or token; the value is passed to SkudManager as it is.
     */
    private fun getToken(): String? = UserManager.get()?.activeUser?.tokenAccess

    fun confirmPhoto(photoId: Int) {
        viewModelScope.launch {
            // The snapshot is taken only if none is held, so with several removals in flight the
            // list from before the first removal is kept, and each later failure can still find
            // its photo there.
            updatePhotos { originalPhotosCopy = originalPhotosCopy ?: it; it.filterNot { photo -> photo.id == photoId } }

            // Read after the removal, so it already holds the snapshot set inside the transform.
            val value = originalPhotosCopy.orEmpty()

            val result = confirmPhotoRemotely(photoId)

            if (result.isSuccess) {
                _eventChannel.send(UIEvent.Update)
            }

            if (result.isFailure) {
                // The position is worked out against the list as it is now, which may have lost
                // other photos meanwhile. The snapshot is then dropped so the next removal takes a
                // fresh one. If the photo is not in the snapshot, the list is returned unchanged.
                updatePhotos { photos ->
                    val insertIndex = calculateInsertionIndex(photoId, value, photos)
                    originalPhotosCopy = null

                    photos.toMutableList()
                        .apply {
                            val item = value.find { it.id == photoId } ?: return@apply
                            add(insertIndex, item)
                        }
                }

                _eventChannel.send(UIEvent.Error(ErrorFRSI.ConfirmationError))
            }
        }
    }

    /**
     * Same optimistic removal and restore as confirmPhoto, but a failure is reported as
     * DeletionError.
     */
    fun deletePhoto(photoId: Int) {
        viewModelScope.launch {
            updatePhotos { originalPhotosCopy = originalPhotosCopy ?: it; it.filterNot { photo -> photo.id == photoId } }

            val value = originalPhotosCopy.orEmpty()

            val result = deletePhotoRemotely(photoId)

            if (result.isSuccess) {
                _eventChannel.send(UIEvent.Update)
            }

            if (result.isFailure) {
                updatePhotos { photos ->
                    val insertIndex = calculateInsertionIndex(photoId, value, photos)
                    originalPhotosCopy = null

                    photos.toMutableList()
                        .apply {
                            val item = value.find { it.id == photoId } ?: return@apply
                            add(insertIndex, item)
                        }
                }

                _eventChannel.send(UIEvent.Error(ErrorFRSI.DeletionError))
            }
        }
    }

    private fun loadData() {
        viewModelScope.launch {
            val loadPhotosResult = loadPhotos()

            // The error is reported but the code goes on, so a failed load still publishes an
            // empty list.
            if (loadPhotosResult.isFailure) {
                _eventChannel.send(UIEvent.Error(ErrorFRSI.LoadPhotosError))
            }

            // Each photo is mapped to an item and shown in the READY state.
            val photos = loadPhotosResult.getOrDefault(emptyList())
                .asSequence()
                .filter { it.status == PhotoModel.Status.AWAITING_CONFIRMATION }
                .map { it.toPhotoItem() }
                .map { it.copy(state = SmartEntryRVItem.Photo.State.READY) }
                .toList()

            updatePhotos { photos }
        }
    }

    /**
     * Wraps the callback API in a suspend call, which resumes with success or failure depending on
     * which callback fires.
     */
    private suspend fun loadPhotos(): Result<List<PhotoModel>> = suspendCancellableCoroutine { emitter ->
        val callback = object : Callback.PhotosResult {
            override fun onSuccess(photos: List<PhotoModel>) {
                emitter.resume(kotlin.Result.success(photos))
            }

            override fun onError(error: Throwable) {
                emitter.resume(kotlin.Result.failure(error))
            }
        }

        SkudManager.get()
            .withShare()
            .loadAllPhotos(getToken(), callback)
    }

    private suspend fun confirmPhotoRemotely(photoId: Int): Result<Unit> = suspendCancellableCoroutine { emitter ->
        val callback = object : Callback.Result {
            override fun OnSuccess() {
                emitter.resume(kotlin.Result.success(Unit))
            }

            // The code is dropped; only the message, which may be null, goes into the Exception.
            override fun OnFail(code: Int, message: String?) {
                emitter.resume(kotlin.Result.failure(Exception(message)))
            }
        }

        SkudManager.get()
            .withShare()
            .confirmPhoto(getToken(), photoId, callback)
    }

    private suspend fun deletePhotoRemotely(photoId: Int): Result<Unit> = suspendCancellableCoroutine { emitter ->
        val callback = object : Callback.Result {
            override fun OnSuccess() {
                emitter.resume(kotlin.Result.success(Unit))
            }

            override fun OnFail(code: Int, message: String?) {
                emitter.resume(kotlin.Result.failure(Exception(message)))
            }
        }

        SkudManager.get()
            .withShare()
            .deletePhoto(getToken(), photoId, callback)
    }

    // Finds where to put the photo back: next to its closest neighbour from the old list that is still shown
    private fun calculateInsertionIndex(photoId: Int, oldList: List<SmartEntryRVItem.Photo>, newList: List<SmartEntryRVItem.Photo>): Int {
        // Example: old [A,B,C,D], new [A,C,D], B restored: currentIndex 1, indexBefore 0 (A),
        // indexAfter 2 (C). The distances tie at 1, so C's new index 1 is used, giving [A,B,C,D].
        // Membership is tested with the items' equals, not only with id.
        val currentIndex = oldList.indexOfFirst { it.id == photoId }.let { if (it == -1) 0 else it }

        // The scans include currentIndex itself; if nothing matches before, index 0 is used, and a
        // missing neighbour after is treated as infinitely far so it never wins.
        val indexBefore = (currentIndex downTo 0).firstOrNull { index ->
            oldList[index] in newList
        } ?: 0

        val indexAfter = (currentIndex until oldList.size).firstOrNull { index ->
            oldList[index] in newList
        } ?: Int.MAX_VALUE

        // A nearer neighbour before wins and the photo goes right after it (+1). On a tie, or when
        // only one after exists, the photo takes the after-neighbour's place.
        val newIndex = when {
            (currentIndex - indexBefore).absoluteValue < (currentIndex - indexAfter).absoluteValue -> newList.indexOf(oldList[indexBefore]) + 1
            else -> newList.indexOf(oldList[indexAfter])
        }

        // indexOf returns -1 when the chosen neighbour is not in newList, for example the default
        // index 0, so the start is used then.
        if (newIndex >= 0) return newIndex

        return 0
    }

    private fun updatePhotos(transformPhotos: (List<SmartEntryRVItem.Photo>) -> List<SmartEntryRVItem.Photo>) {
        // Compare-and-set loop. If another update changes the state between the read and the set,
        // it retries, so transformPhotos may run more than once and must work from the list it is
        // given.
        while (true) {
            val currentState = _state.value
            val newState = currentState?.copy(photosToConfirm = transformPhotos(currentState.photosToConfirm))
                ?: UIState(transformPhotos(emptyList()))

            if (_state.compareAndSet(currentState, newState)) break
        }
    }

    private fun SmartEntryRVItem.Photo.plus(photos: List<SmartEntryRVItem.Photo>) = listOf(this) + photos
}

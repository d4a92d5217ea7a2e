/*
 * Holds the face-entry photo list for the screen in a StateFlow and reports failures as one-off
 * events on a buffered channel. The list is loaded at construction. Photos awaiting confirmation
 * are left out of the list and only counted. Each remote call turns a callback API into a
 * suspending Result, and all work runs in viewModelScope. Uploads are tracked by file path so that
 * an unfinished one can be cancelled. Deletions take effect on screen at once and are rolled back
 * from a saved snapshot if the server call fails.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.PhotoModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.ErrorFRSI
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.toPhotoItem
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem

class SmartEntryViewModel : ViewModel() {
    /**
     * Snapshot of the list taken before the first of possibly overlapping deletions. It is used to
     * restore a photo whose deletion failed, and is reset to null when a deletion ends.
     */
    private var originalPhotosCopy: List<SmartEntryRVItem.Photo>? = null

    /**
     * The first value is the number of hidden photos awaiting confirmation, and stays -1 until the
     * first load finishes.
     */
    private val _state = MutableStateFlow(UIState(-1, emptyList()))
    internal val state: StateFlow<UIState> = _state.asStateFlow()

    /**
     * receiveAsFlow hands each error to a single collector, so an error is shown once even with
     * several collectors.
     */
    private val _errorChannel = Channel<ErrorFRSI>(Channel.BUFFERED)
    val errors: Flow<ErrorFRSI> = _errorChannel.receiveAsFlow()

    /**
     * Read afresh on every remote call, so it follows the current active user and is null when
     * there is none.
     */
    private val token get() = UserManager.get()?.activeUser?.tokenAccess

    /**
     * Upload jobs keyed by local file path, which is also the placeholder item's address.
     */
    private val photoUploaders = ConcurrentHashMap<String, Job>()

    init {
        loadData()
    }

    fun loadData() {
        viewModelScope.launch {
            // After a failure the list becomes empty and the hidden count becomes 0.
            val allPhotos = loadPhotos().getOrElse {
                _errorChannel.send(ErrorFRSI.LoadPhotosError)
                emptyList()
            }

            // For example, 5 photos with 2 awaiting confirmation show 3 items and store 2 as the
            // hidden count.
            val onlyShowedPhotos = allPhotos.filterNot { it.status == PhotoModel.Status.AWAITING_CONFIRMATION }
            val photos = onlyShowedPhotos.map { it.toPhotoItem() }
            _state.update { currentState ->
                currentState.copy(
                    allPhotos.size - onlyShowedPhotos.size,
                    photos
                )
            }
        }
    }

    fun uploadPhoto(path: String) {
        val delayedJob = viewModelScope.launch {
            // Загруженное фото заменяет элемент с тем же адресом.
            uploadPhotoRemotely(path)
                .onSuccess { photo ->
                    updatePhotos { photos -> photo.toPhotoItem() + photos.filterNot { it.address == path } }
                }
                .onFailure {
                    // Removes the placeholder so that a failed upload leaves no item behind.
                    updatePhotos { photos -> photos.filterNot { it.address == path } }
                }
        }
        // Runs on success, failure and cancellation alike.
        delayedJob.invokeOnCompletion {
            photoUploaders.remove(path)
        }
        photoUploaders[path] = delayedJob
    }

    fun deletePhoto(photoId: Int) {
        viewModelScope.launch {
            // Немедленное обновление UI.
            // Если будет ошибка, изменения будут откачены.
            updatePhotos { photos ->
                originalPhotosCopy = originalPhotosCopy ?: photos
                photos.filterNot { it.id == photoId }
            }
            // Captured locally because another deletion's success may clear the shared field
            // before this one finishes.
            val originalPhotos = originalPhotosCopy ?: emptyList()

            val deletionResult = deletePhotoRemotely(photoId)

            if (deletionResult.isSuccess) {
                originalPhotosCopy = null
            }

            if (deletionResult.isFailure) {
                updatePhotos { currentPhotos ->
                    val validInsertionIndex = calculateInsertionIndex(
                        item = photoId,
                        oldItems = originalPhotos,
                        newItems = currentPhotos
                    )

                    originalPhotosCopy = null

                    val newPhotos = currentPhotos.toMutableList()
                    // The photo is taken from the snapshot. If it is absent there, nothing is
                    // reinserted, but the error is still sent.
                    originalPhotos.firstOrNull { it.id == photoId }?.let { photo ->
                        newPhotos.add(validInsertionIndex, photo)
                    }

                    newPhotos
                }

                _errorChannel.send(ErrorFRSI.DeletionError)
            }
        }
    }

    fun cancelLoadingPhoto(photoId: Int?, address: String) {
        if (photoId != null) {
            // A known id means the photo already exists on the server, so cancelling it becomes a
            // normal deletion with rollback.
            deletePhoto(photoId)
        } else {
            // Cancelling makes the suspended call throw, so neither onSuccess nor onFailure runs.
            // That is why the next line removes the placeholder itself.
            photoUploaders[address]?.cancel()
            updatePhotos { oldPhotos -> oldPhotos.filterNot { it.address == address } }
        }
    }

    /**
     * Each callback resumes the continuation once. Under cancellation the coroutine ends with
     * CancellationException rather than a Result.
     */
    private suspend fun loadPhotos(): Result<List<PhotoModel>> = suspendCancellableCoroutine { continuation ->
        SkudManager.get().withShare().loadAllPhotos(token, object : Callback.PhotosResult {
            override fun onSuccess(photos: List<PhotoModel>) {
                continuation.resume(Result.success(photos))
            }

            override fun onError(error: Throwable) {
                continuation.resume(Result.failure(error))
            }
        })
    }

    private suspend fun uploadPhotoRemotely(path: String): Result<PhotoModel> = suspendCancellableCoroutine { continuation ->
        val file = File(path)
        val callback = object : Callback.PhotoUploadResult {
            override fun onSuccess(photo: PhotoModel) {
                continuation.resume(Result.success(photo))
            }

            override fun onError(error: Throwable) {
                continuation.resume(Result.failure(error))
            }
        }

        SkudManager.get().withShare().uploadPhoto(token, file, callback)
    }

    private suspend fun deletePhotoRemotely(photoId: Int): Result<Unit> = suspendCancellableCoroutine { continuation ->
        SkudManager.get().withShare().deletePhoto(token, photoId, object : Callback.Result {
            override fun OnSuccess() {
                continuation.resume(Result.success(Unit))
            }

            override fun OnFail(code: Int, cause: String?) {
                // Only the cause text is kept in the failure, and the code is dropped.
                continuation.resume(Result.failure(Exception(cause)))
            }
        })
    }

    /**
     * Example: the old list is [A,B,C,D] and the new list is [A,B,D] after C fails to delete.
     * originalIndex is 2, upper is 1 (B) and lower is 3 (D). The distances tie at 1, so the lower
     * branch gives indexOf(D)=2, and C returns between B and D.
     */
    private fun calculateInsertionIndex(
        item: Int,
        oldItems: List<SmartEntryRVItem.Photo>,
        newItems: List<SmartEntryRVItem.Photo>
    ): Int {
        val oldIndex = oldItems.indexOfFirst { it.id == item }
        val originalIndex = if (oldIndex == -1) 0 else oldIndex

        // Ближайший не удалённый элемент выше удалённого.
        val upperItemIndex = (originalIndex downTo 0).firstOrNull { newItems.contains(oldItems[it]) } ?: 0

        // Ближайший не удалённый элемент ниже удалённого.
        val lowerItemIndex = (originalIndex until oldItems.size).firstOrNull { newItems.contains(oldItems[it]) } ?: -1

        // Вставляем удаляемый элемент рядом с ближайшим не удалённым.
        val validNewIndex = if (abs(originalIndex - upperItemIndex) < abs(originalIndex - lowerItemIndex)) {
            // When nothing survives below, lowerItemIndex is -1. Its distance of originalIndex+1
            // always exceeds the upper distance, so this branch is taken. For example, deleting D
            // from [A,B,C,D] gives indexOf(C)+1=3.
            newItems.indexOf(oldItems[upperItemIndex]) + 1
        } else {
            newItems.indexOf(oldItems[lowerItemIndex])
        }

        // The result is never below 0.
        return if (validNewIndex >= 0) validNewIndex else 0
    }

    private inline fun updatePhotos(
        filter: (List<SmartEntryRVItem.Photo>) -> List<SmartEntryRVItem.Photo>
    ) {
        // update may run the lambda more than once under contention, so side effects inside it
        // must tolerate repetition.
        _state.update { it.copy(photos = filter.invoke(it.photos)) }
    }

    /**
     * Lets a single item be placed before a list with +.
     */
    private operator fun SmartEntryRVItem.Photo.plus(
        list: List<SmartEntryRVItem.Photo>
    ): List<SmartEntryRVItem.Photo> = listOf(this) + list
}

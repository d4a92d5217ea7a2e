package ru.sybetra.smarthome.access.intercom.smartEntryByFace.common

import android.content.Context
import java.io.File
import ru.sybetra.skudmodule.Models.PhotoModel
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem

/**
 * A photo of the server as a list item: ready when recognised or awaiting confirmation, loading
 * while the server processes it, an error when no face was found or processing failed.
 */
fun PhotoModel.toPhotoItem(): SmartEntryRVItem.Photo =
    SmartEntryRVItem.Photo(
        id = id,
        address = url,
        state = when (status) {
            PhotoModel.Status.READY, PhotoModel.Status.AWAITING_CONFIRMATION -> SmartEntryRVItem.Photo.State.READY
            PhotoModel.Status.IN_PROCESS -> SmartEntryRVItem.Photo.State.LOADING
            PhotoModel.Status.FACE_NOT_FOUND, PhotoModel.Status.FAILED -> SmartEntryRVItem.Photo.State.ERROR
        }
    )

/**
 * The cache folder where photos taken for recognition wait until they are uploaded.
 */
fun getOrCreateTempImageFolder(context: Context): Result<File> = runCatching {
    File(context.cacheDir, TEMP_IMAGE_FOLDER).apply {
        if (!exists() && !mkdirs()) error("Can't create $absolutePath")
    }
}

private const val TEMP_IMAGE_FOLDER = "recognizable_photos"

package ru.sybetra.ucamsmodule.Helpers

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

/**
 * Takes the first decodable frame of a video file, frame by frame, for files where a frame by
 * time gives nothing.
 */
class VideoToFrames(private val name: String, private val path: String) {

    fun start(): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val count = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)?.toIntOrNull() ?: 0
            (0 until count).firstNotNullOfOrNull { retriever.getFrameAtIndex(it) }
        } catch (e: Exception) {
            Utils.printError("VideoToFrames :: $name", e)
            null
        } finally {
            retriever.release()
        }
    }
}

/*
 * Describes a photo and its processing status. Gson maps the JSON status strings onto Status
 * through @SerializedName, and creationDateMillis turns the created_at text into epoch
 * milliseconds.
 */
package ru.sybetra.skudmodule.Models

import com.google.gson.annotations.SerializedName

import org.joda.time.format.DateTimeFormat

data class PhotoModel(
    val id: Int,
    val url: String,
    val status: Status,
    @SerializedName("created_at")
    val createdAt: String
){
    enum class Status {
        @SerializedName("await") AWAITING_CONFIRMATION,
        @SerializedName("loading") IN_PROCESS,
        @SerializedName("ready") READY,
        @SerializedName("face_not_found") FACE_NOT_FOUND,
        @SerializedName("server_error") FAILED,
    }

    /**
     * Parses createdAt again on every access and reads it as UTC. A string that does not match
     * TIMESTAMP_PATTERN makes parseMillis throw IllegalArgumentException.
     */
    val creationDateMillis: Long
        get() = DateTimeFormat.forPattern(TIMESTAMP_PATTERN).withZoneUTC().parseMillis(createdAt)

    private companion object {
        @Deprecated(message = "Стандарт проекта говорит о том, что эту константу надо вынести \"в самый top-level или в companion object, даже если она используется только в одной функции\", но мне она нужна именно внутри функции.")
        const val TIMESTAMP_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'"
    }
}

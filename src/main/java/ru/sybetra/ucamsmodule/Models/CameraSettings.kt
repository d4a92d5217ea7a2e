package ru.sybetra.ucamsmodule.Models

import com.google.gson.annotations.SerializedName

/**
 * Settings of a camera as the service reads and writes them; a null field is left as it is.
 */
data class CameraSettings(
    @SerializedName("timezone") val timezone: String? = null,
    @SerializedName("video_enabled") val videoEnabled: Boolean? = null,
    @SerializedName("audio_enabled") val audioEnabled: Boolean? = null,
    @SerializedName("night_mode") val nightModeStatus: NightModeStatus? = null,
    @SerializedName("video_resolution") val videoResolution: VideoResolution? = null,
    @SerializedName("video_bitrate") val videoBitrate: VideoBitrate? = null,
    @SerializedName("is_movable") val isMovable: Boolean = false,
    @SerializedName("firmware_version") val firmwareVersion: String? = null,
    @SerializedName("new_firmware_version") val newFirmwareVersion: String? = null,
    @SerializedName("camera_status") val cameraStatus: String? = null,
) {
    /** The version a firmware upgrade would install, or null when the camera is up to date. */
    fun isNewFirmwareAvailable(): String? = newFirmwareVersion

    /** These settings with the fields that [other] sets put over them. */
    operator fun plus(other: CameraSettings): CameraSettings = copy(
        timezone = other.timezone ?: timezone,
        videoEnabled = other.videoEnabled ?: videoEnabled,
        audioEnabled = other.audioEnabled ?: audioEnabled,
        nightModeStatus = other.nightModeStatus ?: nightModeStatus,
        videoResolution = other.videoResolution ?: videoResolution,
        videoBitrate = other.videoBitrate ?: videoBitrate,
    )

    enum class NightModeStatus {
        @SerializedName("on") ON,
        @SerializedName("off") OFF,
        @SerializedName("auto") AUTO
    }

    enum class VideoResolution(val stringRepr: String) {
        @SerializedName("640x360") R360("640x360"),
        @SerializedName("1280x720") R720("1280x720"),
        @SerializedName("1920x1080") R1080("1920x1080")
    }

    enum class VideoBitrate(val kbPerSecond: Int) {
        @SerializedName("512") B512(512),
        @SerializedName("1024") B1024(1024),
        @SerializedName("2048") B2048(2048)
    }
}

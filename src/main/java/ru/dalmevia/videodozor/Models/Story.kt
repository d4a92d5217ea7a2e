package ru.dalmevia.videodozor.Models

/**
 * One video-watch story: a camera clip with its title.
 */
data class Story(
    val id: Int = 0,
    val title: String? = null,
    val cameraId: String? = null,
    val cameraName: String? = null,
    val url: String? = null,
)

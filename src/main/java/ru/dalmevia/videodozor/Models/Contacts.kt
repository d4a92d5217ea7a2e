package ru.dalmevia.videodozor.Models

/**
 * The video-watch service's contacts shown under its stories.
 */
data class Contacts(
    val phone: String? = null,
    val email: String? = null,
    val site: String? = null,
)

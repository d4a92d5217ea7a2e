package ru.sybetra.providerStories.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One provider story: texts, picture, an optional YouTube video and an optional link button.
 */
data class StoryModel(
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("url_yt") val urlYt: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("link_text") val linkText: String?,
    @SerializedName("image") val image: String?
) : Serializable

/*
 * Holds one profile banner's image URL, text and link, read from JSON by Gson using the snake_case
 * keys shown.
 */
package ru.sybetra.smarthome.profile.profile.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so a banner can be passed inside an Android Bundle.
 */
@Parcelize
data class ProfileBannerModel(
    @SerializedName(value = "image") val imageUrl: String,
    @SerializedName(value = "banner_text") val title: String,
    @SerializedName(value = "link") val webPageUrl: String
) : Parcelable

/*
 * Holds one promo banner, read by Gson from the same image, banner_text and link JSON keys.
 */
package ru.sybetra.smarthome.profile.profile.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates Parcelable code, so a banner can be passed between Android components in a
 * Bundle.
 */
@Parcelize
data class PromoBannerModel(
    @SerializedName(value = "image") val imageUrl: String,
    @SerializedName(value = "banner_text") val title: String,
    @SerializedName(value = "link") val webPageUrl: String
) : Parcelable

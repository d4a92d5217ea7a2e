package ru.dalmevia.camagentmodule.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One step of a catalog device's setup wizard: an information page or the MAC entry page.
 */
@Parcelize
data class Menu(
    @SerializedName("order")
    val order: Int,
    @SerializedName("type")
    val type: Type,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("image_url")
    val image: String,
) : Parcelable {
    enum class Type {
        @SerializedName("info")
        INFO,

        @SerializedName("mac")
        MAC,
    }
}

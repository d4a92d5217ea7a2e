package ru.dalmevia.camagentmodule.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Kind of a device that can be added; id is its code in the API.
 */
@Parcelize
enum class DeviceType(val id: Int) : Parcelable {
    @SerializedName("0")
    UNKNOWN(0),

    @SerializedName("1")
    CAMERA(1),

    @SerializedName("2")
    INTERCOM(2),
}

package ru.dalmevia.camagentmodule.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A camera tariff: name, monthly price in roubles and the list of what it includes.
 */
@Parcelize
data class TariffCamera(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("price")
    val price: Int,
    @SerializedName("features")
    val features: List<String> = emptyList(),
) : Parcelable

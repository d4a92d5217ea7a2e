package ru.sybetra.partnerspromotions.feature.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * City whose partner offers are shown.
 */
@Parcelize
data class City(val cityId: Int, val cityName: String) : Parcelable {
    val id: Int get() = cityId
    val name: String get() = cityName
}

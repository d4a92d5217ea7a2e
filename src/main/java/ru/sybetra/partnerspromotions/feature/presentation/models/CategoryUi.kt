package ru.sybetra.partnerspromotions.feature.presentation.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A tile of the categories screen.
 */
sealed class CategoryUi : Parcelable

/**
 * A category of partners.
 */
@Parcelize
data class CommonCategory(val id: Int, val title: String, val imageUrl: String) : CategoryUi()

/**
 * The tile of the partners added lately.
 */
@Parcelize
data class NewPartners(val countNew: Int) : CategoryUi()

package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A store where intercom keys can be bought, opened by its link.
 */
@Parcelize
data class MarketPlaceItem(
    val title: String,
    val url: String,
) : Parcelable

package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.sybetra.skudmodule.Models.SkudKeysBannerModel

/**
 * The banner offering to buy intercom keys: its text, picture and the stores to buy them in.
 */
@Parcelize
data class MarketPlaceBannerItem(
    val id: Int,
    val image: String,
    val bannerText: String,
    val menu: List<MarketPlaceItem>,
) : Parcelable

fun SkudKeysBannerModel.toMarketPlaceBannerItem() =
    MarketPlaceBannerItem(id, image, bannerText, menu.mapTo(ArrayList()) { MarketPlaceItem(it.title, it.url) })

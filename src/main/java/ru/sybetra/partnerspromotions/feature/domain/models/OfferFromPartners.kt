package ru.sybetra.partnerspromotions.feature.domain.models

/**
 * A row of the paged partner list: a partner's offer or a section header.
 */
abstract class OfferFromPartners

/**
 * Headers of the paged partner list.
 */
enum class TypeHeaderPartnerPromotion {
    ALL_PARTNERS,
    OTHER_PARTNERS
}

/**
 * Short card of a partner's offer.
 */
data class PreviewPartnerPromotion(
    val id: Int,
    val logoUrl: String,
    val imageUrl: String,
    val name: String,
    val description: String,
    val textDiscount: String,
    val sphereName: String,
    val color: String,
    val discount: Int?
) : OfferFromPartners()

/**
 * A photo of a partner.
 */
data class PhotoPartnerPromotion(val url: String)

/**
 * Full offer of a partner; photoSavedPosition keeps the scroll of its photos.
 */
data class InformationPartnerPromotion(
    val id: Int,
    val name: String,
    val logoUrl: String?,
    val description: String,
    val textDiscount: String,
    val conditions: String?,
    val address: String?,
    val phone: String?,
    val website: String?,
    val photo: List<PhotoPartnerPromotion>,
    var photoSavedPosition: android.os.Parcelable? = null
)

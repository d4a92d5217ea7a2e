package ru.sybetra.partnerspromotions.feature.presentation.mappers

import ru.sybetra.partnerspromotions.feature.domain.models.CategoryPartnerPromotion
import ru.sybetra.partnerspromotions.feature.presentation.models.CommonCategory

/**
 * Turns a category of the service into its tile.
 */
internal class CategoryPartnerPromotionToCommonCategoryMapper {
    fun transform(category: CategoryPartnerPromotion) = CommonCategory(category.id, category.title, category.imageUrl)
}

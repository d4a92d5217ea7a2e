/*
 * Holds process-wide state for the partners promotions feature in one singleton: analytics taken
 * from an external provider, lazily created local storage, the current city and configuration, a
 * state flow of partner configuration starting at null, and an access token.
 */
package ru.sybetra.partnerspromotions.feature.data

import kotlinx.coroutines.flow.MutableStateFlow

import ru.sybetra.partnerspromotions.events.AnalyticsEventsPartnersPromotions
import ru.sybetra.partnerspromotions.feature.domain.models.AvailablePartnerPromotion
import ru.sybetra.partnerspromotions.feature.domain.models.City
import ru.sybetra.partnerspromotions.feature.domain.models.ConfigPartners

internal object PartnersPromotionsDeps {
    val analyticsEventsPartnersPromotions: AnalyticsEventsPartnersPromotions get() = PartnersPromotionsExternalDeps.depsProvider.analyticsEventsPartnersPromotions
    val localDataStorage: LocalDataStoragePartnersPromotions by lazy { createLocalDataStorage() }
    var city: City? = null
    var config: AvailablePartnerPromotion? = null
    val configPartnersStateFlow: MutableStateFlow<ConfigPartners?> = MutableStateFlow(null)
    var accessToken: String? = null
        set(value) {
            // Adds the prefix unless it already appears anywhere: "abc" becomes "JWT abc", while
            // null and "JWT abc" stay as they are.
            field = if (value != null && !value.contains("JWT ")) {
                "JWT $value"
            } else {
                value
            }
        }
}

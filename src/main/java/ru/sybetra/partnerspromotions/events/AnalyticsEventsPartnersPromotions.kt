package ru.sybetra.partnerspromotions.events

import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsDeps

/**
 * The host app's analytics, which receives the partner offers' events.
 */
interface AnalyticsEventsPartnersPromotions {
    fun sendEvent(key: String, params: Map<String, Any>)
}

/**
 * Builds the partner offers' analytics events and hands them to the host app.
 */
internal object AnalyticsSender {
    private const val COMMON_VIEWED = "partners_common_viewed"

    fun commonViewed(
        categoryId: Int,
        categoryName: String,
        viewed: Int,
        amount: Int,
        percent: Int,
        cityId: Int,
        cityName: String
    ) = send(
        EventPartnersPromotions(
            COMMON_VIEWED,
            mapOf(
                "category_id" to categoryId,
                "category_name" to categoryName,
                "viewed" to viewed,
                "amount" to amount,
                "percent" to percent,
                "city_id" to cityId,
                "city_name" to cityName
            )
        )
    )

    private fun send(event: EventPartnersPromotions) =
        PartnersPromotionsDeps.analyticsEventsPartnersPromotions.sendEvent(event.key, event.params)
}

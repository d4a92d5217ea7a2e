/*
 * Carries an analytics event key together with its named parameter values.
 */
package ru.sybetra.partnerspromotions.events

internal data class EventPartnersPromotions(
    val key: String,
    val params: Map<String, Any>
)

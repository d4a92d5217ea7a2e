package ru.sybetra.partnerspromotions.feature.domain.exceptions

/** No city is known for the partner offers. */
class NotFoundCityPartnersPromotionsException : Exception()

/** The provider has no partner offers for the contract. */
class NotAvailablePartnersPromotionsException : Exception()

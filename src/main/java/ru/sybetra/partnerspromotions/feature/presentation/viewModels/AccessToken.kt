package ru.sybetra.partnerspromotions.feature.presentation.viewModels

import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsDeps

/**
 * Reads the access token the offers were opened with.
 */
internal val accessTokenInitializer: () -> String? = { PartnersPromotionsDeps.accessToken }

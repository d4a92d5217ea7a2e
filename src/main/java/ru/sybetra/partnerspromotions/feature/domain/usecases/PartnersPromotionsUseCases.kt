package ru.sybetra.partnerspromotions.feature.domain.usecases

import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsDeps
import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsRepositoryImpl
import ru.sybetra.partnerspromotions.feature.domain.PartnersPromotionsRepository
import ru.sybetra.partnerspromotions.feature.domain.models.City
import ru.sybetra.partnerspromotions.feature.domain.models.ConfigPartners

/** The city the offers were opened for. */
internal class GetCityUseCase {
    operator fun invoke(): City? = PartnersPromotionsDeps.city
}

/**
 * Whether the contract has partner offers in the city, with the date and number of new partners
 * and whether they were not shown yet; the result is also published to configPartnersStateFlow.
 */
internal class IsAvailablePartnerPromotionUseCase(
    private val repository: PartnersPromotionsRepository = PartnersPromotionsRepositoryImpl()
) {
    suspend operator fun invoke(city: City, contractId: Int): Result<ConfigPartners> =
        repository.getAvailable(city.id, contractId).map {
            val dateShowed = PartnersPromotionsDeps.localDataStorage.getDateShowedNewPartners(contractId)
            ConfigPartners(
                hasPartners = it.hasPartners,
                dateNewPartners = it.dateNewPartners,
                countNewPartners = it.countNewPartners,
                isNotShowedNewPartners = PartnersPromotionsDeps.localDataStorage.isShowingNewPartnersEnabled &&
                    dateShowed != it.dateNewPartners
            )
        }.onSuccess { PartnersPromotionsDeps.configPartnersStateFlow.value = it }
}

/** When the new partners were last shown for the contract. */
internal class GetDateShowedNewPartnersUseCase {
    operator fun invoke(contractId: Int): Result<Long?> =
        runCatching { PartnersPromotionsDeps.localDataStorage.getDateShowedNewPartners(contractId) }
}

/** Remembers that the new partners of date were shown for the contract. */
internal class UpdateDateShowedNewPartnersUseCase {
    operator fun invoke(contractId: Int, date: Long) =
        PartnersPromotionsDeps.localDataStorage.setDateShowedNewPartners(contractId, date)
}

/** Stops the new-partners mark from being shown again until new partners come. */
internal class DisableShowingNewPartnersUseCase {
    operator fun invoke() {
        PartnersPromotionsDeps.configPartnersStateFlow.value =
            PartnersPromotionsDeps.configPartnersStateFlow.value?.copy(isNotShowedNewPartners = false)
    }
}

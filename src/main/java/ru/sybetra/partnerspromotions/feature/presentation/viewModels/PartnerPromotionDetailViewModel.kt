/*
 * Shows one partner's promotion details for the id stored under "PartnerId" in the saved state.
 * Init starts two loads at once: the partner information goes into informationPromotion, and a
 * paged list of the city's other partners goes into allPartners. Both loads use the city resolved
 * once at construction. The website, name and photo getters read the current information state and
 * return fallbacks until it is Success. The photo scroll position is stored on the loaded data
 * object itself.
 */
package ru.sybetra.partnerspromotions.feature.presentation.viewModels

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsRepositoryImpl
import ru.sybetra.partnerspromotions.feature.domain.PartnersPromotionsRepository
import ru.sybetra.partnerspromotions.feature.domain.exceptions.NotFoundCityPartnersPromotionsException
import ru.sybetra.partnerspromotions.feature.domain.models.InformationPartnerPromotion
import ru.sybetra.partnerspromotions.feature.domain.models.OfferFromPartners
import ru.sybetra.partnerspromotions.feature.domain.models.PhotoPartnerPromotion
import ru.sybetra.partnerspromotions.feature.domain.usecases.GetCityUseCase
import ru.sybetra.utils.UiStateResult

class PartnerPromotionDetailViewModel(private val state: SavedStateHandle): ViewModel() {

    private val partnersPromotionsRepository: PartnersPromotionsRepository = PartnersPromotionsRepositoryImpl()
    private val getCityCurrentUserContractUseCase = GetCityUseCase()

    private val _informationPromotion = MutableStateFlow<UiStateResult<InformationPartnerPromotion>>(UiStateResult.Loading)
    val informationPromotion = _informationPromotion.asStateFlow()

    /**
     * Null until the first page data arrives. It becomes empty PagingData when there is no city.
     */
    private val _allPartners = MutableStateFlow<PagingData<OfferFromPartners>?>(null)
    val allPartners = _allPartners.asStateFlow()

    /**
     * Empty string while not loaded or when the partner has no website.
     */
    val website: String
        get() {
            return when (val value = _informationPromotion.value) {
                is UiStateResult.Success -> value.data.website ?: ""
                else -> ""
            }
        }

    /**
     * Empty string until the information is loaded.
     */
    val partnerName: String?
        get() {
            return when (val value = _informationPromotion.value) {
                is UiStateResult.Success -> value.data.name
                else -> ""
            }
        }

    /**
     * Null until the information is loaded.
     */
    val photos: List<PhotoPartnerPromotion>?
        get() {
            return when (val value = _informationPromotion.value) {
                is UiStateResult.Success -> value.data.photo
                else -> null
            }
        }

    /**
     * Throws on first access if the id is missing from the saved state.
     */
    val partnerId by lazy { state.get<Int>("PartnerId")!! }
    val city = getCityCurrentUserContractUseCase.invoke()

    init {
        loadInformationPromotion()
        loadAllPartners()
    }

    /**
     * The position is written into the current Success data and ignored in any other state.
     */
    fun saveScrollPositionPhoto(scrollPositionPhoto: Parcelable?) {
        informationPromotion.value.let { value ->
            if (value is UiStateResult.Success)
                value.data.photoSavedPosition = scrollPositionPhoto
        }

    }

    fun loadInformationPromotion(){
        viewModelScope.launch {
            _informationPromotion.value = UiStateResult.Loading
            // Without a city the state becomes an Error and no request is made.
            if (city == null) {
                _informationPromotion.value = UiStateResult.Error(NotFoundCityPartnersPromotionsException())
                return@launch
            }
            partnersPromotionsRepository.getInformationPromotion(partnerId, city.id)
                .onSuccess {
                    _informationPromotion.value = UiStateResult.Success(it)
                }.exceptionOrNull()?.let {
                    _informationPromotion.value = UiStateResult.Error(it)
                }
        }

    }

    fun loadAllPartners(){
        viewModelScope.launch {
            // Without a city an empty list is published instead of an error.
            if (city == null) {
                _allPartners.value = PagingData.empty()
                return@launch
            }
            // The current partner is excluded from the list. cachedIn keeps loaded pages alive in
            // viewModelScope, and collectLatest pushes each new PagingData into the state flow.
            partnersPromotionsRepository.getPagedAllPartners(cityId = city.id, excludePartnerId = partnerId).cachedIn(viewModelScope)
                .collectLatest {
                    _allPartners.value = it
                }
        }

    }
}

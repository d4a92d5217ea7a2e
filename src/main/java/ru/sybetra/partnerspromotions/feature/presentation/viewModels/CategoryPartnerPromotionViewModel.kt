/*
 * Drives a screen that lists partner promotion categories for the user's city and contract. On
 * creation it either checks availability first or goes straight to loading categories and new
 * partners. On success it publishes the category list, starts paging all partners, and may fire a
 * one-shot event to open the new-partners screen. The availability check stores its date in
 * dateNewPartnersAfterChecking before starting the load, and the load reads it back. The
 * SavedStateHandle must hold "IsNeedCheckAvailable" before init runs, and "ContractId" before any
 * load or check uses it.
 */
package ru.sybetra.partnerspromotions.feature.presentation.viewModels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsRepositoryImpl
import ru.sybetra.partnerspromotions.feature.domain.PartnersPromotionsRepository
import ru.sybetra.partnerspromotions.feature.domain.exceptions.NotAvailablePartnersPromotionsException
import ru.sybetra.partnerspromotions.feature.domain.exceptions.NotFoundCityPartnersPromotionsException
import ru.sybetra.partnerspromotions.feature.domain.models.City
import ru.sybetra.partnerspromotions.feature.domain.models.OfferFromPartners
import ru.sybetra.partnerspromotions.feature.domain.models.PreviewPartnerPromotion
import ru.sybetra.partnerspromotions.feature.domain.usecases.DisableShowingNewPartnersUseCase
import ru.sybetra.partnerspromotions.feature.domain.usecases.GetCityUseCase
import ru.sybetra.partnerspromotions.feature.domain.usecases.GetDateShowedNewPartnersUseCase
import ru.sybetra.partnerspromotions.feature.domain.usecases.IsAvailablePartnerPromotionUseCase
import ru.sybetra.partnerspromotions.feature.domain.usecases.UpdateDateShowedNewPartnersUseCase
import ru.sybetra.partnerspromotions.feature.presentation.mappers.CategoryPartnerPromotionToCommonCategoryMapper
import ru.sybetra.partnerspromotions.feature.presentation.models.CategoryUi
import ru.sybetra.partnerspromotions.feature.presentation.models.CommonCategory
import ru.sybetra.partnerspromotions.feature.presentation.models.NewPartners
import ru.sybetra.utils.Event
import ru.sybetra.utils.UiStateResult

class CategoryPartnerPromotionViewModel(
    private val state: SavedStateHandle,
) : ViewModel() {

    private val partnersPromotionsRepository: PartnersPromotionsRepository =
        PartnersPromotionsRepositoryImpl()
    private val getCityUseCase: GetCityUseCase = GetCityUseCase()

    private val categoryPartnerPromotionToCommonCategoryMapper: CategoryPartnerPromotionToCommonCategoryMapper =
        CategoryPartnerPromotionToCommonCategoryMapper()
    private val isAvailablePartnerPromotionUseCase: IsAvailablePartnerPromotionUseCase =
        IsAvailablePartnerPromotionUseCase()
    private val getDateShowedNewPartnersUseCase: GetDateShowedNewPartnersUseCase =
        GetDateShowedNewPartnersUseCase()
    private val updateDateShowedNewPartnersUseCase: UpdateDateShowedNewPartnersUseCase =
        UpdateDateShowedNewPartnersUseCase()
    private val disableShowingNewPartnersUseCase: DisableShowingNewPartnersUseCase =
        DisableShowingNewPartnersUseCase()

    /**
     * Only checked for null in checkAvailable; no other member reads its value.
     */
    private val accessToken: String? by lazy(accessTokenInitializer)

    private val _categoryList =
        MutableStateFlow<UiStateResult<List<CategoryUi>>>(UiStateResult.Loading)
    val categoryList = _categoryList.asStateFlow()

    /**
     * Replaced as a whole list on each successful load, never appended to.
     */
    private var _newPartners = MutableStateFlow<List<PreviewPartnerPromotion>>(emptyList())
    val newPartners: StateFlow<List<PreviewPartnerPromotion>> = _newPartners.asStateFlow()

    private val _isNeedOpenNewPartners = MutableStateFlow(Event(false))
    val isNeedOpenNewPartners = _isNeedOpenNewPartners.asStateFlow()

    /**
     * Null means paging has not started yet, while PagingData.empty() means there is no city to
     * page.
     */
    private val _allPartners = MutableStateFlow<PagingData<OfferFromPartners>?>(null)
    val allPartners: StateFlow<PagingData<OfferFromPartners>?> = _allPartners.asStateFlow()

    /**
     * Read by init through checkAvailable, so a missing key throws from the !! during
     * construction.
     */
    private val isNeedCheckAvailable: Boolean by lazy {
        state["IsNeedCheckAvailable"]!!
    }

    private val contractId: Int by lazy {
        // Read lazily, first by a load or availability check; the !! throws if the key is absent
        // then.
        state["ContractId"]!!
    }

    /**
     * Zero means the availability check has not supplied a date, so the load reads one from the
     * repository instead.
     */
    private var dateNewPartnersAfterChecking: Long = EMPTY_DATE_NEW_PARTNERS

    /**
     * Read once at construction and never refreshed, so every later null check sees the same
     * value.
     */
    val city: City? = getCityUseCase.invoke()

    init {
        checkAvailable()
    }

    /**
     * Emits an error state without a city; otherwise it publishes categories, starts paging and
     * decides on the new-partners event. Passing true forces the screen open whenever there is at
     * least one new partner.
     */
    fun loadCategoriesAndNewPartner(isNeedShowNewPartnersAfterChecking: Boolean = false) {
        viewModelScope.launch {
            if (city == null) {
                _categoryList.value =
                    UiStateResult.Error(NotFoundCityPartnersPromotionsException())
                return@launch
            }
            partnersPromotionsRepository.getCategoryAndNewPartner(city!!.id)
                .onSuccess { partner ->
                    val commonCategoryList = partner.categories.map {
                        categoryPartnerPromotionToCommonCategoryMapper.transform(it)
                    }
                    val newPartnerList = partner.newPartners
                    // The count only controls whether a NewPartners entry leads the list, so an
                    // empty newPartners list adds none.
                    setCategory(commonCategoryList, newPartnerList.size)
                    loadAllPartners()
                    _newPartners.value = newPartnerList
                    // A date from the availability check takes priority over a fresh
                    // repository read. EMPTY_DATE_NEW_PARTNERS means the check did not set it.
                    val dateNewPartners = if (dateNewPartnersAfterChecking != EMPTY_DATE_NEW_PARTNERS) {
                        dateNewPartnersAfterChecking
                    } else {
                        partnersPromotionsRepository.getDateNewPartners()
                    }
                    // A failed read becomes null, which needShowNewPartners treats as never shown.
                    val dateShowed = getDateShowedNewPartnersUseCase.invoke(contractId).getOrNull()
                    // With no forcing flag, a stored date of 1700 against a new date of 1700 skips
                    // the screen, while 1800 opens it; an empty newPartnerList blocks it either
                    // way.
                    if (
                        (isNeedShowNewPartnersAfterChecking ||
                            needShowNewPartners(dateNewPartners, dateShowed)) &&
                        newPartnerList.isNotEmpty()
                    ) {
                        // Waits 500 ms before emitting, and the shown date is saved only after the
                        // event is set.
                        delay(DELAY_BETWEEN_SHOWING_NEW_PARTNERS_SCREEN)
                        _isNeedOpenNewPartners.value = Event(true)
                        showedNewPartners(dateNewPartners)
                    }
                }
                .onFailure {
                    _categoryList.value = UiStateResult.Error(it)
                }
        }
    }

    /**
     * True when nothing was recorded, when the dates differ, or when the new date is the zero
     * sentinel. For example, a new date of 0 shows even if 0 was stored.
     */
    private fun needShowNewPartners(
        dateNewPartners: Long,
        dateShowedNewPartners: Long?,
    ) = dateShowedNewPartners == null ||
            dateNewPartners != dateShowedNewPartners ||
            dateNewPartners == EMPTY_DATE_NEW_PARTNERS

    /**
     * Emits an error when the city or access token is missing, and the same error type covers
     * both. When the check is turned off, it loads without forcing the new-partners screen.
     */
    fun checkAvailable() {
        if (isNeedCheckAvailable) {
            viewModelScope.launch {
                if (city == null || accessToken == null) {
                    _categoryList.value =
                        UiStateResult.Error(NotFoundCityPartnersPromotionsException())
                    return@launch
                }
                isAvailablePartnerPromotionUseCase.invoke(
                    city = city!!,
                    contractId = contractId,
                ).onSuccess { isAvailable ->
                    if (isAvailable.hasPartners) {
                        // Stored before the load starts, so that load uses this date instead of
                        // asking the repository.
                        dateNewPartnersAfterChecking = isAvailable.dateNewPartners
                        loadCategoriesAndNewPartner(
                            isNeedShowNewPartnersAfterChecking =
                                isAvailable.isNotShowedNewPartners && isAvailable.countNewPartners > 0,
                        )
                        loadAllPartners()
                    } else {
                        // A successful check that reports no partners becomes a
                        // NotAvailablePartnersPromotionsException error state.
                        _categoryList.value =
                            UiStateResult.Error(NotAvailablePartnersPromotionsException())
                    }
                }.onFailure {
                    _categoryList.value =
                        UiStateResult.Error(it)
                }
            }
        } else {
            loadCategoriesAndNewPartner()
        }
    }

    /**
     * Records the date per contract and then turns off further showing.
     */
    private fun showedNewPartners(date: Long) {
        updateDateShowedNewPartnersUseCase.invoke(
            contractId = contractId,
            date = date,
        )
        disableShowingNewPartnersUseCase.invoke()
    }

    private fun setCategory(
        commonCategoryList: List<CommonCategory>,
        countNewPartners: Int,
    ) {
        // With a count of 3 and categories A and B, the list becomes NewPartners(3), A, B; with a
        // count of 0 it is just A, B.
        _categoryList.value =
            UiStateResult.Success(
                buildList {
                    if (countNewPartners > 0) {
                        add(NewPartners(countNew = countNewPartners))
                    }
                    addAll(commonCategoryList)
                },
            )
    }

    private fun loadAllPartners() {
        // collectLatest suspends for as long as the flow emits, so this coroutine stays tied to
        // viewModelScope.
        viewModelScope.launch {
            if (city == null) {
                _allPartners.value = PagingData.empty()
                return@launch
            }
            val flow = partnersPromotionsRepository
                .getPagedAllPartners(city!!.id, null)
                .cachedIn(viewModelScope)

            flow.collectLatest {
                _allPartners.value = it
            }
        }
    }

    companion object {
        /**
         * The delay in milliseconds before the new-partners event is emitted.
         */
        private const val DELAY_BETWEEN_SHOWING_NEW_PARTNERS_SCREEN = 500L
        /**
         * The zero date used as a sentinel for "not set".
         */
        private const val EMPTY_DATE_NEW_PARTNERS = 0L
    }
}

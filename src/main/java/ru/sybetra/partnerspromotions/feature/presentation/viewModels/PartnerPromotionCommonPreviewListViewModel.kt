/*
 * Loads the preview list of promotions for the category stored under "CategoryItem" in the saved
 * state and publishes it through previewPromotions as Loading, Success or Error. A common category
 * is loaded by city and category id, and the new-partners category is loaded by city only. The
 * city is resolved once when the view model is built, and both loads fail early without it. The
 * screen reports the furthest item shown through setLastViewPromotion. When a common category's
 * view model is cleared, an analytics event is sent with the viewed count, the total and the
 * percentage.
 */
package ru.sybetra.partnerspromotions.feature.presentation.viewModels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.sybetra.partnerspromotions.events.AnalyticsSender
import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsRepositoryImpl
import ru.sybetra.partnerspromotions.feature.domain.PartnersPromotionsRepository
import ru.sybetra.partnerspromotions.feature.domain.exceptions.NotFoundCityPartnersPromotionsException
import ru.sybetra.partnerspromotions.feature.domain.models.PreviewPartnerPromotion
import ru.sybetra.partnerspromotions.feature.domain.usecases.GetCityUseCase
import ru.sybetra.partnerspromotions.feature.presentation.models.CategoryUi
import ru.sybetra.partnerspromotions.feature.presentation.models.CommonCategory
import ru.sybetra.partnerspromotions.feature.presentation.models.NewPartners
import ru.sybetra.utils.UiStateResult

class PartnerPromotionCommonPreviewListViewModel(private val state: SavedStateHandle) : ViewModel(){
    private val partnersPromotionsRepository: PartnersPromotionsRepository = PartnersPromotionsRepositoryImpl()
    private val getCityCurrentUserContractUseCase = GetCityUseCase()

    private val _previewPromotions = MutableStateFlow<UiStateResult<List<PreviewPartnerPromotion>>>(UiStateResult.Loading)
    val previewPromotions = _previewPromotions.asStateFlow()

    /**
     * Set only when a common-category load succeeds, so it stays 0 for new partners and after
     * failures.
     */
    private var totalPromotion: Int = 0
        private set

    /**
     * Holds a count of viewed items (index plus one), not an index, and it never decreases.
     */
    var lastViewPromotion: Int = 0
        private set

    val city = getCityCurrentUserContractUseCase.invoke()

    /**
     * The lazy delegate is declared above init because init reads it. The double-bang throws if
     * the key is missing or null.
     */
    private val category by lazy { state.get<CategoryUi>("CategoryItem")!! }

    init {
        // Any other category type starts no load, so previewPromotions stays Loading.
        if (category is CommonCategory){
            loadPromotionForCategory()
        } else if (category is NewPartners) {
            loadNewPartners()
        }
    }

    private val categoryId: Int?
        get() = (category as? CommonCategory)?.id

    val categoryTitle: String?
        get() = (category as? CommonCategory)?.title

    val categoryImgUrl: String?
        get() = (category as? CommonCategory)?.imageUrl

    fun isCommonCategory() = category is CommonCategory

    fun loadPromotionForCategory(){
        viewModelScope.launch(Dispatchers.IO) {
            // The function is public and may be called for a non-common category, and the
            // categoryId!! below depends on this guard.
            if (!isCommonCategory()) return@launch
            _previewPromotions.value = UiStateResult.Loading
            // A missing city becomes an Error without calling the repository.
            if (city == null) {
                _previewPromotions.value = UiStateResult.Error(NotFoundCityPartnersPromotionsException())
                return@launch
            }
            // On success the total is stored before Success is published. On failure the exception
            // becomes an Error state.
            partnersPromotionsRepository.getPromotionForCategory(city.id, categoryId!!)
                .onSuccess {
                    totalPromotion = it.size
                    _previewPromotions.value = UiStateResult.Success(it)
                }.exceptionOrNull()?.let {
                    _previewPromotions.value = UiStateResult.Error(it)
                }
        }

    }

    fun loadNewPartners() {
        // Launched on the scope's default dispatcher, unlike the IO launch used for common
        // categories.
        viewModelScope.launch {
            _previewPromotions.value = UiStateResult.Loading
            if (city == null) {
                _previewPromotions.value = UiStateResult.Error(NotFoundCityPartnersPromotionsException())
                return@launch
            }
            partnersPromotionsRepository.getNewPartners(city.id)
                .onSuccess {
                    _previewPromotions.value = UiStateResult.Success(it)
                }.exceptionOrNull()?.let {
                    _previewPromotions.value = UiStateResult.Error(it)
                }
        }
    }


    private fun sendEventPartnerServiceCommonViewed(){
        // The event is skipped unless the category id, title and city are all known.
        if(categoryId != null && categoryTitle != null && city != null){
            AnalyticsSender.commonViewed(categoryId = categoryId!!, categoryName = categoryTitle!!, viewed = lastViewPromotion, amount = totalPromotion, percent = percentViewedPromotion, cityId = city.id, cityName = city.name)
        }
    }

    override fun onCleared() {
        // Only common categories report viewing analytics.
        if(isCommonCategory()){
            sendEventPartnerServiceCommonViewed()
        }
        super.onCleared()
    }


    private val percentViewedPromotion: Int
        get() {
            // An empty or unloaded list counts as fully viewed, which also avoids dividing by
            // zero.
            if (totalPromotion == 0){
                return 100
            }
            // Example: 8 promotions with 3 viewed gives 100/8 = 12.5, times 3 = 37.5, truncated to
            // 37.
            return (100F / totalPromotion * lastViewPromotion).toInt()
        }

    fun setLastViewPromotion(value: Int) {
        // Example: value 4 raises the count to 5. Scrolling back to index 2 gives 3, which is
        // ignored.
        if (value + 1 > lastViewPromotion){
            lastViewPromotion = value + 1
        }
    }
}

package ru.sybetra.partnerspromotions.feature.data

import android.content.Context
import android.content.SharedPreferences
import ru.sybetra.partnerspromotions.events.AnalyticsEventsPartnersPromotions

/**
 * What the host app hands to the partner offers: its context and its analytics.
 */
interface PartnersPromotionsDepsProvider {
    val context: Context
    val analyticsEventsPartnersPromotions: AnalyticsEventsPartnersPromotions
}

/**
 * Holder of the host app's [PartnersPromotionsDepsProvider], set before the offers open.
 */
object PartnersPromotionsExternalDeps {
    lateinit var depsProvider: PartnersPromotionsDepsProvider

    fun isInitialized() = ::depsProvider.isInitialized
}

/**
 * Per-contract memory of the offers: when the new partners were last shown, and whether to show
 * them at all.
 */
internal class LocalDataStoragePartnersPromotions(private val preferences: SharedPreferences) {

    fun getDateShowedNewPartners(contractId: Int): Long? =
        if (preferences.contains(KEY_DATE_SHOWED + contractId)) preferences.getLong(KEY_DATE_SHOWED + contractId, 0L) else null

    fun setDateShowedNewPartners(contractId: Int, date: Long) {
        preferences.edit().putLong(KEY_DATE_SHOWED + contractId, date).apply()
    }

    var isShowingNewPartnersEnabled: Boolean
        get() = preferences.getBoolean(KEY_SHOW_NEW_PARTNERS, true)
        set(value) {
            preferences.edit().putBoolean(KEY_SHOW_NEW_PARTNERS, value).apply()
        }

    companion object {
        private const val KEY_DATE_SHOWED = "date_showed_new_partners_"
        private const val KEY_SHOW_NEW_PARTNERS = "show_new_partners"
    }
}

internal fun createLocalDataStorage() = LocalDataStoragePartnersPromotions(
    PartnersPromotionsExternalDeps.depsProvider.context
        .getSharedPreferences("ru.sybetra.partnerspromotions", Context.MODE_PRIVATE)
)

/*
 * Hosts the catalogue screens in one fragment container. onCreate first installs a dependency
 * provider with the application context and an analytics sink that drops every event, unless one
 * is already set. It then copies the token and city from the intent into PartnersPromotionsDeps,
 * where accessTokenInitializer reads the token back. The categories fragment is placed only on a
 * fresh start, since after recreation the fragment manager restores the screens. Later screens are
 * pushed with open.
 */
package ru.sybetra.partnerspromotions.feature.presentation.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.sybetra.partnerspromotions.databinding.ActivityPartnersPromotionsBinding
import ru.sybetra.partnerspromotions.events.AnalyticsEventsPartnersPromotions
import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsDeps
import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsDepsProvider
import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsExternalDeps
import ru.sybetra.partnerspromotions.feature.domain.models.City

/**
 * The partner offers catalogue of a contract in a city: categories and all partners, a category's
 * offers, an offer's detail, and the "no partners" and error screens.
 */
class PartnersPromotionsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPartnersPromotionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A provider already set before launch is kept.
        if (!PartnersPromotionsExternalDeps.isInitialized()) {
            PartnersPromotionsExternalDeps.depsProvider = object : PartnersPromotionsDepsProvider {
                override val context: Context = applicationContext
                override val analyticsEventsPartnersPromotions = object : AnalyticsEventsPartnersPromotions {
                    override fun sendEvent(key: String, params: Map<String, Any>) {}
                }
            }
        }
        // Runs on every onCreate, including after recreation, so the shared token and city always
        // come from this activity's intent.
        PartnersPromotionsDeps.accessToken = intent.getStringExtra(EXTRA_ACCESS_TOKEN)
        PartnersPromotionsDeps.city = intent.getParcelableExtra(EXTRA_CITY)
        binding = ActivityPartnersPromotionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After recreation the fragment manager has already restored the screens, so adding the
        // categories fragment again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.fcvPartnerPromotion.id,
                    CategoryPartnerPromotionFragment().apply {
                        // The availability check is the inverse of the banner flag, so a launch
                        // from the banner skips it. A missing contract id becomes 0.
                        arguments = bundleOf(
                            "IsNeedCheckAvailable" to !intent.getBooleanExtra(EXTRA_IS_CLICK_FROM_BANNER, false),
                            "ContractId" to intent.getIntExtra(EXTRA_CONTRACT_ID, 0)
                        )
                    }
                )
                .commit()
        }
    }

    /** Shows fragment in place of the current screen; back returns to it. */
    fun open(fragment: Fragment) {
        // Each pushed screen is one back stack entry, so back pops to the previous screen; the
        // first screen has no entry, and back there leaves the activity.
        supportFragmentManager.beginTransaction()
            .replace(binding.fcvPartnerPromotion.id, fragment)
            .addToBackStack(null)
            .commit()
    }

    companion object {
        private const val EXTRA_ACCESS_TOKEN = "access_token"
        private const val EXTRA_CONTRACT_ID = "contract_id"
        private const val EXTRA_CITY = "city"
        private const val EXTRA_IS_CLICK_FROM_BANNER = "is_click_from_banner"

        /**
         * Builds the launch intent under the same extra keys that onCreate reads; the city travels
         * as a Parcelable extra.
         */
        fun getIntent(
            context: Context,
            accessToken: String?,
            contractId: Int,
            city: City,
            isClickFromBanner: Boolean
        ) = Intent(context, PartnersPromotionsActivity::class.java)
            .putExtra(EXTRA_ACCESS_TOKEN, accessToken)
            .putExtra(EXTRA_CONTRACT_ID, contractId)
            .putExtra(EXTRA_CITY, city)
            .putExtra(EXTRA_IS_CLICK_FROM_BANNER, isClickFromBanner)
    }
}

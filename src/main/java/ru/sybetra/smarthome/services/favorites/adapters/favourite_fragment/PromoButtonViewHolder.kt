package ru.sybetra.smarthome.services.favorites.adapters.favourite_fragment

import androidx.core.view.isVisible
import ru.sybetra.partnerspromotions.feature.domain.models.ConfigPartners
import ru.sybetra.smarthome.databinding.ItemPartnerPromotionButtonBinding

/**
 * The partners button row of the favourites dashboard; shown when the provider has partners.
 */
class PromoButtonViewHolder(
    override val binding: ItemPartnerPromotionButtonBinding,
    private val onClick: () -> Unit
) : FavouriteViewHolder(binding) {

    internal fun bind(config: ConfigPartners?) {
        binding.root.isVisible = config?.hasPartners != false
        binding.root.setOnClickListener { onClick() }
    }
}

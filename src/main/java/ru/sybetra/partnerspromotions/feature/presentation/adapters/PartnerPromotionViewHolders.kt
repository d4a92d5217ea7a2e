/*
 * View holders for the partner offers lists. Each holder writes its item as text into the first
 * TextView of its row's root LinearLayout. It then sends a click on the whole row to a callback
 * that the adapter supplies. The two category holders return the item as a CategoryUi, and the
 * preview holder returns the PreviewPartnerPromotion. The detail holder calls
 * DetailPartnerPromotionAction, and the photo holder reports its adapter position, which the
 * receiver maps back to a photo.
 */
package ru.sybetra.partnerspromotions.feature.presentation.adapters

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.partnerspromotions.databinding.ItemDetailPartnerPromotionBinding
import ru.sybetra.partnerspromotions.databinding.ItemPartnerPromotionCategoryBinding
import ru.sybetra.partnerspromotions.databinding.ItemPartnerPromotionNewPartnersBinding
import ru.sybetra.partnerspromotions.databinding.ItemPhotoPartnerPromotionBinding
import ru.sybetra.partnerspromotions.databinding.ItemPreviewPartnerPromotionBinding
import ru.sybetra.partnerspromotions.feature.domain.models.InformationPartnerPromotion
import ru.sybetra.partnerspromotions.feature.domain.models.PhotoPartnerPromotion
import ru.sybetra.partnerspromotions.feature.domain.models.PreviewPartnerPromotion
import ru.sybetra.partnerspromotions.feature.presentation.models.CategoryUi
import ru.sybetra.partnerspromotions.feature.presentation.models.CommonCategory
import ru.sybetra.partnerspromotions.feature.presentation.models.NewPartners

/**
 * Actions of the offer detail: open the partner's site, call, open a photo.
 */
interface DetailPartnerPromotionAction {
    fun onWebsiteClick(website: String)
    fun onPhoneClick(phone: String)
    /**
     * The position is the holder's bindingAdapterPosition, so it counts within the photo adapter
     * alone even when that adapter sits inside a ConcatAdapter.
     */
    fun onPhotoClick(position: Int)
}

/** The text line of a row (the row layouts hold no views of their own). */
private fun LinearLayout.text(): TextView =
    (getChildAt(0) as? TextView) ?: TextView(context).also { addView(it) }

class NewPartnersViewHolder(
    private val binding: ItemPartnerPromotionNewPartnersBinding,
    private val onItemClick: (CategoryUi) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: NewPartners) {
        // The count is prefixed with a plus sign; for example, countNew = 3 shows "+3".
        binding.root.text().text = "+${item.countNew}"
        binding.root.setOnClickListener { onItemClick(item) }
    }
}

class CommonCategoryPartnerViewHolder(
    private val binding: ItemPartnerPromotionCategoryBinding,
    private val onItemClick: (CategoryUi) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: CommonCategory) {
        binding.root.text().text = item.title
        binding.root.setOnClickListener { onItemClick(item) }
    }
}

class PreviewPartnerPromotionViewHolder(
    private val binding: ItemPreviewPartnerPromotionBinding,
    private val onItemClick: (PreviewPartnerPromotion) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: PreviewPartnerPromotion) {
        // Name and discount share the one TextView on two lines.
        binding.root.text().text = "${item.name}\n${item.textDiscount}"
        binding.root.setOnClickListener { onItemClick(item) }
    }
}

class DetailPartnerPromotionViewHolder(
    private val binding: ItemDetailPartnerPromotionBinding,
    private val action: DetailPartnerPromotionAction
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(detail: InformationPartnerPromotion) {
        // listOfNotNull drops absent fields, so no blank line is left for them; a partner with
        // only a name and a phone shows two lines.
        binding.root.text().text = listOfNotNull(
            detail.name, detail.textDiscount, detail.description, detail.conditions, detail.address, detail.phone
        ).joinToString("\n")
        // The whole row opens the website, and only when one is set; with a null website a click
        // does nothing.
        binding.root.setOnClickListener { detail.website?.let(action::onWebsiteClick) }
    }
}

class PhotoPartnerPromotionViewHolder(
    private val binding: ItemPhotoPartnerPromotionBinding,
    private val onPhotoClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(photo: PhotoPartnerPromotion) {
        binding.root.text().text = photo.url
        // bindingAdapterPosition is read at click time, not at bind, so it follows later moves.
        // While the holder is detached it is -1, which the detail screen's getOrNull turns into no
        // action.
        binding.root.setOnClickListener { onPhotoClick(bindingAdapterPosition) }
    }
}

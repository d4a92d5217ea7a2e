/*
 * Shows PreviewPartnerPromotion entries and updates them by diffing the old list against the new
 * one, so only the rows that differ are notified. Each holder is built with onItemClick.
 */
package ru.sybetra.partnerspromotions.feature.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ru.sybetra.partnerspromotions.databinding.ItemPreviewPartnerPromotionBinding
import ru.sybetra.partnerspromotions.feature.domain.models.PreviewPartnerPromotion
import ru.sybetra.utils.CommonCallbackDiffUtil

class PreviewPromotionAdapter(
    private val onItemClick: (PreviewPartnerPromotion) -> Unit
) : RecyclerView.Adapter<PreviewPartnerPromotionViewHolder>() {

    var items: List<PreviewPartnerPromotion> = emptyList()
        set(value) {
            // The callback has to capture the old list here, before field is replaced by the new
            // one.
            val callback = CommonCallbackDiffUtil(field, value)

            field = value

            // This runs after field holds the new list, so getItemCount and bind already see it
            // when the updates arrive. calculateDiff runs synchronously on the thread that assigns
            // items, so large lists cost time there.
            DiffUtil.calculateDiff(callback)
                .dispatchUpdatesTo(this)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewPartnerPromotionViewHolder {
        val binding = ItemPreviewPartnerPromotionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return PreviewPartnerPromotionViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: PreviewPartnerPromotionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size
}

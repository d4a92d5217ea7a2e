/*
 * Shows a single detail card for one InformationPartnerPromotion, or nothing while detail is null.
 * Setting detail redraws the card, and each created holder gets the same
 * DetailPartnerPromotionAction.
 */
package ru.sybetra.partnerspromotions.feature.presentation.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.sybetra.partnerspromotions.databinding.ItemDetailPartnerPromotionBinding
import ru.sybetra.partnerspromotions.feature.domain.models.InformationPartnerPromotion

class DetailPartnerPromotionAdapter(
    private val detailPartnerPromotionAction: DetailPartnerPromotionAction
) : RecyclerView.Adapter<DetailPartnerPromotionViewHolder>() {

    var detail: InformationPartnerPromotion? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // The comparison uses equals, so assigning a value equal to the current one skips the
            // redraw.
            if (value == field) return

            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailPartnerPromotionViewHolder {
        val binding = ItemDetailPartnerPromotionBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        return DetailPartnerPromotionViewHolder(
            binding, detailPartnerPromotionAction
        )
    }

    override fun onBindViewHolder(holder: DetailPartnerPromotionViewHolder, position: Int) {
        // The count is 0 while detail is null, so binding only happens when a value exists. The
        // let only unwraps the nullable.
        detail?.let(holder::bind)
    }

    override fun getItemCount(): Int = if (detail != null) 1 else 0
}

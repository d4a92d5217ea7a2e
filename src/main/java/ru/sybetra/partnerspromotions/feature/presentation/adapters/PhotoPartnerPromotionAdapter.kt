/*
 * Shows a list of PhotoPartnerPromotion items with one holder per photo, each built with the same
 * Int-taking callback. Replacing photos redraws the whole list without diffing.
 */
package ru.sybetra.partnerspromotions.feature.presentation.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.sybetra.partnerspromotions.databinding.ItemPhotoPartnerPromotionBinding
import ru.sybetra.partnerspromotions.feature.domain.models.PhotoPartnerPromotion

class PhotoPartnerPromotionAdapter(private val photoPartnerPromotionAction: (Int) -> Unit) :
    RecyclerView.Adapter<PhotoPartnerPromotionViewHolder>() {

    /**
     * Each assignment reports a full data change, even for an identical list, so every visible
     * item rebinds and no change animations run.
     */
    var photos: List<PhotoPartnerPromotion> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoPartnerPromotionViewHolder {
        val binding = ItemPhotoPartnerPromotionBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        return PhotoPartnerPromotionViewHolder(binding, photoPartnerPromotionAction)
    }

    override fun getItemCount() = photos.size

    /**
     * RecyclerView passes a position in the range 0 until photos.size, so the index is in bounds.
     */
    override fun onBindViewHolder(holder: PhotoPartnerPromotionViewHolder, position: Int) {
        holder.bind(photos[position])
    }
}

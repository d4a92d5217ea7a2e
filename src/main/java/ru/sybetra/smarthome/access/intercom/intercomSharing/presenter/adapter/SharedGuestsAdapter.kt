/*
 * A ListAdapter of guests that treats items with the same id as the same row and compares contents
 * by equality. Each row shows the guest's title and the shared_date label followed by the
 * formatted created date. The delete control passes the guest's id, and the divider is hidden on
 * the last row.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.skudmodule.Models.SkudShareGuestModel
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemSharedBinding
import ru.sybetra.smarthome.helpers.Utils

/**
 * Guests the address is shared with: name and date shared. The delete control passes the guest's
 * id on.
 */
class SharedGuestsAdapter(private val onGuestClick: (Int) -> Unit) :
    ListAdapter<SkudShareGuestModel, SharedGuestsAdapter.GuestViewHolder>(DIFF) {

    class GuestViewHolder(val binding: ItemSharedBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GuestViewHolder(ItemSharedBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: GuestViewHolder, position: Int) {
        val guest = getItem(position)
        holder.binding.tvSharedName.text = guest.title
        /**
         * The label and the date are joined by one space; the date comes from ISOtoDateTimeShort
         * applied to the created string.
         */
        holder.binding.tvSharedDate.text = "${holder.binding.root.context.getString(R.string.shared_date)} " +
                Utils.ISOtoDateTimeShort(guest.created, false)
        /**
         * The callback gets only the id, not the model.
         */
        holder.binding.clDelete.setOnClickListener { onGuestClick(guest.id) }
        /**
         * Example: with three guests, rows 0 and 1 show a divider and row 2 does not.
         */
        holder.binding.divider.isVisible = position != itemCount - 1
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<SkudShareGuestModel>() {
            // The same id means the same guest; equality on the whole model decides whether the
            // row is rebound.
            override fun areItemsTheSame(oldItem: SkudShareGuestModel, newItem: SkudShareGuestModel) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: SkudShareGuestModel, newItem: SkudShareGuestModel) = oldItem == newItem
        }
    }
}

/*
 * Shows a list of shared guests, each row holding a title, a creation date after a localized
 * label, and a delete control. A tap on delete passes the guest's id and the row position to
 * onGuestClicked. setData swaps in a new list and removeAt drops one entry. Both redraw
 * everything, so every row is rebound against the current guests list.
 */
package ru.sybetra.smarthome.access.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.skudmodule.Models.SkudShareGuestModel
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemSharedBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

class SharedGuestsAdapter(private val onGuestClicked: (Int, Int) -> Unit) :
    RecyclerView.Adapter<SharedGuestsAdapter.GuestViewHolder>() {

    /**
     * setData keeps the given list without copying it, and removeAt then changes that same list in
     * place, so the caller's list shrinks as well.
     */
    var guests: MutableList<SkudShareGuestModel> = mutableListOf()


    inner class GuestViewHolder(val binding: ItemSharedBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuestViewHolder {
        val binding =
            ItemSharedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GuestViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GuestViewHolder, position: Int) {
        val model = guests[position]

        holder.binding.apply {
            val date = "${root.context.getString(R.string.shared_date)} " +
                    Utils.ISOtoDateTimeShort(model.created, false)
            tvSharedName.text = model.title
            tvSharedDate.text = date

            clDelete.setOnClickListener {
                // position is the index captured when the row was bound, and it is sent along with
                // model.id.
                onGuestClicked.invoke(model.id, position)
            }


            // Only the row at index guests.size - 1 has its divider hidden, so no separator sits
            // below the final entry.
            if (isLast(position)) hideDivider(this) else divider.visibility = View.VISIBLE
        }
    }

    private fun isLast(position: Int): Boolean = position == guests.size - 1

    private fun hideDivider(binding: ItemSharedBinding) {
        MapUtils.gone(binding.divider)
    }

    override fun getItemCount(): Int = guests.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newList: MutableList<SkudShareGuestModel>) {
        guests = newList
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeAt(position: Int) {
        guests.removeAt(position)
        // A full refresh rebinds every row after the removal, so click listeners capture the
        // shifted positions again.
        notifyDataSetChanged()
    }
}

/*
 * Shows a list of ShareModel accounts in a RecyclerView, one row per entry with its username and
 * shared date. setData replaces the list wholesale and redraws every row. A tap on a row hands
 * that row's ShareModel to the callback given at construction.
 */
package ru.sybetra.smarthome.access.cameras.ucamsSharing.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemUcamsParentAccountBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.ucamsmodule.Models.ShareModel

class ParentAccountsAdapter(
    private val accountClickListener: (ShareModel) -> Unit
) : RecyclerView.Adapter<ParentAccountsAdapter.ParentAccountViewHolder>() {

    /**
     * Holds the rows shown; it starts empty, so getItemCount is zero until setData is called.
     */
    private var childAccounts = listOf<ShareModel>()

    inner class ParentAccountViewHolder(val binding: ItemUcamsParentAccountBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentAccountViewHolder {
        val binding =
            ItemUcamsParentAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ParentAccountViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ParentAccountViewHolder, position: Int) {
        val parentAccount = childAccounts[position]
        holder.binding.apply {
            tvUcamsSharedUsername.text = parentAccount.username
            tvSharedDate.text = root.context.getString(R.string.shared_date) + " " + Utils.ISOtoDateTimeShort(parentAccount.date, false)
            // The listener is reassigned on every bind, replacing whatever listener this holder
            // had for a row it showed before.
            this.root.setOnClickListener { showDeleteDialog(parentAccount) }
        }
    }

    private fun showDeleteDialog(account: ShareModel) {
        accountClickListener(account)
    }

    override fun getItemCount() = childAccounts.size

    fun setData(newList: List<ShareModel>) {
        childAccounts = newList
        notifyDataSetChanged()
    }

}

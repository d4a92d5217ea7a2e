/*
 * setData swaps in a new list of share records and rebinds every row. Each row keeps the record it
 * shows and hands it to the click listener from the constructor.
 */
package ru.sybetra.smarthome.access.cameras.ucamsSharing.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemUcamsParentAccountBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.ucamsmodule.Models.ShareModel

/**
 * Accounts the user shared his cameras with: login and date shared. A tap passes the account on
 * for its options.
 */
class ChildAccountsAdapter(
    private val accountClickListener: (ShareModel) -> Unit
) : RecyclerView.Adapter<ChildAccountsAdapter.ChildAccountViewHolder>() {

    private var childAccounts = listOf<ShareModel>()

    inner class ChildAccountViewHolder(val binding: ItemUcamsParentAccountBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChildAccountViewHolder(ItemUcamsParentAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ChildAccountViewHolder, position: Int) {
        val account = childAccounts[position]
        holder.binding.apply {
            tvUcamsSharedUsername.text = account.username
            // The label from resources is joined with the share date, formatted by
            // Utils.ISOtoDateTimeShort with false as its flag; the context comes from the row's
            // root view, as the adapter holds none of its own.
            tvSharedDate.text = root.context.getString(R.string.shared_date) + " " + Utils.ISOtoDateTimeShort(account.date, false)
            root.setOnClickListener { accountClickListener(account) }
        }
    }

    override fun getItemCount() = childAccounts.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newList: List<ShareModel>) {
        childAccounts = newList
        // A full refresh, with no diffing.
        notifyDataSetChanged()
    }
}

/*
 * Keeps only the contracts that pass setData's filter and shows each one's address with a remove
 * icon that hands that contract to the callback.
 */
package ru.sybetra.smarthome.access.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.smarthome.databinding.ItemIntercomGuestBinding

/**
 * Addresses where the user is a guest (scope "guest") and that have an intercom. The remove icon
 * passes the contract on, to give the access up.
 */
class GuestAddressesAdapter(private val onRemoveClick: (ContractObject) -> Unit) :
    RecyclerView.Adapter<GuestAddressesAdapter.GuestViewHolder>() {

    var addresses: MutableList<ContractObject> = mutableListOf()

    inner class GuestViewHolder(val binding: ItemIntercomGuestBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuestViewHolder =
        GuestViewHolder(ItemIntercomGuestBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: GuestViewHolder, position: Int) {
        val contract = addresses[position]
        holder.binding.tvGuestIntercomTitle.text = contract.address
        // Rebound on each bind, so the callback receives the contract now shown in this row.
        holder.binding.ivRemove.setOnClickListener { onRemoveClick(contract) }
    }

    override fun getItemCount(): Int = addresses.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newAddresses: List<ContractObject>, skudHouseIds: List<Int>) {
        // Both tests must pass: a "guest" contract whose houseId is not in skudHouseIds is
        // dropped, and so is a non-guest contract. The scope must match "guest" exactly. filterTo
        // builds a new list, so the adapter does not hold the caller's list.
        addresses = newAddresses.filterTo(mutableListOf()) { it.scope == TYPE_GUEST && it.houseId in skudHouseIds }
        notifyDataSetChanged()
    }

    private companion object {
        const val TYPE_GUEST = "guest"
    }
}

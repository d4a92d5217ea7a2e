/*
 * Shows one row per contract whose house is among the given skud house ids, with the number of
 * guests who share it, and reports taps through the constructor callback. Contracts and guests
 * arrive separately, through setData and updateGuestCount. Either call redraws all rows, so counts
 * are worked out at bind time from whichever guest list is current.
 */
package ru.sybetra.smarthome.access.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.skudmodule.Models.SkudShareGuestModel
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemIntercomBinding

/**
 * The user's own addresses that have an intercom (their house is among the skud house ids), each
 * with the number of guests it is shared with. A tap passes the contract on.
 */
class MySkudAdapter(private val onContractClick: (ContractObject) -> Unit) :
    RecyclerView.Adapter<MySkudAdapter.SkudViewHolder>() {

    var contracts: MutableList<ContractObject> = mutableListOf()
    private var guests: List<SkudShareGuestModel> = listOf()

    inner class SkudViewHolder(val binding: ItemIntercomBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkudViewHolder =
        SkudViewHolder(ItemIntercomBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SkudViewHolder, position: Int) {
        val contract = contracts[position]
        val context = holder.binding.root.context
        // A guest counts for a contract when the house ids match and either the flats match or the
        // guest has no flat. For example, guests in house 5 with flats "12", null and "7" give 2
        // for a contract in house 5, flat "12".
        val count = guests.count { it.houseId == contract.houseId && (it.flat == contract.flat || it.flat.isNullOrEmpty()) }
        holder.binding.tvIntercomTitle.text = contract.address
        // A count of exactly 1 takes the singular ending; 0 and every other count take the plural
        // ending.
        holder.binding.tvThisManyPeopleHaveAccess.text = "${context.getString(R.string.ucams_shared_count_start)} $count " +
                context.getString(if (count == 1) R.string.ucams_shared_count_end_1 else R.string.ucams_shared_count_end)
        holder.binding.llIntercomRoot.setOnClickListener { onContractClick(contract) }
    }

    override fun getItemCount(): Int = contracts.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newContracts: MutableList<ContractObject>, skudHouseIds: List<Int>) {
        // Filters into a new list, dropping contracts whose house id is not in skudHouseIds; an
        // empty id list leaves no rows.
        contracts = newContracts.filterTo(mutableListOf()) { it.houseId in skudHouseIds }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateGuestCount(newGuests: List<SkudShareGuestModel>) {
        guests = newGuests
        notifyDataSetChanged()
    }
}

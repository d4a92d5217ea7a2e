/*
 * Shows SkudRequestModel items as rows; setData swaps the whole list and redraws every row, with
 * no per-item diffing.
 */
package ru.sybetra.smarthome.access.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.skudmodule.Models.SkudRequestModel
import ru.sybetra.smarthome.databinding.ItemIntercomByAddressBinding
import androidx.navigation.Navigation
import ru.sybetra.smarthome.main.MainFragmentDirections

/**
 * The user's requests for access by address: the address and the request status. A tap opens the
 * request details on the main graph; onChanged is kept for the screen's reload.
 */
class ApplicationsByAddressAdapter(private val onChanged: () -> Unit) :
    RecyclerView.Adapter<ApplicationsByAddressAdapter.ApplicationViewHolder>() {

    var applications: MutableList<SkudRequestModel> = mutableListOf()

    inner class ApplicationViewHolder(val binding: ItemIntercomByAddressBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApplicationViewHolder =
        ApplicationViewHolder(ItemIntercomByAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ApplicationViewHolder, position: Int) {
        val application = applications[position]
        // listOfNotNull drops null parts: address A with flat 7 gives "A, 7", and a null flat
        // gives just "A".
        holder.binding.tvAddress.text = listOfNotNull(application.address, application.flat).joinToString(", ")
        holder.binding.tvDescription.text = application.status
        // Set on each bind, so the listener captures the request at this position. The action
        // starts at MainFragment, so the controller found from the row must be at that destination
        // for navigate to resolve it.
        holder.binding.root.setOnClickListener {
            Navigation.findNavController(it)
                .navigate(MainFragmentDirections.actionMainFragmentToApplicationDetailsFragment(application))
        }
    }

    override fun getItemCount(): Int = applications.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newApplications: MutableList<SkudRequestModel>) {
        // The caller's list is kept by reference, so later changes to it show up only on rebinds,
        // without a notification.
        applications = newApplications
        notifyDataSetChanged()
    }
}

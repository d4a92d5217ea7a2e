/*
 * Lists CustomerTypeInfoINN entries, each either a LegalEntity or an Entrepreneur, and reports a
 * tapped entry through onItemClick. As a ListAdapter, it takes new lists through submitList and
 * lets CustomerDiffUtil find the changed rows. Rows match by their inn value alone, and a matched
 * row is redrawn when the two objects differ by equals or are of different subtypes. Each view
 * holder fetches its item with getItem at bind time instead of storing it.
 */
package ru.sybetra.smarthome.access.addNewDevice.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.dalmevia.camagentmodule.models.CustomerTypeInfoINN
import ru.dalmevia.camagentmodule.models.Entrepreneur
import ru.dalmevia.camagentmodule.models.LegalEntity
import ru.sybetra.smarthome.databinding.ItemInnCustomerInfoBinding
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.show

class CustomersInnAdapter(
    private val onItemClick: (CustomerTypeInfoINN) -> Unit
) : ListAdapter<CustomerTypeInfoINN, CustomersInnAdapter.InnCustomerInfoViewHolder>(CustomerDiffUtil) {

    inner class InnCustomerInfoViewHolder(val binding: ItemInnCustomerInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Legal entities show shortName and make the address view visible with legalAddress.
         * Entrepreneurs fill the title with name and hide the address view.
         */
        fun bind(position: Int) {
            val inn = getItem(position)

            when (inn) {
                is LegalEntity -> {
                    binding.title.text = inn.shortName
                    binding.address.apply {
                        show()
                        text = inn.legalAddress
                    }
                }

                is Entrepreneur -> {
                    binding.title.text = inn.name
                    binding.address.hide()
                }
            }
            // The listener captures the item fetched at this bind, so each rebind replaces it with
            // the item now at that position.
            binding.root.setOnClickListener {
                onItemClick.invoke(inn)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnCustomerInfoViewHolder {
        val binding =
            ItemInnCustomerInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return InnCustomerInfoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InnCustomerInfoViewHolder, position: Int) {
        holder.bind(position)
    }

    object CustomerDiffUtil : DiffUtil.ItemCallback<CustomerTypeInfoINN>() {
        override fun areItemsTheSame(
            oldItem: CustomerTypeInfoINN,
            newItem: CustomerTypeInfoINN
        ): Boolean {
            // Two entries with the same inn count as the same row, even when their subtype or
            // other fields differ.
            return oldItem.inn == newItem.inn
        }

        override fun areContentsTheSame(
            oldItem: CustomerTypeInfoINN,
            newItem: CustomerTypeInfoINN
        ): Boolean {
            // The when is used as a value with no else branch, so LegalEntity and Entrepreneur
            // cover every CustomerTypeInfoINN. If newItem is the other subtype, as? gives null and
            // the result is false. Example: a LegalEntity replaced by an Entrepreneur with the
            // same inn is the same item with changed contents, so the row is rebound.
            return when (oldItem) {
                is LegalEntity -> {
                    oldItem == (newItem as? LegalEntity)
                }

                is Entrepreneur -> {
                    oldItem == (newItem as? Entrepreneur)
                }
            }
        }
    }
}

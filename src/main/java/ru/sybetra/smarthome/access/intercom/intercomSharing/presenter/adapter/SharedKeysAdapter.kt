/*
 * A ListAdapter of physical keys that treats items with the same id as the same row and compares
 * contents by equality. Each row shows the key's name and externalID with the count view hidden. A
 * tap on the row passes the whole SkudKey to the callback.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.skudmodule.Models.SkudKey
import ru.sybetra.smarthome.databinding.ItemAccessCommonBinding
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

/**
 * Physical keys of the intercom: name and key id. A tap passes the key on for its info dialog.
 */
class SharedKeysAdapter(private val onKeyClick: (SkudKey) -> Unit) :
    ListAdapter<SkudKey, SharedKeysAdapter.KeyViewHolder>(DIFF) {

    class KeyViewHolder(val binding: ItemAccessCommonBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        KeyViewHolder(ItemAccessCommonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: KeyViewHolder, position: Int) {
        val key = getItem(position)
        holder.binding.tvTitle.text = key.name
        /**
         * The description line shows externalID, not the internal id.
         */
        holder.binding.tvDescription.text = key.externalID
        /**
         * The shared row layout has a count view, which key rows do not use.
         */
        MapUtils.gone(holder.binding.tvCount)
        /**
         * The whole row is the tap target, and the full model is passed on.
         */
        holder.binding.root.setOnClickListener { onKeyClick(key) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<SkudKey>() {
            // The same id means the same key; equality on the whole model decides whether the row
            // is rebound.
            override fun areItemsTheSame(oldItem: SkudKey, newItem: SkudKey) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: SkudKey, newItem: SkudKey) = oldItem == newItem
        }
    }
}

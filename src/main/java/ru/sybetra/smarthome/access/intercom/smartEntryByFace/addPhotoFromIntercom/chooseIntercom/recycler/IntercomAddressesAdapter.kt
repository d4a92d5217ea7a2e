/*
 * Shows a title row followed by intercom rows and reports the camera number of a tapped intercom.
 * setData puts the title first and then submits the list. getItemViewType encodes each item as a
 * ViewType ordinal, onCreateViewHolder decodes that ordinal to pick a layout, and onBindViewHolder
 * fills the chosen holder.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemSmartEntryHintBinding
import ru.sybetra.smarthome.databinding.ItemSmartEntryIntercomAddressBinding
import ru.sybetra.smarthome.helpers.extension.context

/**
 * Адаптер для списка домофонов
 */
class IntercomAddressesAdapter(
    private val onClickIntercom: (cameraNumber: String) -> Unit,
) : ListAdapter<IntercomAddressRVItem, IntercomAddressViewHolder<out ViewBinding>>(diffCallback) {
    /**
     * Title always sits at index 0, so intercoms take positions 1..n; an empty input still yields
     * a one-row list with just the title.
     */
    fun setData(intercoms: List<IntercomAddressRVItem.Intercom>) {
        val list = buildList {
            add(IntercomAddressRVItem.Title)
            addAll(intercoms)
        }
        submitList(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntercomAddressViewHolder<out ViewBinding> {
        val inflater = LayoutInflater.from(parent.context)

        // viewType is the ordinal from getItemViewType; a null lookup result falls back to the
        // title layout.
        return when (IntercomAddressViewHolder.ViewType.fromOrdinal(viewType)) {
            IntercomAddressViewHolder.ViewType.INTERCOM ->
                ItemSmartEntryIntercomAddressBinding
                    .inflate(inflater, parent, false)
                    .let { IntercomAddressViewHolder.IntercomViewHolder(it) }

            IntercomAddressViewHolder.ViewType.TITLE, null -> ItemSmartEntryHintBinding
                .inflate(inflater, parent, false)
                .let { IntercomAddressViewHolder.TitleViewHolder(it) }
        }
    }

    override fun onBindViewHolder(holder: IntercomAddressViewHolder<out ViewBinding>, position: Int) {
        when (holder) {
            is IntercomAddressViewHolder.IntercomViewHolder -> {
                // If the item at this position is not an intercom, the row is left unbound.
                val intercom = getItem(position) as? IntercomAddressRVItem.Intercom ?: return
                // The click callback captures this item's camera number at bind time.
                holder.bind(
                    address = intercom.address,
                    onClickIntercom = { onClickIntercom(intercom.cameraNumber) },
                    shouldRoundTop = intercom.shouldRoundTop,
                    shouldRoundBottom = intercom.shouldRoundBottom,
                )
            }
            is IntercomAddressViewHolder.TitleViewHolder -> {
                holder.bind(
                    title = holder.context().getString(R.string.select_address),
                )
            }
        }
    }

    /**
     * The ordinal here must decode through fromOrdinal in onCreateViewHolder, so both sides rely
     * on the same ViewType order.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is IntercomAddressRVItem.Intercom -> IntercomAddressViewHolder.ViewType.INTERCOM
            IntercomAddressRVItem.Title -> IntercomAddressViewHolder.ViewType.TITLE
        }.ordinal
    }
}

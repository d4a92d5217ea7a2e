/*
 * Defines the two row holders of the intercom address list, the ViewType enum that matches view
 * type numbers to them, and the DiffUtil callback for IntercomAddressRVItem. Intercom rows bind an
 * address, a click action and top and bottom rounding flags chosen by the caller. Title rows only
 * set text. Rows are matched for DiffUtil by camera number, so an intercom row keeps its identity
 * across list updates.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom.recycler

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.MaterialShapeDrawable
import ru.sybetra.smarthome.databinding.ItemSmartEntryHintBinding
import ru.sybetra.smarthome.databinding.ItemSmartEntryIntercomAddressBinding
import ru.sybetra.smarthome.helpers.extension.context
import ru.sybetra.utils.extensions.dpToPx

/** View holder'ы списка адресов с домофонами */
sealed class IntercomAddressViewHolder<T : ViewBinding>(
    open val binding: T
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Адрес домофона; у первого и последнего в группе скругляются верхние и нижние углы.
     */
    class IntercomViewHolder(override val binding: ItemSmartEntryIntercomAddressBinding) :
        IntercomAddressViewHolder<ItemSmartEntryIntercomAddressBinding>(binding) {

        fun bind(address: String, onClickIntercom: () -> Unit, shouldRoundTop: Boolean, shouldRoundBottom: Boolean) {
            binding.tvAddress.text = address
            binding.root.setOnClickListener { onClickIntercom() }
            // Rounded corners get a radius of CORNER_RADIUS_DP converted to pixels. Unrounded
            // corners get 0, so a row with both flags set is rounded on all four corners.
            val radius = context().dpToPx(CORNER_RADIUS_DP).toFloat()
            val shape = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(if (shouldRoundTop) radius else 0f)
                .setTopRightCornerSize(if (shouldRoundTop) radius else 0f)
                .setBottomLeftCornerSize(if (shouldRoundBottom) radius else 0f)
                .setBottomRightCornerSize(if (shouldRoundBottom) radius else 0f)
                .build()
            // A new drawable is set on every bind. A recycled row may have carried another
            // position's rounding, so reusing the old background would show the wrong corners.
            binding.root.background = MaterialShapeDrawable(shape)
        }

        private companion object {
            const val CORNER_RADIUS_DP = 12
        }
    }

    /** Заголовок списка */
    class TitleViewHolder(override val binding: ItemSmartEntryHintBinding) :
        IntercomAddressViewHolder<ItemSmartEntryHintBinding>(binding) {

        fun bind(title: String) {
            // The root of this binding is itself the text view.
            binding.root.text = title
        }
    }

    enum class ViewType {
        INTERCOM,
        TITLE;

        companion object {
            /**
             * View types must be enum ordinals: 0 is INTERCOM and 1 is TITLE. Any other number
             * gives null.
             */
            fun fromOrdinal(ordinal: Int): ViewType? = entries.find { it.ordinal == ordinal }
        }
    }
}

/**
 * Two intercom items are the same row when their camera numbers match, even if the address
 * changed, so DiffUtil updates the row in place. Every other pair, titles included, is compared
 * with ==.
 */
val diffCallback = object : DiffUtil.ItemCallback<IntercomAddressRVItem>() {
    override fun areItemsTheSame(oldItem: IntercomAddressRVItem, newItem: IntercomAddressRVItem): Boolean =
        when {
            oldItem is IntercomAddressRVItem.Intercom && newItem is IntercomAddressRVItem.Intercom ->
                oldItem.cameraNumber == newItem.cameraNumber
            else -> oldItem == newItem
        }

    // Contents are compared with ==, so any change to a matched item rebinds its row.
    override fun areContentsTheSame(oldItem: IntercomAddressRVItem, newItem: IntercomAddressRVItem): Boolean =
        oldItem == newItem
}

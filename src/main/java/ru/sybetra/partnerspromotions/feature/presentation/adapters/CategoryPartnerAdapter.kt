/*
 * Shows a list of partner categories in which each entry is either a NewPartners or a
 * CommonCategory item, each with its own layout and view holder. Assigning items replaces the list
 * and redraws it all. getItemViewType maps each entry to 0 or 1, onCreateViewHolder inflates the
 * binding for that number, and onBindViewHolder casts the entry to the type its holder expects.
 * Both holders get the same onItemClick callback.
 */
package ru.sybetra.partnerspromotions.feature.presentation.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.sybetra.partnerspromotions.databinding.ItemPartnerPromotionCategoryBinding
import ru.sybetra.partnerspromotions.databinding.ItemPartnerPromotionNewPartnersBinding
import ru.sybetra.partnerspromotions.feature.presentation.models.CategoryUi
import ru.sybetra.partnerspromotions.feature.presentation.models.CommonCategory
import ru.sybetra.partnerspromotions.feature.presentation.models.NewPartners

class CategoryPartnerAdapter(
    private val onItemClick: (CategoryUi) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every assignment triggers a full rebind, even when the new list equals the old one.
     */
    var items: List<CategoryUi> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The numbers 0 and 1 must match those returned by getItemViewType; any other number
            // throws.
            0 -> {
                val binding = ItemPartnerPromotionNewPartnersBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)

                NewPartnersViewHolder(binding, onItemClick)
            }

            1 -> {
                val binding = ItemPartnerPromotionCategoryBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                CommonCategoryPartnerViewHolder(binding, onItemClick)
            }

            else -> throw Exception("Unknown view type $viewType")
        }
    }

    /**
     * There is no else branch, so this compiles only while NewPartners and CommonCategory cover
     * every CategoryUi subtype. Adding a subtype needs a new number here and in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is NewPartners -> 0
        is CommonCategory -> 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The casts hold because RecyclerView only binds a holder made for this position's view
        // type. For example, a NewPartners entry at position 3 gets type 0 and therefore a
        // NewPartnersViewHolder.
        when (holder) {
            is NewPartnersViewHolder -> holder.bind(item as NewPartners)
            is CommonCategoryPartnerViewHolder -> holder.bind(item as CommonCategory)
            else -> throw Exception("Unknown type view holder  $holder")
        }
    }

    override fun getItemCount() = items.size
}

/*
 * Shows the favourite service categories as a list of collapsible sections, plus an optional
 * promo-button row. Each row is typed by its item's title: the "promo_button" title gets the
 * button view type and every other title gets a category view type. For category rows, the caller
 * fills the nested RecyclerView through OnBindCategoryListener. Stable ids come from the ordinal
 * of the private enum. Setting services redraws every row, setting promoButtonConfig redraws only
 * the promo row, and a drag swaps entries in place.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import ru.sybetra.partnerspromotions.feature.domain.models.ConfigPartners
import ru.sybetra.smarthome.databinding.ItemPartnerPromotionButtonBinding
import ru.sybetra.smarthome.databinding.ItemServicesFavCategoryBinding
import ru.sybetra.smarthome.helpers.RVTouchHelper.ItemTouchHelperAdapter
import ru.sybetra.smarthome.services.favorites.helpers.CategoryItem

class FavouriteRVAdapter(
    private val onBindCategoryListener: OnBindCategoryListener,
    private val onPromoButtonClick: () -> Unit = {}
) : RecyclerView.Adapter<FavouriteViewHolder>(),
    ItemTouchHelperAdapter {

    // setHasStableIds throws once an observer is registered, so it is called here, before the
    // adapter can be attached to a RecyclerView.
    init {
        this.setHasStableIds(true)
    }

    var services: List<CategoryItem> = arrayListOf()
        set(value) {
            field = value
            // Replacing the list gives no diff information, so every row is rebound.
            notifyDataSetChanged()
        }

    internal var promoButtonConfig: ConfigPartners? = null
        set(value) {
            field = value
            // If no row has the promo title, indexOfFirst gives -1 and nothing is notified. The
            // config is still stored and is used by the next bind of a promo row.
            services.indexOfFirst { it.title == FavServices.PROMO_BUTTON.serviceName }
                .takeIf { it != -1 }
                ?.let { notifyItemChanged(it) }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = when (viewType) {
            BUTTON_VIEW_TYPE -> {
                PromoButtonViewHolder(
                    ItemPartnerPromotionButtonBinding.inflate(inflater, parent, false),
                    onClick = onPromoButtonClick
                )
            }
            else -> {
                ServiceCategoryViewHolder(
                    ItemServicesFavCategoryBinding.inflate(inflater, parent, false)
                )
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: FavouriteViewHolder, position: Int) {
        when (holder) {
            is PromoButtonViewHolder -> holder.bind(promoButtonConfig)
            is ServiceCategoryViewHolder -> {
                holder.bind(services[position])

                // The nested list is handed out with the category title, so the listener decides
                // what fills each section.
                val recyclerView = holder.binding.childRv
                onBindCategoryListener.onBind(recyclerView, services[position].title)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The title alone chooses the type, so any item titled "promo_button" becomes a button row
        // whatever its other fields.
        return if (services[position].title != FavServices.PROMO_BUTTON.serviceName) {
            SERVICE_CATEGORY_VIEW_TYPE
        } else {
            BUTTON_VIEW_TYPE
        }
    }

    override fun getItemId(position: Int): Long {
        val itemPosition = services[position]

        // For example, "cctv" maps to CCTV, whose ordinal gives id 2. A title with no matching
        // entry gives -1, the value RecyclerView uses for "no id".
        val stableId = FavServices.getByServiceName(itemPosition.title)?.ordinal?.toLong()

        return stableId ?: -1
    }

    override fun getItemCount(): Int = services.size

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Collections.swap writes through set, so services must be backed by a mutable list such
        // as the default ArrayList.
        Collections.swap(services, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    // Ids come from the declaration order, so reordering or inserting entries changes the id of
    // every entry after the change.
    private enum class FavServices(val serviceName: String) {
        PROMO_BUTTON(serviceName = "promo_button"),
        PUBLIC_CAMS(serviceName = "public_cctv"),
        CCTV(serviceName = "cctv"),
        SMART_HOUSE(serviceName = "smart_home"),
        SKUD(serviceName = "skud"),
        BARRIER(serviceName = "ucams_barrier");

        companion object {
            fun getByServiceName(serviceName: String): FavServices? {
                return values().firstOrNull { it.serviceName == serviceName }
            }
        }
    }

    // Called on every bind of a category row, including rebinds of a recycled holder.
    fun interface OnBindCategoryListener {
        fun onBind(recyclerView: RecyclerView, type: String)
    }

    private companion object {
        const val BUTTON_VIEW_TYPE = 0
        const val SERVICE_CATEGORY_VIEW_TYPE = 1
    }
}

/*
 * Builds the catalogue start screen in code: a two-column grid of category tiles above a linear
 * list of all partners, with the inflated error layout stacked below. Three coroutines collect the
 * view model, and they restart each time the view reaches STARTED. The category state switches
 * between content and error view and can replace this fragment with the no-partners screen. The
 * paged partner data goes to a PagingDataAdapter, and an event opens the new partners sheet. A tap
 * on a tile or a partner pushes the matching screen through PartnersPromotionsActivity.open, with
 * its argument bundle.
 */
package ru.sybetra.partnerspromotions.feature.presentation.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import ru.sybetra.partnerspromotions.databinding.FragmentPartnerPromotionErrorBinding
import ru.sybetra.partnerspromotions.databinding.ItemPreviewPartnerPromotionBinding
import ru.sybetra.partnerspromotions.feature.domain.exceptions.NotAvailablePartnersPromotionsException
import ru.sybetra.partnerspromotions.feature.domain.models.HeaderPartnerPromotion
import ru.sybetra.partnerspromotions.feature.domain.models.OfferFromPartners
import ru.sybetra.partnerspromotions.feature.domain.models.PreviewPartnerPromotion
import ru.sybetra.partnerspromotions.feature.presentation.adapters.CategoryPartnerAdapter
import ru.sybetra.partnerspromotions.feature.presentation.adapters.PreviewPartnerPromotionViewHolder
import ru.sybetra.partnerspromotions.feature.presentation.viewModels.CategoryPartnerPromotionViewModel
import ru.sybetra.utils.UiStateResult

/**
 * Start of the catalogue: the categories (new partners first) and the paged list of all partners.
 * A contract without partners gets the "no partners" screen, a failure the error screen.
 */
class CategoryPartnerPromotionFragment : Fragment() {

    /**
     * Scoped to this fragment; NewPartnersBottomFragment gets this same instance by naming its
     * parent fragment as owner.
     */
    private val viewModel: CategoryPartnerPromotionViewModel by viewModels()

    /**
     * A tile opens the preview list with its CategoryUi under "CategoryItem". Both CommonCategory
     * and NewPartners are Parcelable, so either kind fits in the bundle.
     */
    private val categoryAdapter = CategoryPartnerAdapter { category ->
        activity().open(PartnerPromotionPreviewListFragment().apply { arguments = bundleOf("CategoryItem" to category) })
    }
    private val partnersAdapter = AllPartnersAdapter { openDetail(it) }
    private lateinit var errorBinding: FragmentPartnerPromotionErrorBinding
    private lateinit var content: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        errorBinding = FragmentPartnerPromotionErrorBinding.inflate(inflater, container, false)
        // Retry asks the view model to check availability again rather than reloading the lists
        // directly.
        errorBinding.mbtnUpdate.setOnClickListener { viewModel.checkAvailable() }
        content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(RecyclerView(context).apply {
                layoutManager = GridLayoutManager(context, CATEGORY_COLUMNS)
                adapter = categoryAdapter
            })
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = partnersAdapter
            })
        }
        // The root stacks content over the error view; the category state sets their visibility so
        // that only one of them shows.
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(content)
            addView(errorBinding.root)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.categoryList.collect { state ->
                        content.isVisible = state !is UiStateResult.Error
                        errorBinding.root.isVisible = state is UiStateResult.Error
                        when (state) {
                            is UiStateResult.Success -> categoryAdapter.items = state.data
                            is UiStateResult.Error -> if (state.throwable is NotAvailablePartnersPromotionsException) {
                                // replace uses this fragment's own container id, so the
                                // no-partners screen takes this fragment's place in the same
                                // container without a back stack entry.
                                parentFragmentManager.beginTransaction()
                                    .replace(id, PartnerHasNotPartnersErrorFragment())
                                    .commit()
                            }
                            else -> Unit
                        }
                    }
                }
                // A null value means no paging data yet and is skipped. submitData suspends, so
                // this collector runs in its own coroutine and does not hold up the other two.
                launch { viewModel.allPartners.collect { it?.let { data -> partnersAdapter.submitData(data) } } }
                launch {
                    viewModel.isNeedOpenNewPartners.collect { event ->
                        if (event.getContentIfNotHandled() == true)
                            // Shown through childFragmentManager so that the sheet's
                            // requireParentFragment() finds this fragment and shares its view
                            // model.
                            NewPartnersBottomFragment().show(childFragmentManager, NewPartnersBottomFragment::class.java.name)
                    }
                }
            }
        }
    }

    private fun openDetail(partner: PreviewPartnerPromotion) {
        activity().open(PartnerPromotionDetailFragment().apply { arguments = bundleOf("PartnerId" to partner.id) })
    }

    /**
     * The cast throws ClassCastException if this fragment is hosted by any other activity.
     */
    private fun activity() = requireActivity() as PartnersPromotionsActivity

    /**
     * The paged list of all partners with its header.
     */
    private class AllPartnersAdapter(private val onItemClick: (PreviewPartnerPromotion) -> Unit) :
        PagingDataAdapter<OfferFromPartners, RecyclerView.ViewHolder>(DIFF) {

        /**
         * peek reads the item without triggering a page load, unlike getItem. A placeholder that
         * is not yet loaded is null, which is not a header, so it gets PARTNER.
         */
        override fun getItemViewType(position: Int) = if (peek(position) is HeaderPartnerPromotion) HEADER else PARTNER

        /**
         * Header rows are a bare TextView; every other view type gets the preview holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == HEADER) object : RecyclerView.ViewHolder(TextView(parent.context)) {}
            else PreviewPartnerPromotionViewHolder(
                ItemPreviewPartnerPromotionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onItemClick
            )

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A null placeholder matches neither branch and binds nothing.
            when (val item = getItem(position)) {
                is HeaderPartnerPromotion -> (holder.itemView as TextView).text = item.typeHeader.name
                is PreviewPartnerPromotion -> (holder as PreviewPartnerPromotionViewHolder).bind(item)
            }
        }

        companion object {
            private const val HEADER = 0
            private const val PARTNER = 1
            private val DIFF = object : DiffUtil.ItemCallback<OfferFromPartners>() {
                // Two previews match by id and class. Two headers both yield a null id, so they
                // match by class alone. For example, previews with ids 5 and 5 are the same item,
                // while a header and a preview never are.
                override fun areItemsTheSame(oldItem: OfferFromPartners, newItem: OfferFromPartners) =
                    (oldItem as? PreviewPartnerPromotion)?.id == (newItem as? PreviewPartnerPromotion)?.id &&
                        oldItem.javaClass == newItem.javaClass

                // Compared with equals, so a changed field rebinds the row in place.
                override fun areContentsTheSame(oldItem: OfferFromPartners, newItem: OfferFromPartners) = oldItem == newItem
            }
        }
    }

    companion object {
        private const val CATEGORY_COLUMNS = 2
    }
}

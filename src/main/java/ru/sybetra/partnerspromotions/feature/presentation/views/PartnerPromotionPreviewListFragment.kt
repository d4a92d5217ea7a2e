/*
 * List of previews for one tile, either a category or the new partners, with a title, a close
 * button and a retry that picks the matching loader. While the view is started, one of shimmer,
 * error view or list is shown from the view model's state. A tap pushes the partner's detail
 * through the host activity. On pause, the last visible row is stored in the view model.
 */
package ru.sybetra.partnerspromotions.feature.presentation.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import ru.sybetra.partnerspromotions.databinding.FragmentPartnerPromotionPreviewListBinding
import ru.sybetra.partnerspromotions.feature.presentation.adapters.PreviewPromotionAdapter
import ru.sybetra.partnerspromotions.feature.presentation.viewModels.PartnerPromotionCommonPreviewListViewModel
import ru.sybetra.utils.UiStateResult

/**
 * Offers of one category, or of the new partners (argument "CategoryItem").
 */
class PartnerPromotionPreviewListFragment : Fragment() {

    private val viewModel: PartnerPromotionCommonPreviewListViewModel by viewModels()
    private lateinit var binding: FragmentPartnerPromotionPreviewListBinding

    /**
     * Created with the fragment, so the list keeps its items when the view is recreated.
     */
    private val adapter = PreviewPromotionAdapter { partner ->
        (requireActivity() as PartnersPromotionsActivity)
            .open(PartnerPromotionDetailFragment().apply { arguments = bundleOf("PartnerId" to partner.id) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPartnerPromotionPreviewListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // A null title shows as empty text.
            tvTitle.text = viewModel.categoryTitle.orEmpty()
            ibClose.setOnClickListener { parentFragmentManager.popBackStack() }
            incErrorView.mbtnUpdate.setOnClickListener {
                // Retry repeats the load of the tile kind: a common category reloads its offers,
                // and anything else reloads the new partners.
                if (viewModel.isCommonCategory()) viewModel.loadPromotionForCategory() else viewModel.loadNewPartners()
            }
            rvCommonPreviewPartnerPromotion.layoutManager = LinearLayoutManager(requireContext())
            rvCommonPreviewPartnerPromotion.adapter = adapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.previewPromotions.collect { state ->
                    binding.llCommonPreviewPromotionShimmer.isVisible = state is UiStateResult.Loading
                    binding.incErrorView.root.isVisible = state is UiStateResult.Error
                    binding.rvCommonPreviewPartnerPromotion.isVisible = state is UiStateResult.Success
                    if (state is UiStateResult.Success) adapter.items = state.data
                }
            }
        }
    }

    /**
     * Runs on every pause, including when the detail screen replaces this one.
     */
    override fun onPause() {
        super.onPause()
        (binding.rvCommonPreviewPartnerPromotion.layoutManager as LinearLayoutManager)
            .findLastVisibleItemPosition().takeIf { it >= 0 }?.let(viewModel::setLastViewPromotion)
    }
}

/*
 * Shows one partner's offer as a single list in which a ConcatAdapter puts the detail row first
 * and the photo rows after it. While the view is started it collects the view model's state and
 * shows one of shimmer, error view or list. The fragment itself acts as
 * DetailPartnerPromotionAction: the website and photo URLs become ACTION_VIEW intents and a phone
 * number becomes ACTION_DIAL.
 */
package ru.sybetra.partnerspromotions.feature.presentation.views

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import ru.sybetra.partnerspromotions.databinding.FragmentPartnerPromotionDetailBinding
import ru.sybetra.partnerspromotions.feature.presentation.adapters.DetailPartnerPromotionAction
import ru.sybetra.partnerspromotions.feature.presentation.adapters.DetailPartnerPromotionAdapter
import ru.sybetra.partnerspromotions.feature.presentation.adapters.PhotoPartnerPromotionAdapter
import ru.sybetra.partnerspromotions.feature.presentation.viewModels.PartnerPromotionDetailViewModel
import ru.sybetra.utils.UiStateResult

/**
 * One partner's offer (argument "PartnerId") with its photos.
 */
class PartnerPromotionDetailFragment : Fragment(), DetailPartnerPromotionAction {

    private val viewModel: PartnerPromotionDetailViewModel by viewModels()
    private lateinit var binding: FragmentPartnerPromotionDetailBinding

    /**
     * Both adapters are created with the fragment rather than with the view, so they keep their
     * data when the view is recreated.
     */
    private val detailAdapter = DetailPartnerPromotionAdapter(this)
    private val photoAdapter = PhotoPartnerPromotionAdapter(::onPhotoClick)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPartnerPromotionDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            shivClose.setOnClickListener { parentFragmentManager.popBackStack() }
            // Retry reloads the same partner through the view model.
            incErrorView.mbtnUpdate.setOnClickListener { viewModel.loadInformationPromotion() }
            rvDetailPartnerPromotion.layoutManager = LinearLayoutManager(requireContext())
            // Detail first, then photos; positions in the photo part start again at 0 for the
            // photo adapter.
            rvDetailPartnerPromotion.adapter = ConcatAdapter(detailAdapter, photoAdapter)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.informationPromotion.collect { state ->
                    binding.sflShimmerContent.isVisible = state is UiStateResult.Loading
                    binding.incErrorView.root.isVisible = state is UiStateResult.Error
                    binding.rvDetailPartnerPromotion.isVisible = state is UiStateResult.Success
                    if (state is UiStateResult.Success) {
                        detailAdapter.detail = state.data
                        photoAdapter.photos = state.data.photo
                    }
                }
            }
        }
    }

    override fun onWebsiteClick(website: String) = openUri(website)

    /**
     * For example, phone "123" becomes "tel:123", which opens the dialer with the number filled in
     * but does not place the call.
     */
    override fun onPhoneClick(phone: String) = openUri("tel:$phone", Intent.ACTION_DIAL)

    override fun onPhotoClick(position: Int) {
        // The position is looked up in the view model's photo list. getOrNull ignores a null list
        // and any index out of range, such as -1.
        viewModel.photos?.getOrNull(position)?.let { openUri(it.url) }
    }

    private fun openUri(uri: String, action: String = Intent.ACTION_VIEW) {
        // runCatching drops any failure of startActivity, such as ActivityNotFoundException when
        // no app handles the intent, so the tap does nothing.
        runCatching { startActivity(Intent(action, Uri.parse(uri))) }
    }
}

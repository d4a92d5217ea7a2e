/*
 * Bottom sheet listing the new partners. It shares its parent fragment's view model and collects
 * newPartners into a preview adapter for the whole view lifecycle. A partner tap closes the sheet
 * and opens that partner's detail through the host activity, while the close button only
 * dismisses.
 */
package ru.sybetra.partnerspromotions.feature.presentation.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import ru.sybetra.partnerspromotions.databinding.BottomFragmentNewPartnersBinding
import ru.sybetra.partnerspromotions.feature.presentation.adapters.PreviewPromotionAdapter
import ru.sybetra.partnerspromotions.feature.presentation.viewModels.CategoryPartnerPromotionViewModel

/**
 * Sheet of the partners added since the user last saw them, over the categories screen.
 */
class NewPartnersBottomFragment : BottomSheetDialogFragment() {

    /**
     * ownerProducer reuses the parent fragment's view model instance. The sheet must therefore be
     * shown from a fragment's childFragmentManager, because requireParentFragment throws
     * otherwise.
     */
    private val viewModel: CategoryPartnerPromotionViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private lateinit var binding: BottomFragmentNewPartnersBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomFragmentNewPartnersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet is dismissed first, then the detail screen is pushed into the activity's
        // container under "PartnerId".
        val adapter = PreviewPromotionAdapter { partner ->
            dismiss()
            (requireActivity() as PartnersPromotionsActivity)
                .open(PartnerPromotionDetailFragment().apply { arguments = bundleOf("PartnerId" to partner.id) })
        }
        binding.rvNewPartners.layoutManager = LinearLayoutManager(requireContext())
        binding.rvNewPartners.adapter = adapter
        binding.ibClose.setOnClickListener { dismiss() }
        // Not tied to STARTED, so updates reach the list for as long as the view exists, including
        // while stopped.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.newPartners.collect { adapter.items = it } }
    }
}

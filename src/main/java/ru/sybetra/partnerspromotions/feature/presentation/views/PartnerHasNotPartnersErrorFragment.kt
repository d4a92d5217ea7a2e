/*
 * Static screen for a contract without partners. Both the close button and the toolbar navigation
 * icon finish the host activity, which ends the whole catalogue instead of going back one screen.
 */
package ru.sybetra.partnerspromotions.feature.presentation.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.sybetra.partnerspromotions.databinding.FragmentPartnerHasNotPartnersErrorBinding

/**
 * Shown when the contract has no partner offers; closing leaves the catalogue.
 */
class PartnerHasNotPartnersErrorFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPartnerHasNotPartnersErrorBinding.inflate(inflater, container, false).apply {
            mbtnClose.setOnClickListener { requireActivity().finish() }
            mtbTitleError.setNavigationOnClickListener { requireActivity().finish() }
        }.root
}

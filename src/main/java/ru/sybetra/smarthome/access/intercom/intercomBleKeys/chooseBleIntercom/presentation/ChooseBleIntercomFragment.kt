/*
 * Hosts ChooseBleIntercomScreen in a ComposeView and feeds it the view model's state. A tap on an
 * intercom navigates to its key screen by skudId, and retry reloads through the view model.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.chooseBleIntercom.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

/**
 * Choice of the intercom whose BLE key ("free hands") to set up.
 */
class ChooseBleIntercomFragment : Fragment() {

    /**
     * Scoped to this fragment, so the loaded list survives rotation.
     */
    private val viewModel: ChooseBleIntercomViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Each new state value recomposes the screen.
                val state by viewModel.state.collectAsState()
                // Retry calls loadData directly; the screen offers it only in the error state.
                ChooseBleIntercomScreen(
                    state = state,
                    onIntercomClick = { intercom ->
                        findNavController().navigate(
                            ChooseBleIntercomFragmentDirections.actionChooseBleIntercomFragmentToBleIntercomKeyFragment(intercom.skudId)
                        )
                    },
                    onRetryClick = viewModel::loadData
                )
            }
        }
}

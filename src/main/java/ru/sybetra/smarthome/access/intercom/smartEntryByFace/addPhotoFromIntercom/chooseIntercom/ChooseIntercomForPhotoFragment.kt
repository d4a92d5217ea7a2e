/*
 * Lists intercom addresses from ChooseIntercomForPhotoViewModel in a RecyclerView. A tap navigates
 * to the intercom camera screen with the chosen camera number as its argument. The adapter is
 * refreshed from the state flow only while the view is at least STARTED.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom.recycler.IntercomAddressesAdapter

/**
 * Выбор домофона, камерой которого будет сделано фото для прохода по лицу.
 */
class ChooseIntercomForPhotoFragment : Fragment() {

    private val viewModel: ChooseIntercomForPhotoViewModel by viewModels()
    /**
     * The adapter is created with the fragment, so it outlives each view. onDestroyView detaches
     * it from the RecyclerView.
     */
    private val adapter = IntercomAddressesAdapter(::onClickIntercom)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ChooseIntercomForPhotoFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns. On
            // restart the current state is delivered again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state -> adapter.setData(state.intercoms) }
            }
        }
    }

    override fun onDestroyView() {
        (view as? RecyclerView)?.adapter = null
        super.onDestroyView()
    }

    /**
     * The camera number becomes the required cameraNumber argument read by
     * TakePhotoFromIntercomFragmentArgs.
     */
    private fun onClickIntercom(cameraNumber: String) {
        findNavController().navigate(
            ChooseIntercomForPhotoFragmentDirections.actionChooseIntercomPhotoFragmentToTakePhotoFromIntercomFragment(cameraNumber)
        )
    }
}

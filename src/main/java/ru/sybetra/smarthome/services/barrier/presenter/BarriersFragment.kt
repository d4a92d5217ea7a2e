/*
 * Shows a RecyclerView driven by BarrierViewModel. Each PagedList from getBarrierLiveData is
 * submitted to BarrierPagedAdapter, and the network state of the list's BarrierDataSource feeds
 * the adapter's footer row. The adapter's callbacks lead back here: open goes to
 * viewModel.openBarrier, whose results arrive on openBarrierResponse and become toasts; retry
 * calls loadBarriers. A camera tap checks that the camera is known before starting PlayerActivity.
 */
package ru.sybetra.smarthome.services.barrier.presenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.services.barrier.adapter.BarrierPagedAdapter
import ru.sybetra.smarthome.services.barrier.paging.BarrierDataSource
import ru.sybetra.smarthome.services.barrier.presenter.viewModel.BarrierViewModel
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/**
 * The barriers page of the services tab: the user's barriers page by page, each with its camera
 * preview and the open button; a tap on the preview opens the barrier's cameras live.
 */
class BarriersFragment : Fragment() {

    private val viewModel by viewModels<BarrierViewModel>()

    /**
     * Built lazily on first use in onCreateView, so one adapter instance outlives view recreation.
     */
    private val adapter by lazy {
        BarrierPagedAdapter(
            ::onCameraClick,
            { viewModel.getCameraPreview(it).orEmpty() },
            { _, barrier -> viewModel.openBarrier(barrier) },
            { viewModel.loadBarriers() }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@BarriersFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each submitted PagedList brings its own data source, so its networkState is observed
        // when the list arrives; a null LiveData leaves the list empty.
        viewModel.getBarrierLiveData()?.observe(viewLifecycleOwner) { barriers ->
            adapter.submitList(barriers)
            (barriers.dataSource as? BarrierDataSource)?.networkState?.observe(viewLifecycleOwner) {
                adapter.setNetworkState(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view's lifecycle scope, so collection stops when the view is
            // destroyed.
            viewModel.openBarrierResponse.collect { event ->
                when (event.status) {
                    Status.SUCCESS -> UtilsUI.coolToast(getString(R.string.opened))
                    Status.ERROR -> UtilsUI.coolToast(event.error ?: getString(R.string.error))
                    Status.LOADING -> Unit
                }
            }
        }
    }

    private fun onCameraClick(cameraNumber: String, barrier: Barrier) {
        // The tapped number must match a camera the view model knows; otherwise the player is not
        // started.
        if (viewModel.getCameraByNumber(cameraNumber) == null) {
            UtilsUI.coolToast(getString(R.string.unknown_camera))
            return
        }
        // Passes all of the barrier's cameras, or an empty list when they are null, together with
        // the tapped camera number and the barrier id.
        PlayerActivity.startBarrierLive(ArrayList(barrier.cameras.orEmpty()), cameraNumber, barrier.id)
    }
}

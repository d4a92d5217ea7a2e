/*
 * Extends PagedListAdapter with one optional footer row. The barrier items come from the submitted
 * PagedList, and one more position is appended whenever the network state is neither null nor
 * SUCCESS. setNetworkState decides whether that row is added, removed or just rebound. View types
 * separate the footer from barrier rows: the footer holder gets onRefreshClick, and barrier
 * holders get the camera, preview and open callbacks.
 */
package ru.sybetra.smarthome.services.barrier.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemBarrierSmallBinding
import ru.sybetra.smarthome.databinding.ItemPagingNetworkBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.services.barrier.presenter.viewHolder.BarrierNetworkStateViewHolder
import ru.sybetra.smarthome.services.barrier.presenter.viewHolder.BarrierSmallViewHolder
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/**
 * The paged barrier list: a card per barrier, plus a last row with the loading or error state of
 * the next page while it is not loaded.
 */
class BarrierPagedAdapter(
    private val onCameraClick: (cameraNumber: String, barrier: Barrier) -> Unit,
    private val getCameraPreview: (cameraNumber: String) -> String,
    private val onOpenClick: (position: Int, barrier: Barrier) -> Unit,
    private val onRefreshClick: () -> Unit
) : PagedListAdapter<Barrier, RecyclerView.ViewHolder>(BarrierFavAdapter.DiffUtilCallback) {

    /**
     * Null means no load has been reported yet, so there is no footer.
     */
    private var networkState: Status? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setNetworkState(status: Status?) {
        // The footer's presence is compared before and after the change; LOADING to ERROR keeps
        // the row and rebinds only the last position, while ERROR to SUCCESS removes it and
        // refreshes the whole list.
        val hadExtraRow = hasExtraRow()
        networkState = status
        if (hadExtraRow != hasExtraRow()) notifyDataSetChanged()
        else if (hasExtraRow()) notifyItemChanged(itemCount - 1)
    }

    private fun hasExtraRow() = networkState != null && networkState != Status.SUCCESS

    /**
     * The PagedList count plus the footer; for 10 barriers during a LOADING state the count is 11.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasExtraRow()) 1 else 0

    /**
     * Only the last position can be the footer, and only while it exists.
     */
    override fun getItemViewType(position: Int): Int =
        if (hasExtraRow() && position == itemCount - 1) TYPE_NETWORK_STATE else TYPE_BARRIER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_NETWORK_STATE)
            BarrierNetworkStateViewHolder(ItemPagingNetworkBinding.inflate(inflater, parent, false), onRefreshClick)
        else BarrierSmallViewHolder(
            ItemBarrierSmallBinding.inflate(inflater, parent, false),
            onCameraClick,
            getCameraPreview,
            onOpenClick
        )
    }

    /**
     * getItem can return null for a placeholder, and that holder is then left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BarrierNetworkStateViewHolder -> holder.bind(networkState)
            is BarrierSmallViewHolder -> getItem(position)?.let { holder.bind(it) }
        }
    }

    private companion object {
        const val TYPE_BARRIER = 0
        const val TYPE_NETWORK_STATE = 1
    }
}

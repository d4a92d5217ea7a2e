/*
 * Shows the paging footer for a network Status. bind first hides the retry button, the error text
 * and the progress bar, then reveals only the views that match the state, and wires the retry
 * button to the supplied callback.
 */
package ru.sybetra.smarthome.profile.notification.presenter.viewHolder

import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemPagingNetworkBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

class NotificationNetworkStateViewHolder(
    val binding: ItemPagingNetworkBinding,
    private val onRefreshClick: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(networkState: Status?) {
        hideViews()
        setViewState(networkState)
        initListeners()
    }

    private fun initListeners() {
        setRefreshClick()
    }

    private fun setRefreshClick() {
        // Hides the error views at once, so they no longer show while the reload starts.
        binding.mbAction.setOnClickListener {
            MapUtils.invisible(binding.mbAction)
            MapUtils.invisible(binding.tvError)
            onRefreshClick.invoke()
        }
    }

    private fun hideViews() {
        MapUtils.invisible(binding.mbAction)
        MapUtils.invisible(binding.tvError)
        MapUtils.gone(binding.progressBar)
    }

    /**
     * ERROR reveals the retry button and the error text, and LOADING reveals the progress bar.
     * Null or any other status leaves everything hidden.
     */
    private fun setViewState(networkState: Status?) {
        if (networkState != null) {
            when (networkState) {
                Status.ERROR -> {
                    binding.mbAction.show()
                    binding.tvError.show()
                }
                Status.LOADING -> {
                    binding.progressBar.show()
                }
                else -> {

                }
            }
        }
    }
}

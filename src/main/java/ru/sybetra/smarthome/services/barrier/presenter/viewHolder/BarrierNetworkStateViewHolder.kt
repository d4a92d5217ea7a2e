/*
 * Renders the paging footer row. bind hides the retry button, error text and progress bar, reveals
 * those that match the given Status, and attaches the retry listener. A tap on retry hides the
 * button and error text at once and calls onRefreshClick, so the row stays blank until a new state
 * is bound.
 */
package ru.sybetra.smarthome.services.barrier.presenter.viewHolder

import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemPagingNetworkBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

class BarrierNetworkStateViewHolder(
    val binding: ItemPagingNetworkBinding,
    private val onRefreshClick: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(networkState: Status?) {
        // Hiding first matters because holders are reused, and a recycled row could otherwise keep
        // views from its earlier state.
        hideViews()
        setViewState(networkState)
        initListeners()
    }

    private fun initListeners() {
        setRefreshClick()
    }

    private fun setRefreshClick() {
        binding.mbAction.setOnClickListener {
            with(MapUtils) {
                binding.mbAction.invisible()
                binding.tvError.invisible()
            }
            onRefreshClick.invoke()
        }
    }

    private fun hideViews() {
        with(MapUtils) {
            binding.mbAction.invisible()
            binding.tvError.invisible()
            binding.progressBar.gone()
        }
    }

    private fun setViewState(networkState: Status?) {
        // A null status leaves every view hidden, as does any status other than ERROR or LOADING.
        networkState?.let {
            when (it) {
                Status.ERROR -> {
                    binding.mbAction.show()
                    binding.tvError.show()
                }

                Status.LOADING -> {
                    binding.progressBar.show()
                }

                else -> {
                    // ничего не делаем
                }
            }
        }
    }
}

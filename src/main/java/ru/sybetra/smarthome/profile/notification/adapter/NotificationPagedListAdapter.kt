/*
 * Hooks itself to the NotificationDataSource behind each new paged list, so every load state that
 * source posts reaches setNetworkState. That state decides whether a last network row is shown,
 * and each change is also sent to onListUpdate.
 */
package ru.sybetra.smarthome.profile.notification.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.smarthome.databinding.ItemNotificationBinding
import ru.sybetra.smarthome.databinding.ItemPagingNetworkBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.profile.notification.data.NotificationDataSource
import ru.sybetra.smarthome.profile.notification.presenter.viewHolder.NotificationNetworkStateViewHolder
import ru.sybetra.smarthome.profile.notification.presenter.viewHolder.NotificationViewHolder

/**
 * Notification rows plus a last row with the loading or error state of the next page. Every
 * change of the list or of the load state is reported to onListUpdate as (row count, state).
 */
class NotificationPagedListAdapter(
    private val onListUpdate: (Pair<Int, Status?>) -> Unit,
    private val onRefreshClick: () -> Unit
) : PagedListAdapter<NotificationModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Null until a source reports; SUCCESS and null both hide the extra row.
     */
    private var networkState: Status? = null

    @Suppress("DEPRECATION")
    override fun onCurrentListChanged(
        previousList: PagedList<NotificationModel>?,
        currentList: PagedList<NotificationModel>?
    ) {
        // Each new list, as after an invalidation, comes with a new source; hooking it and pushing
        // its current status at once keeps the row in step with the source that is loading.
        val source = currentList?.dataSource as? NotificationDataSource
        source?.statusListener = ::setNetworkState
        setNetworkState(source?.status)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setNetworkState(status: Status?) {
        // Example with 20 notifications: LOADING then ERROR keeps the row, so only position 20 is
        // redrawn; LOADING then SUCCESS removes it, so the whole list is refreshed.
        val hadExtraRow = hasExtraRow()
        networkState = status
        if (hadExtraRow != hasExtraRow()) notifyDataSetChanged()
        else if (hasExtraRow()) notifyItemChanged(itemCount - 1)
        // The count leaves out the extra row, so a caller can tell an empty list that failed or is
        // loading, e.g. (0, ERROR).
        onListUpdate(Pair(super.getItemCount(), status))
    }

    /**
     * An empty list never gets the row; its load state is seen only through onListUpdate.
     */
    private fun hasExtraRow() =
        super.getItemCount() > 0 && networkState != null && networkState != Status.SUCCESS

    override fun getItemCount(): Int = super.getItemCount() + if (hasExtraRow()) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (hasExtraRow() && position == itemCount - 1) TYPE_NETWORK_STATE else TYPE_NOTIFICATION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_NETWORK_STATE)
            NotificationNetworkStateViewHolder(
                ItemPagingNetworkBinding.inflate(inflater, parent, false),
                onRefreshClick
            )
        else NotificationViewHolder(ItemNotificationBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NotificationNetworkStateViewHolder -> holder.bind(networkState)
            is NotificationViewHolder -> getItem(position)?.let { holder.bind(it) }
        }
    }

    companion object {
        private const val TYPE_NOTIFICATION = 0
        private const val TYPE_NETWORK_STATE = 1

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NotificationModel>() {
            // Two notifications with the same date and title count as one item; for contents only
            // the body is compared on top.
            override fun areItemsTheSame(oldItem: NotificationModel, newItem: NotificationModel) =
                oldItem.date == newItem.date && oldItem.title == newItem.title

            override fun areContentsTheSame(oldItem: NotificationModel, newItem: NotificationModel) =
                areItemsTheSame(oldItem, newItem) && oldItem.body == newItem.body
        }
    }
}

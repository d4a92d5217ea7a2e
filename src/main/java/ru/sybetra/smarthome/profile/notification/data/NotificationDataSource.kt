package ru.sybetra.smarthome.profile.notification.data

import android.os.Handler
import android.os.Looper
import androidx.paging.PageKeyedDataSource
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.network.Network

/**
 * Pages of the user's notifications from the server, page numbers as keys. The state of the last
 * load is kept in [status] and handed to [statusListener] on the main thread; a failed load ends
 * the list, and a retry invalidates the source.
 */
class NotificationDataSource(private var accessToken: String) :
    PageKeyedDataSource<Int, NotificationModel>() {

    var status: Status? = null
        private set

    var statusListener: ((Status) -> Unit)? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    fun update(accessToken: String) {
        this.accessToken = accessToken
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, NotificationModel>
    ) {
        val page = loadPage(FIRST_PAGE)
        if (page == null) callback.onResult(emptyList(), null, null)
        else callback.onResult(page.results, null, page.next)
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, NotificationModel>) {
        val page = loadPage(params.key)
        if (page == null) callback.onResult(emptyList(), null)
        else callback.onResult(page.results, page.next)
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, NotificationModel>) {
    }

    private fun loadPage(page: Int): NotificationsPageDto? {
        setStatus(Status.LOADING)
        val result = try {
            Network.contentApi.getNotifications(accessToken, page).execute().let { if (it.isSuccessful) it.body() else null }
        } catch (e: Exception) {
            null
        }
        setStatus(if (result == null) Status.ERROR else Status.SUCCESS)
        return result
    }

    private fun setStatus(status: Status) {
        this.status = status
        mainHandler.post { statusListener?.invoke(status) }
    }

    companion object {
        private const val FIRST_PAGE = 1
    }
}

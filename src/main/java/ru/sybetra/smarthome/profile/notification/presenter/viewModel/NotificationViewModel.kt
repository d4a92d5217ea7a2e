/*
 * initNotificationDataSourceFactory must run first: it builds the factory and notificationLiveData
 * once, and later calls only pass the new token on. loadNotification updates the token and
 * invalidates the current source, so LivePagedListBuilder asks the factory for a new source.
 */
package ru.sybetra.smarthome.profile.notification.presenter.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.smarthome.profile.notification.di.NotificationDataSourceFactory

/**
 * Holds the paged list of the user's notifications; [loadNotification] loads it again from the
 * first page.
 */
class NotificationViewModel : ViewModel() {

    private lateinit var notificationDataSourceFactory: NotificationDataSourceFactory

    lateinit var notificationLiveData: LiveData<PagedList<NotificationModel>>

    fun initNotificationDataSourceFactory(accessToken: String) {
        if (::notificationDataSourceFactory.isInitialized) {
            notificationDataSourceFactory.update(accessToken)
            return
        }
        notificationDataSourceFactory = NotificationDataSourceFactory(accessToken)
        notificationLiveData = LivePagedListBuilder(
            notificationDataSourceFactory,
            PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .build()
        ).build()
    }

    /**
     * Throws if called before initNotificationDataSourceFactory, as the factory is lateinit.
     */
    fun loadNotification(accessToken: String) {
        notificationDataSourceFactory.update(accessToken)
        notificationDataSourceFactory.source.value?.invalidate()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}

/*
 * Builds paging data sources of notifications keyed by Int, hands each one the current access
 * token, and publishes the newest one through the source LiveData so that update can reach it.
 */
package ru.sybetra.smarthome.profile.notification.di

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.smarthome.profile.notification.data.NotificationDataSource

class NotificationDataSourceFactory(var accessToken: String) :
    DataSource.Factory<Int, NotificationModel>() {

    var source: MutableLiveData<NotificationDataSource> = MutableLiveData()

    override fun create(): DataSource<Int, NotificationModel> {
        val source = NotificationDataSource(accessToken)
        this.source.postValue(source)
        return source
    }

    /**
     * Stores the token for sources created later and passes it to the published source, if there
     * is one.
     */
    fun update(accessToken: String){
        this.accessToken = accessToken
        source.value?.update(accessToken)
    }

}

/*
 * Makes a BarrierDataSource from the current login and token whenever paging asks for one, and
 * exposes the newest one through source.
 */
package ru.sybetra.smarthome.services.barrier.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

class BarrierDataSourceFactory (
    var login: String,
    var accessToken: String
) : DataSource.Factory<Int, Barrier>() {

    var source = MutableLiveData<BarrierDataSource>()

    override fun create(): DataSource<Int, Barrier> {
        val dataSourceItem = BarrierDataSource(login, accessToken)
        // postValue applies later on the main thread, so update() may briefly reach the previous
        // source.
        source.postValue(dataSourceItem)
        return dataSourceItem
    }

    fun update() {
        source.value?.let {
            it.update()
        }
    }
}

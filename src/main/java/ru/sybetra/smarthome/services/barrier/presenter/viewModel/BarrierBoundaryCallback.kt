package ru.sybetra.smarthome.services.barrier.presenter.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/**
 * Tells the barrier list whether the loaded list came back empty, so the screen can show its
 * placeholder.
 */
class BarrierBoundaryCallback : PagedList.BoundaryCallback<Barrier>() {

    val isEmpty = MutableLiveData(false)

    override fun onZeroItemsLoaded() {
        isEmpty.postValue(true)
    }

    override fun onItemAtFrontLoaded(itemAtFront: Barrier) {
        isEmpty.postValue(false)
    }
}

package ru.sybetra.smarthome.services.barrier.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import kotlinx.coroutines.runBlocking
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Pages of the user's barriers, page numbers as keys; an empty page ends the list. The state of
 * the last load is posted to [networkState], and [update] reloads from the first page.
 */
class BarrierDataSource(
    private val login: String,
    private val accessToken: String
) : PageKeyedDataSource<Int, Barrier>() {

    val networkState = MutableLiveData<Status>()

    fun update() {
        invalidate()
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Barrier>
    ) {
        val barriers = loadPage(FIRST_PAGE)
        callback.onResult(barriers, null, if (barriers.isEmpty()) null else FIRST_PAGE + 1)
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Barrier>) {
        val barriers = loadPage(params.key)
        callback.onResult(barriers, if (barriers.isEmpty()) null else params.key + 1)
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Barrier>) = Unit

    private fun loadPage(page: Int): List<Barrier> {
        networkState.postValue(Status.LOADING)
        val result = runBlocking { UcamsManager.get().withBarrier().loadBarriers(accessToken, page) }
        networkState.postValue(if (result.isSuccess) Status.SUCCESS else Status.ERROR)
        return result.getOrDefault(emptyList())
    }

    private companion object {
        const val FIRST_PAGE = 1
    }
}

/*
 * Loads pages of passages for one access object and one set of keys through the skud manager, with
 * 1-based page numbers as the paging keys. Each load runs the request on the IO dispatcher. It
 * maps each server row to a Passage, converting the timestamp from seconds to milliseconds.
 */
package ru.sybetra.smarthome.events.passages.data.pager

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.events.passages.data.model.Passage

/**
 * Pages of passages through an access object by the selected keys, newest first as the server
 * sends them; the passage time comes in seconds.
 */
class PassagesPagingSource(
    private val skudId: Int,
    private val keys: List<String>,
) : PagingSource<Int, Passage>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Passage> {
        // The initial load carries no key and starts at page 1.
        val page = params.key ?: 1
        // A null response becomes LoadResult.Error, which the history screen shows as its error
        // page with a retry button.
        val response = withContext(Dispatchers.IO) {
            SkudManager.get().withSkudKeys().getPassages(
                UserManager.get()?.activeUser?.tokenAccess, skudId, keys, page, params.loadSize
            )
        } ?: return LoadResult.Error(IllegalStateException("Passages not loaded"))
        // Example: page 3 of pageCount 5 gives prevKey 2 and nextKey 4. Page 5 gives no nextKey,
        // so paging stops. A timestamp of 1_700_000_000 s becomes 1_700_000_000_000 ms.
        return LoadResult.Page(
            data = response.results.map { Passage(it.keyId, it.keyName, DateTime(it.timestamp * 1000)) },
            prevKey = if (page > 1) page - 1 else null,
            nextKey = if (page < response.pageCount) page + 1 else null,
        )
    }

    /**
     * Returning null makes every refresh start over at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Passage>): Int? = null
}

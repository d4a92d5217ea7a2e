/*
 * Builds two Paging 3 streams on one PagingSource, which asks a loader lambda for a page number
 * and gets the cameras plus the next page number. Private cameras take the next page from the
 * server response. Favourites assume another page until an empty one comes back. Pages start at 1,
 * and any loader failure becomes a LoadResult.Error.
 */
package ru.sybetra.smarthome.services.favorites.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.flow.Flow
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Paged streams of the user's private and favourite cameras.
 */
class CamerasPagingRepository {

    fun getPrivateCamerasStream(login: String): Flow<PagingData<CameraModel>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) {
            CamerasPagingSource { page ->
                UcamsManager.get().withCameras().loadPrivateCameras(login, null, page, null, null)
                    .map { (cameras, _, next) -> (cameras ?: emptyList()) to next }
            }
        }.flow

    fun getFavCamerasStream(login: String): Flow<PagingData<CameraModel>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) {
            CamerasPagingSource { page ->
                UcamsManager.get().withCameras().loadFavCamerasPaged(login, page)
                    .map { cameras -> cameras to if (cameras.isEmpty()) null else page + 1 }
            }
        }.flow

    /**
     * Loads page after page through [loadPage], which gives the cameras and the next page number.
     */
    private class CamerasPagingSource(
        private val loadPage: suspend (Int) -> Result<Pair<List<CameraModel>, Int?>>
    ) : PagingSource<Int, CameraModel>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CameraModel> {
            // The first load has no key, so it starts at page 1.
            val page = params.key ?: 1
            return loadPage(page).fold(
                onSuccess = { (cameras, next) ->
                    LoadResult.Page(cameras, if (page > 1) page - 1 else null, next)
                },
                onFailure = { LoadResult.Error(it) }
            )
        }

        /**
         * With no refresh key, a refresh restarts from page 1 rather than near the current scroll
         * position.
         */
        override fun getRefreshKey(state: PagingState<Int, CameraModel>): Int? = null
    }

    private companion object {
        /**
         * Paging uses this as the expected page size. The loaders ignore params.loadSize, so each
         * page holds whatever the server returns.
         */
        const val PAGE_SIZE = 20
    }
}

/*
 * Keeps the stories request as LiveData that moves from loading to success or error, and remembers
 * the last pager page. Callers observe storiesResponse, call loadStories with the token, and call
 * savePage so the page survives the next rebuild.
 */
package ru.sybetra.providerStories.presenter.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.sybetra.providerStories.helpers.Resource
import ru.sybetra.providerStories.model.StoryModel
import ru.sybetra.providerStories.network.Network

/**
 * Loads the provider's stories for the strip and keeps the pager's page across view rebuilds.
 */
class StoryViewModel : ViewModel() {

    var savedPage: Int? = null
        private set

    var savedScrollPosition: Int? = null
        private set

    private val _storiesResponse = MutableLiveData<Resource<List<StoryModel>>>()
    val storiesResponse: LiveData<Resource<List<StoryModel>>> = _storiesResponse

    fun savePage(page: Int) {
        savedPage = page
        savedScrollPosition = page
    }

    fun loadStories(token: String) {
        // The loading state is set before the coroutine starts, so observers always see it before
        // the result.
        _storiesResponse.value = Resource.loading()
        viewModelScope.launch {
            _storiesResponse.value = try {
                val response = Network.storiesApi.getStories(token)
                // A successful reply with no body becomes an empty list, so success never carries
                // null.
                if (response.isSuccessful) Resource.success(response.body().orEmpty())
                else Resource.error(response.message())
            } catch (e: Exception) {
                // A thrown exception becomes an error whose text is the exception message, which
                // may be null.
                Resource.error(e.message)
            }
        }
    }
}

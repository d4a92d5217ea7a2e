/*
 * Holds the access object list as a StateFlow of Events. Creating the view model starts the load,
 * and the callback replaces the value with success or error. bannerConfig waits on that flow
 * before asking for the keys banner. The card size lives in shared preferences, so it outlasts the
 * screen, and the access token is looked up from the active user on each request.
 */
package ru.sybetra.smarthome.services.skud

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.MarketPlaceBannerItem
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.toMarketPlaceBannerItem
import ru.sybetra.smarthome.helpers.Event

/**
 * The intercom list: the user's access objects, opening a door, the chosen card size (stored under
 * "skud_last_view", 2 = big) and the key-shop banner (its stores) from the backend.
 */
class SkudViewModel : ViewModel() {

    /**
     * Null only until init runs. Collectors then see loading, followed by success or error.
     */
    private val _skudList = MutableStateFlow<Event<List<SkudModel>>?>(null)
    val skudList: StateFlow<Event<List<SkudModel>>?> = _skudList.asStateFlow()

    /** Offered once the objects are loaded, since the screen shows it only when one of them records keys. */
    val bannerConfig: Flow<MarketPlaceBannerItem?> = flow {
        // Suspends until an event carries data. If none ever does, the banner is not requested.
        // Each collection runs this block again and makes its own request. Any exception emits
        // null, so the banner stays hidden.
        skudList.first { it?.data != null }
        emit(SkudManager.get().withSkudKeys().getKeysBanner(accessToken)?.toMarketPlaceBannerItem())
    }.catch { emit(null) }.flowOn(Dispatchers.IO)

    /**
     * Falls back to the big card when nothing is stored. apply writes in the background.
     */
    var viewType: Int
        get() = BaseApp.sharedPreferences.getInt(SKUD_LAST_VIEW, SkudViewHolder.VIEW_BIG)
        set(value) = BaseApp.sharedPreferences.edit().putInt(SKUD_LAST_VIEW, value).apply()

    /**
     * Kept only in memory, so it resets when the view model is recreated.
     */
    var alreadyAskedSkudPermissions = false

    /**
     * Read again on every request, so it follows the active user at that moment.
     */
    private val accessToken get() = UserManager.get()?.getAccessToken(UserManager.get()?.activeUser?.login)

    init {
        getSkudObjects()
    }

    /**
     * Can be called again to reload. The list first goes back to loading, and the callback's
     * thread sets the result, which StateFlow accepts from any thread.
     */
    fun getSkudObjects() {
        _skudList.value = Event.loading()
        SkudManager.get().withSkud().loadSkudObjects(accessToken, object : Callback.SkudListResult {
            override fun OnSuccess(skudList: List<SkudModel>) {
                _skudList.value = Event.success(skudList)
            }

            override fun OnFail(code: Int, cause: String?) {
                _skudList.value = Event.error(cause)
            }
        })
    }

    fun openSkudObject(skud: SkudModel, result: Callback.Result) {
        // The caller's callback receives the outcome directly.
        SkudManager.get().withSkud().openSkudObject(skud.id, accessToken, result)
    }

    private companion object {
        const val SKUD_LAST_VIEW = "skud_last_view"
    }
}

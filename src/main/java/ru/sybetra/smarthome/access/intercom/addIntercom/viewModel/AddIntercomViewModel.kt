/*
 * Requests intercom access for a token through SkudManager in two flows, one for SKUD and one for
 * the hub. Each flow reports its progress as Event values on its own LiveData and raises a flag
 * when access data must be reloaded. The user is captured once, and when it is null both uploads
 * return without posting anything. Observers react to the success event and then read the matching
 * needRestart flag.
 */
package ru.sybetra.smarthome.access.intercom.addIntercom.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.Event

class AddIntercomViewModel : ViewModel() {
    /**
     * Read once when the ViewModel is built, so a later change of active user is not seen here.
     */
    private val user: UserModel? = UserManager.get()?.activeUser
    /**
     * Set to true only on the success paths below and never reset in this class, so the caller
     * must clear it after reloading.
     */
    var needRestartAccess = false
    var needRestartHubAccess = false
    val skudAccessGettingResponse = MutableLiveData<Event<List<SkudModel>>>()
    val hubAccessGettingResponse = MutableLiveData<Event<List<SkudModel>>>()

    /**
     * Posts loading first, then exactly one success or error from the callback; postValue allows
     * the callback to arrive on any thread.
     */
    fun uploadSkudIntercomAccess(token: String) {
        user?.let {
            skudAccessGettingResponse.postValue(Event.loading())
            SkudManager.get()
                .withShare()
                .skudAccessGetting(user.tokenAccess, token, object :
                    Callback.SkudQRListResult() {
                    override fun OnSuccess(
                        skudList: List<SkudModel>?,
                        tokenAccess: String?,
                        tokenRefresh: String?
                    ) {
                        // Restart is flagged only when both refreshed tokens come back; skudList
                        // is ignored, so the success event carries no list.
                        if (tokenAccess != null && tokenRefresh != null) {
                            // The flag is set before the success value is posted, so an observer
                            // reacting to success already reads true.
                            viewModelScope.launch {
                                needRestartAccess = true
                                skudAccessGettingResponse.postValue(Event.success())
                            }
                        } else {
                            skudAccessGettingResponse.postValue(Event.success())
                        }
                    }

                    override fun OnFail(code: Int, cause: String?) {
                        // The numeric code is dropped; only the possibly null cause reaches the
                        // observer.
                        skudAccessGettingResponse.postValue(Event.error(cause))
                    }
                })
        }
    }

    fun uploadHubIntercomAccess(token: String) {
        user?.let {
            hubAccessGettingResponse.postValue(Event.loading())
            SkudManager.get()
                .withShare()
                .skudAccessGetting(user.tokenAccess, token, object :
                    Callback.SkudQRListResult() {
                    override fun OnSuccess(
                        skudList: List<SkudModel>?,
                        tokenAccess: String?,
                        tokenRefresh: String?
                    ) {
                        // Unlike the SKUD flow, only tokenAccess is checked here, so a missing
                        // tokenRefresh still flags a hub restart.
                        if (tokenAccess != null) {
                            viewModelScope.launch {
                                needRestartHubAccess = true
                                hubAccessGettingResponse.postValue(Event.success())
                            }
                        } else {
                            hubAccessGettingResponse.postValue(Event.success())
                        }
                    }

                    override fun OnFail(code: Int, cause: String?) {
                        hubAccessGettingResponse.postValue(Event.error(cause))
                    }
                })
        }
    }

    fun updateContractInfo() {
        // Runs on the IO dispatcher and discards the result; it does nothing when there is no user
        // or no UserManager.
        viewModelScope.launch(Dispatchers.IO) {
            user?.let { UserManager.get()?.getProviderInfo(it.login) }
        }
    }
}

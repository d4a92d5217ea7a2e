/*
 * Keeps the active user captured at construction and exposes LiveData streams of Event wrappers
 * for one guest-sharing screen. Each operation posts a loading event first, then posts success or
 * error from the matching SkudManager share callback. postValue is used throughout, so callbacks
 * may arrive on any thread. Guest and invite results share long-lived fields, while each deletion
 * gets its own LiveData.
 */
package ru.sybetra.smarthome.access.intercom.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudShareGuestModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.Event

class IntercomDetailViewModel : ViewModel() {
    /**
     * Read once in init and never refreshed, so a later change of active user is not seen here; a
     * null manager or user passes a null token to every share call.
     */
    var user: UserModel?

    val guestsResponse = MutableLiveData<Event<List<SkudShareGuestModel>>>()
    val inviteResponse = MutableLiveData<Event<String>>()

    init {
        val um = UserManager.get()
        user = um?.activeUser
    }

    fun loadGuests() {
        guestsResponse.postValue(Event.loading())

        SkudManager.get().withShare()
            .loadSharedGuests(user?.tokenAccess, object : Callback.GuestsResult {
                override fun OnSuccess(guests: List<SkudShareGuestModel>?) {
                    // A null list posts nothing, so observers stay on the loading event posted
                    // before the request.
                    if (guests != null) {
                        guestsResponse.postValue(Event.success(guests))
                    }
                }

                override fun OnFail(code: Int, cause: String) {
                    guestsResponse.postValue(Event.error(cause))
                }
            })
    }

    fun generateInvite(id: Int, forQr: Boolean) {
        inviteResponse.postValue(Event.loading())

        SkudManager.get().withShare()
            .createGuestShareToken(user?.tokenAccess, id, object : Callback.InviteCallback {
                override fun onSuccess(token: String) {
                    inviteResponse.postValue(Event.success(token))
                }

                override fun onError(code: Int, cause: String) {
                    inviteResponse.postValue(Event.error(cause))
                }
            })
    }

    /**
     * Creates a fresh LiveData per call so concurrent deletions report separately; the caller must
     * observe the returned object, since nothing else holds it.
     */
    fun deleteGuest(id: Int): MutableLiveData<Event<Boolean>> {
        val deleteResponse = MutableLiveData<Event<Boolean>>()
        deleteResponse.postValue(Event.loading())

        SkudManager.get().withShare()
            .deleteGuest(user?.tokenAccess, id, object : Callback.Result {
                override fun OnSuccess() {
                    deleteResponse.postValue(Event.success(true))
                }

                override fun OnFail(code: Int, cause: String) {
                    deleteResponse.postValue(Event.error(cause))
                }
            })

        return deleteResponse
    }
}

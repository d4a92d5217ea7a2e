/*
 * Runs a password change through UserManager and exposes its progress as a LiveData stream of
 * Event values. A call first posts a loading event, and later posts a success or an error carrying
 * the server's message. Observers read only the public read-only LiveData.
 */
package ru.sybetra.smarthome.profile.passwordChange.presenter.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event

class PasswordChangeViewModel : ViewModel() {
    private val _changePasswordResponse = MutableLiveData<Event<Unit>>()
    val changePasswordResponse: LiveData<Event<Unit>> = _changePasswordResponse

    fun changePassword(oldPassword: String, newPassword: String) {
        // postValue can be called from any thread and hands the value to observers on the main
        // thread.
        _changePasswordResponse.postValue(Event.loading())
        // When UserManager.get() returns null, no request is sent and the last posted event stays
        // loading.
        UserManager.get()?.changePassword(
            oldPassword,
            newPassword,
            object : Callback.CallbackU {
                override fun OnSuccess() {
                    _changePasswordResponse.postValue(Event.success())
                }

                override fun OnFail(code: Int, message: String?) {
                    // The failure code is dropped; only the message, possibly null, reaches
                    // observers.
                    _changePasswordResponse.postValue(Event.error(message))
                }
            }
        )
    }
}

/*
 * Loads and removes parent accounts of the active user through the ucams share API, wrapping each
 * outcome in Event objects for LiveData observers. List loads go to the shared
 * parentAccountsResponse. Each delete returns its own fresh LiveData, which the caller must
 * observe.
 */
package ru.sybetra.smarthome.access.cameras.ucamsSharing.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.ucamsmodule.Models.ShareModel
import ru.sybetra.ucamsmodule.Network.AccountsError
import ru.sybetra.ucamsmodule.UcamsManager

class ParentAccountsViewModel : ViewModel() {

    val parentAccountsResponse = MutableLiveData<Event<List<ShareModel>>>()

    fun loadParentAccounts() {
        parentAccountsResponse.postValue(Event.loading())
        viewModelScope.launch {
            val result = UcamsManager.get().withShare().loadParentAccounts(UserManager.get()?.activeUser?.login)
            // Exactly one of the success and failure branches posts, since a Result holds either a
            // value or an exception; a failure that is not an AccountsError posts an error with a
            // null message.
            if (result.isSuccess) parentAccountsResponse.postValue(Event.success(result.getOrThrow()))
            result.exceptionOrNull()?.let {
                parentAccountsResponse.postValue(
                    Event.error((it as? AccountsError)?.responseMessage)
                )
            }
        }
    }

    fun deleteParent(id: Int) = MutableLiveData<Event<Boolean>>().also {
        viewModelScope.launch {
            val result = UcamsManager.get().withShare()
                .deleteParentAccount(UserManager.get()?.activeUser?.login, id)
            if (result.isSuccess) it.postValue(Event.success(true))
            result.exceptionOrNull()?.let { error ->
                it.postValue(Event.error((error as? AccountsError)?.responseMessage))
            }
        }
    }

    fun getUsername(): String? {
        return UserManager.get()?.activeUser?.login
    }
}

package ru.sybetra.smarthome.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.Models.ProviderModel
import ru.sybetra.authmodule.UserManager

/** The main screen's state: the active user's provider, its services and whether it is blocked. */
class MainFragmentViewModel : ViewModel() {

    @Volatile
    private var provider: ProviderModel? = null

    /** Refreshes the active user's provider (its services and blocking state) from the server. */
    fun getServices() {
        val login = UserManager.get()?.activeUser?.login ?: return
        viewModelScope.launch(Dispatchers.IO) {
            provider = UserManager.get()?.getProviderInfo(login)
        }
    }

    /** The provider blocks the user's services when it names a blocking type. */
    fun isProviderBlocked(): Boolean {
        val current = provider ?: UserManager.get()?.activeUser?.let { UserManager.get()?.getProviderById(it.providerId) }
        return !current?.blockingType.isNullOrEmpty()
    }
}

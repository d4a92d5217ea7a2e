package ru.sybetra.smarthome.profile.profile.presenter.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.ProviderModel
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.network.Network
import ru.sybetra.smarthome.profile.profile.model.ProfileBannerModel

/**
 * State of the profile screens: the active user and their provider (the active one until the
 * screen sets them), the promo banner and the sign-out.
 */
class ProfileViewModel : ViewModel() {

    var user: UserModel? = UserManager.get()?.activeUser

    var provider: ProviderModel? = user?.let { UserManager.get()?.getProviderById(it.providerId) }

    /**
     * The provider's banner for the active user, or null when there is none or it can't be had.
     */
    val bannerFlow: Flow<ProfileBannerModel?> = flow {
        val response = Network.contentApi.getProfileBanner(user?.tokenAccess)
        emit(if (response.isSuccessful) response.body() else null)
    }.catch { emit(null) }

    /**
     * Signs the active user out, deleting the account from the device when removeAccount is set.
     */
    fun logout(removeAccount: Boolean): LiveData<Event<*>> {
        val result = MutableLiveData<Event<*>>(Event.loading())
        val login = user?.login ?: UserManager.get()?.activeUser?.login
        UserManager.get()?.logout(login, removeAccount, object : Callback.CallbackU {
            override fun OnSuccess() {
                result.postValue(Event.success())
            }

            override fun OnFail(code: Int, cause: String?) {
                result.postValue(Event.error(cause))
            }
        })
        return result
    }
}

/*
 * Backs the sharing screen: it gathers parent accounts, child accounts, barriers and camera
 * devices for the active user and publishes each into its own LiveData of Event. loadData runs the
 * three ucams requests one after another in a single coroutine, then starts the camera device
 * request, whose callback posts later. Add and delete actions each return a new LiveData carrying
 * only that action's outcome. Login and tokens come from UserManager's active user at call time,
 * except for the barrier request, which uses the user held in the user field.
 */
package ru.sybetra.smarthome.access.cameras.ucamsSharing.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.Status
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.network.ResponseWrapper
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.ShareModel
import ru.sybetra.ucamsmodule.Models.UcamsUser
import ru.sybetra.ucamsmodule.Network.AccountsError
import ru.sybetra.ucamsmodule.UcamsManager

class UcamsSharingViewModel : ViewModel() {

    val addedDeviceResponse = MutableLiveData<Event<List<Device>>>()
    val childrenAccountsResponse = MutableLiveData<Event<List<ShareModel>>>()
    val parentAccountsResponse = MutableLiveData<Event<List<ShareModel>>>()
    val allBarriersResponse = MutableLiveData<Event<List<Barrier>>>()

    /**
     * Read once when the view model is created; only getUcamsUser uses it, so later changes to the
     * active user do not reach the barrier token unless this field is reassigned.
     */
    var user: UserModel? = UserManager.get()?.activeUser

    private fun getUcamsUser(): UcamsUser? {
        return UcamsManager.get().withUser().getUser(user?.login)
    }

    fun loadData() {
        // Only the parent list gets a loading event here; the children, barrier and device streams
        // receive their first event when their request finishes.
        parentAccountsResponse.postValue(Event.loading())

        viewModelScope.launch {
            val parentResult = UcamsManager.get()
                .withShare()
                .loadParentAccounts(UserManager.get()?.activeUser?.login)

            if (parentResult.isSuccess)
                parentAccountsResponse.postValue(Event.success(parentResult.getOrThrow()))

            parentResult.exceptionOrNull()?.let {
                parentAccountsResponse.postValue(Event.error((it as? AccountsError)?.responseMessage))
            }

            val childrenResult = UcamsManager.get()
                .withShare()
                .loadChildrenAccounts(UserManager.get()?.activeUser?.login)

            // A failed children load posts an error event with the server message, if any.
            if (childrenResult.isSuccess)
                childrenAccountsResponse.postValue(Event.success(childrenResult.getOrThrow()))

            childrenResult.exceptionOrNull()?.let {
                childrenAccountsResponse.postValue(Event.error((it as? AccountsError)?.responseMessage))
            }

            val barriersResult = UcamsManager.get()
                .withBarrier()
                .loadBarriers(getUcamsUser()?.token)

            // Unlike the account lists, a barrier failure posts an error with a null message
            // regardless of the exception type.
            if (barriersResult.isSuccess) {
                allBarriersResponse.postValue(
                    Event.success(barriersResult.getOrThrow())
                )
            }
            if (barriersResult.exceptionOrNull() != null) {
                allBarriersResponse.postValue(Event.error(null))
            }

            // Requires an active user with a non-null access token; any null in the !! chain
            // throws inside the coroutine.
            CamAgentManager.instance
                .loadDevices(
                    UserManager.get()!!.activeUser!!.tokenAccess!!,
                    DeviceType.CAMERA,
                    object : ResponseWrapper {
                        @Suppress("UNCHECKED_CAST")
                        override fun onResponse(
                            status: Status,
                            payload: List<Any>,
                            message: String?,
                            code: Int
                        ) {
                            // Only SUCCESS posts, so addedDeviceResponse never receives a loading
                            // or error event; the payload cast is unchecked, so element types are
                            // not verified here.
                            when (status) {
                                Status.LOADING -> Unit
                                Status.ERROR -> Unit
                                Status.SUCCESS -> addedDeviceResponse.postValue(Event.success(payload as List<Device>))
                            }
                        }
                    }
                )
        }
    }

    fun addChildAccount(username: String, password: String) =
        MutableLiveData<Event<Boolean>>().also {
            // Loading is posted before the request starts; because postValue keeps only the latest
            // pending value, a fast result may replace it before observers see it.
            it.postValue(Event.loading())
            viewModelScope.launch {
                val result = UcamsManager.get().withShare()
                    .addChildAccount(UserManager.get()?.activeUser?.login, username, password)
                if (result.isSuccess) it.postValue(Event.success(true))
                result.exceptionOrNull()?.let { error ->
                    it.postValue(Event.error((error as? AccountsError)?.responseMessage))
                }
            }
        }

    /**
     * Unlike addChildAccount, this posts no loading event; the returned LiveData stays empty until
     * the request ends.
     */
    fun deleteChildAccount(model: ShareModel) =
        MutableLiveData<Event<Boolean>>().also {
            viewModelScope.launch {
                val result = UcamsManager.get().withShare()
                    .deleteChildAccount(UserManager.get()?.activeUser?.login, model)
                if (result.isSuccess) it.postValue(Event.success(true))
                result.exceptionOrNull()?.let { error ->
                    it.postValue(Event.error((error as? AccountsError)?.responseMessage))
                }
            }
        }

    fun deleteAddedCamera(model: Device) = MutableLiveData<Event<Boolean>>().also {
        it.postValue(Event.loading())
        viewModelScope.launch {
            CamAgentManager.instance
                .deleteDevice(
                    UserManager.get()?.activeUser?.tokenAccess!!,
                    model,
                    object : ResponseWrapper {
                        override fun onResponse(
                            status: Status,
                            payload: List<Any>,
                            message: String?,
                            code: Int
                        ) {
                            when (status) {
                                Status.LOADING -> Unit
                                // The error carries the message from the device callback as given,
                                // which may be null.
                                Status.ERROR -> it.postValue(Event.error(message))
                                Status.SUCCESS -> it.postValue(Event.success(true))
                            }
                        }
                    }
                )
        }
    }

    fun getUsername(): String? {
        return UserManager.get()?.activeUser?.login
    }
}

/*
 * Drives an intercom list screen by loading addresses, camera-agent intercoms, access-control
 * objects, shared guests and access requests into separate LiveData streams of Event wrappers.
 * Each loader posts loading, calls the relevant manager with credentials of the active user, and
 * posts success or error from its callback. The active user is looked up from UserManager on every
 * call rather than cached. Removal of an intercom and lookup of access-control IDs are suspend
 * functions that return their result directly instead of through LiveData.
 */
package ru.sybetra.smarthome.access.intercom.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.Status
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.network.ResponseWrapper
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.Models.SkudRequestModel
import ru.sybetra.skudmodule.Models.SkudShareGuestModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.Event

class IntercomListViewModel : ViewModel() {

    val addressesResponse = MutableLiveData<Event<List<ContractObject>>>()
    val intercomsAddedResponse = MutableLiveData<Event<List<Device>>>()
    val skudsResponse = MutableLiveData<Event<List<SkudModel>>>()
    val guestsResponse = MutableLiveData<Event<List<SkudShareGuestModel>>>()
    val accessRequestResponse = MutableLiveData<Event<List<Any>>>()
    val removeGuestAccessResponse = MutableLiveData<Event<Any>>()

    /**
     * The fetch is started without waiting or a listener, so config values read elsewhere depend
     * on whether it has finished by then.
     */
    init {
        Firebase.remoteConfig.fetchAndActivate()
    }

    fun getUser(): UserModel? {
        return UserManager.get()?.activeUser
    }

    fun loadAddresses() {
        // With no active user the method returns before posting loading, so observers keep
        // whatever value they last had; the same guard appears in the other loaders.
        if (UserManager.get()?.activeUser == null) return

        addressesResponse.postValue(Event.loading())

        UserManager.get()?.loadContractObjects(
            UserManager.get()?.activeUser?.login,
            object : Callback.ContractObjectsResult {
                override fun OnSuccess(contractObjects: MutableList<ContractObject>) {
                    addressesResponse.postValue(Event.success(contractObjects))
                }

                override fun OnFail(code: Int, cause: String) {
                    addressesResponse.postValue(Event.error(cause))
                }
            })
    }

    /**
     * Unlike the other loaders, this has no user check and posts no loading event; without an
     * active user an empty token is sent.
     */
    fun loadIntercoms() {
        CamAgentManager.getInstance().loadIntercoms(
            UserManager.get()?.activeUser?.tokenAccess ?: "",
            object : ResponseWrapper {
                @Suppress("UNCHECKED_CAST")
                override fun onResponse(status: Status, payload: List<Any>, message: String?, code: Int) {
                    // Only SUCCESS and ERROR post anything; any other status is dropped.
                    if (status == Status.SUCCESS) {
                        // The cast to List<Device> is unchecked, so wrong element types only fail
                        // when an element is used.
                        intercomsAddedResponse.postValue(Event.success(payload as List<Device>))
                    } else if (status == Status.ERROR) {
                        intercomsAddedResponse.postValue(Event.error(message))
                    }
                }
            }
        )
    }

    /**
     * Returns whatever removeDevice returns, using an empty token when no user is active; it does
     * not refresh intercomsAddedResponse.
     */
    suspend fun removeIntercom(device: Device) =
        CamAgentManager.getInstance().removeDevice(
            UserManager.get()?.activeUser?.tokenAccess ?: "",
            device.type,
            device.number
        )

    fun loadGuests() {
        if (UserManager.get()?.activeUser == null) return

        guestsResponse.postValue(Event.loading())

        SkudManager.get().withShare()
            .loadSharedGuests(UserManager.get()?.activeUser?.tokenAccess, object : ru.sybetra.skudmodule.Callback.GuestsResult {
                override fun OnSuccess(guests: MutableList<SkudShareGuestModel>?) {
                    // A null guest list posts nothing and leaves observers on loading.
                    guests?.let{
                        guestsResponse.postValue(Event.success(guests))
                    }
                }

                override fun OnFail(code: Int, cause: String) {
                    guestsResponse.postValue(Event.error(cause))
                }
            })
    }

    fun loadAccessRequests() {
        if (UserManager.get()?.activeUser == null) return

        accessRequestResponse.postValue(Event.loading())

        SkudManager.get().withApplications()
            .loadApplicationsByAddress(UserManager.get()?.activeUser?.tokenAccess, object : ru.sybetra.skudmodule.Callback.ApplicationsResult {
                override fun OnSuccess(applications: MutableList<SkudRequestModel>?) {
                    applications?.let{
                        // The SkudRequestModel list is posted as List<Any>, so observers must cast
                        // elements back.
                        accessRequestResponse.postValue(Event.success(applications))
                    }
                }

                override fun OnFail(code: Int, cause: String) {
                    accessRequestResponse.postValue(Event.error(cause))
                }
            })
    }

    fun loadSkudObject() {
        if (UserManager.get()?.activeUser == null) return

        skudsResponse.postValue(Event.loading())

        SkudManager.get().withSkud()
            .loadSkudObjects(UserManager.get()?.getAccessToken(UserManager.get()?.activeUser?.login), object : ru.sybetra.skudmodule.Callback.SkudListResult {
                override fun OnSuccess(skudList: MutableList<SkudModel>) {
                    skudsResponse.postValue(Event.success(skudList))
                }

                override fun OnFail(code: Int, cause: String) {
                    skudsResponse.postValue(Event.error(cause))
                }
            })
    }

    /**
     * There is no active-user check here, so a missing user yields a null login and whatever
     * getAccessToken returns for it.
     */
    fun removeGuestAccessObject(addressId: Int) {
        removeGuestAccessResponse.postValue(Event.loading())

        SkudManager.get().withShare().deleteGuest(UserManager.get()?.getAccessToken(UserManager.get()?.activeUser?.login), addressId, object : ru.sybetra.skudmodule.Callback.Result {
            override fun OnSuccess() {
                // Success carries no payload; observers should react to the status only.
                removeGuestAccessResponse.postValue(Event.success())
            }

            override fun OnFail(code: Int, cause: String) {
                removeGuestAccessResponse.postValue(Event.error(cause))
            }
        })
    }

    /**
     * Turns the callback into a suspend result: suspendCoroutine parks until a callback resumes
     * it, inside async on the IO dispatcher in viewModelScope, then awaits that. A failure resumes
     * with an empty list, so callers cannot tell failure from a contract with no IDs. If
     * viewModelScope is cancelled, await throws CancellationException.
     */
    suspend fun getSkudIDsByContract(contractID: Int): MutableList<Int> {
        return viewModelScope.async(Dispatchers.IO) {
            return@async suspendCoroutine<MutableList<Int>> {
                SkudManager.get().withSkudKeys()
                    .getSkudIDsByContract(getUser()?.tokenAccess, contractID, true, object : ru.sybetra.skudmodule.Callback.ResultListInt {
                        override fun OnFail(code: Int, cause: String?) {
                            it.resume(mutableListOf())
                        }

                        override fun OnSuccess(ids: MutableList<Int>?) {
                            // A null success list is also turned into an empty list, so the return
                            // value is never null.
                            it.resume(ids ?: mutableListOf())
                        }
                    })
            }
        }.await()
    }
}

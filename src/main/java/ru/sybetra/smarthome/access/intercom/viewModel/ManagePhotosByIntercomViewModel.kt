/*
 * Exposes the intercom face-photo screen's server calls as LiveData of Event values. Each
 * operation first posts a loading event, then asks SkudManager or UserManager to run the request,
 * and posts success or error from the callback. Addresses and access-control objects go into two
 * shared fields that observers keep watching, while the face-access toggle returns a new LiveData
 * on every call.
 */
package ru.sybetra.smarthome.access.intercom.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.Event

class ManagePhotosByIntercomViewModel : ViewModel() {

    val skudsResponse = MutableLiveData<Event<List<SkudModel>>>()
    val addressesResponse = MutableLiveData<Event<List<ContractObject>>>()

    /**
     * The caller must observe the returned LiveData. Because it is created here, repeated toggles
     * never share state. When there is no active user, a null token is passed through unchanged.
     */
    fun toggleFaceAccess(id: Int, isEnable: Boolean): MutableLiveData<Event<Boolean>> {
        val data = MutableLiveData<Event<Boolean>>()
        data.postValue(Event.loading())
        val sc = SkudManager.get().withShare()
        val userManager = UserManager.get()

        sc.enableUploadPhotoFromBeward(
            id,
            isEnable,
            userManager?.activeUser?.tokenAccess,
            object : Callback.AccessShareResult {
                override fun OnSuccess() {
                    data.postValue(Event.success(true))
                }

                override fun OnFail(code: Int, cause: String) {
                    data.postValue(Event.error(cause))
                }
            }
        )
        return data
    }

    fun loadAddresses() {
        addressesResponse.postValue(Event.loading())
        // When UserManager.get() is null, no request is made and addressesResponse stays at
        // loading.
        UserManager.get()?.let {
            it.loadContractObjects(
                UserManager.get()?.activeUser?.login,
                object : ru.sybetra.authmodule.Callback.ContractObjectsResult {
                    override fun OnSuccess(contractObjects: List<ContractObject>) {
                        addressesResponse.postValue(Event.success(contractObjects))
                    }

                    override fun OnFail(code: Int, cause: String) {
                        addressesResponse.postValue(Event.error(cause))
                    }
                })
        }
    }


    fun loadSkudObject() {
        skudsResponse.postValue(Event.loading())
        val sc = SkudManager.get().withSkud()
        // The token is looked up by the active user's login rather than read from activeUser as in
        // toggleFaceAccess.
        val token = UserManager.get()?.getAccessToken(UserManager.get()?.activeUser?.login)
        sc.loadSkudObjects(
            token,
            object : Callback.SkudListResult {
                override fun OnSuccess(skudList: List<SkudModel>) {
                    skudsResponse.postValue(Event.success(skudList))
                }

                override fun OnFail(code: Int, cause: String) {
                    skudsResponse.postValue(Event.error(cause))
                }
            })
    }
}

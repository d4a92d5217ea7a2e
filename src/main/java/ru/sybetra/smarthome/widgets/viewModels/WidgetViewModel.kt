package ru.sybetra.smarthome.widgets.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Objects a widget can be bound to. The SKUD and barrier lists are posted to skudsResponse and
 * barriersResponse as loading, then success or error.
 */
class WidgetViewModel : ViewModel() {

    val skudsResponse = MutableLiveData<Event<List<SkudModel>>>()

    fun loadSkudObject() {
        skudsResponse.postValue(Event.loading())

        SkudManager.get().withSkud()
            .loadSkudObjects(UserManager.get()?.getAccessToken(UserManager.get()?.activeUser?.login), object : Callback.SkudListResult {
                override fun OnSuccess(skudList: MutableList<SkudModel>) {
                    skudsResponse.postValue(Event.success(skudList))
                }

                override fun OnFail(code: Int, cause: String) {
                    skudsResponse.postValue(Event.error(cause))
                }
            })
    }

    val barriersResponse = MutableLiveData<Event<List<Barrier>>>()

    /**
     * The first page of the user's barriers, one per module; loading it also fills the barrier
     * cache the providers check.
     */
    fun loadBarrierObjects() {
        barriersResponse.postValue(Event.loading())
        val token = UcamsManager.get().withUser().getUser(UserManager.get()?.activeUser?.login)?.token
        viewModelScope.launch {
            UcamsManager.get().withBarrier().loadBarriers(token)
                .onSuccess { barriersResponse.postValue(Event.success(it)) }
                .onFailure { barriersResponse.postValue(Event.error(it.message)) }
        }
    }
}

package ru.sybetra.smarthome.widgets.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.Event

/**
 * Objects a widget can be bound to. The SKUD list is posted to skudsResponse as loading, then
 * success or error.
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
}

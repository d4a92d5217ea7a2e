/*
 * Fetches the active user's SKUD history through SkudManager and publishes the outcome as an Event
 * in scudItems, which the fragment observes. Success and failure callbacks are turned into
 * Event.success or Event.error. loadPreview passes its callback straight through without touching
 * the LiveData.
 */
package ru.sybetra.smarthome.events.skudHistory.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudHistory
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.Utils

class SkudHistoryViewModel : ViewModel() {

    /**
     * Only success and error events are posted here. No LOADING event is emitted by this class.
     */
    var scudItems: MutableLiveData<Event<List<SkudHistory>>> = MutableLiveData()

    fun loadScudHistory() {
        Utils.printError("запрос истории")

        val sc = SkudManager.get().withSkud()
        // The token is null when there is no UserManager or no active user. It is passed on
        // unchanged.
        val tokenAccess = UserManager.get()?.activeUser?.tokenAccess


        val result = object : Callback.SkudHistoryListResult {
            override fun OnSuccess(historyList: List<SkudHistory>) {

                Utils.printError("ответ получен")
                // postValue is used so the callback may come from a non-main thread.
                scudItems.postValue(Event.success(historyList))
            }

            override fun OnFail(code: Int, cause: String) {
                scudItems.postValue(Event.error(cause))

            }
        }

        sc.loadSkudHistory(tokenAccess, 1, result)
    }

    /**
     * The preview result goes only to the caller's callback and is never stored in scudItems.
     */
    fun loadPreview(historyElement: SkudHistory, callback: Callback.SkudHistoryResult) {
        val sc = SkudManager.get().withSkud()
        val tokenAccess = UserManager.get()?.activeUser?.tokenAccess

        sc.loadSkudHistoryPreview(tokenAccess, historyElement, callback)
    }

}

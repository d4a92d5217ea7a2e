/*
 * Runs three temporary-key requests, list, create and delete, each reported through its own
 * LiveData of Event. A call first posts loading on the calling thread, then runs the blocking API
 * call on Dispatchers.IO inside viewModelScope. It then posts either the parsed body or an error
 * message. Work in flight is cancelled with the view model's scope. The caller supplies the access
 * token for every call.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.sybetra.skudmodule.Models.TemporaryKey
import ru.sybetra.skudmodule.Network.Network
import ru.sybetra.smarthome.helpers.Event

/**
 * Temporary keys (one-off links that open an intercom until a given time): list, create and
 * remove, straight over the skud API. Each request posts loading, then success or error.
 */
class TemporaryKeyViewModel : ViewModel() {

    /**
     * Success carries the list parsed from the response body with Gson.
     */
    val getAllTemporaryKeysResponse = MutableLiveData<Event<List<TemporaryKey>>>()
    val deleteTemporaryKeyResponse = MutableLiveData<Event<Any>>()
    val createTemporaryKeyResponse = MutableLiveData<Event<TemporaryKey>>()

    fun getAllTemporaryKeys(token: String) {
        // postValue works from any thread. Loading is posted before the call starts, so observers
        // see it first.
        getAllTemporaryKeysResponse.postValue(Event.loading())
        viewModelScope.launch(Dispatchers.IO) {
            // execute blocks, hence the IO dispatcher. runCatching turns an exception thrown by
            // the call into onFailure with the exception's message.
            runCatching { Network.getDataAPI().getAllTemporaryKeys(token).execute() }
                .onSuccess { response ->
                    val body = response.body()
                    // A successful response with no body is reported as an error carrying the HTTP
                    // message.
                    if (response.isSuccessful && body != null) {
                        val keys: List<TemporaryKey> =
                            Gson().fromJson(body, object : TypeToken<List<TemporaryKey>>() {}.type)
                        getAllTemporaryKeysResponse.postValue(Event.success(keys))
                    } else getAllTemporaryKeysResponse.postValue(Event.error(response.message()))
                }
                .onFailure { getAllTemporaryKeysResponse.postValue(Event.error(it.message)) }
        }
    }

    /**
     * timeEnd is sent as the server takes it (ISO date and time).
     */
    fun createTemporaryKey(skudId: Int, timeEnd: String, token: String) {
        createTemporaryKeyResponse.postValue(Event.loading())
        // The request body is a JSON object with skud_id and time_end.
        val body = JsonObject().apply {
            addProperty("skud_id", skudId)
            addProperty("time_end", timeEnd)
        }
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { Network.getDataAPI().createTemporaryKey(token, body).execute() }
                .onSuccess { response ->
                    val answer = response.body()
                    if (response.isSuccessful && answer != null)
                        // The created key is parsed from the answer. ShareTemporaryAccessFragment
                        // only reacts to the status.
                        createTemporaryKeyResponse.postValue(Event.success(Gson().fromJson(answer, TemporaryKey::class.java)))
                    else createTemporaryKeyResponse.postValue(Event.error(response.message()))
                }
                .onFailure { createTemporaryKeyResponse.postValue(Event.error(it.message)) }
        }
    }

    /**
     * code is the key's token, the part of its link after "token=".
     */
    fun deleteTemporaryKey(skudId: Int, code: String, token: String) {
        deleteTemporaryKeyResponse.postValue(Event.loading())
        // The key to delete is named by its token under "token", next to its skud_id.
        val body = JsonObject().apply {
            addProperty("skud_id", skudId)
            addProperty("token", code)
        }
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { Network.getDataAPI().deleteTemporaryKey(token, body).execute() }
                .onSuccess { response ->
                    if (response.isSuccessful) deleteTemporaryKeyResponse.postValue(Event.success())
                    else deleteTemporaryKeyResponse.postValue(Event.error(response.message()))
                }
                .onFailure { deleteTemporaryKeyResponse.postValue(Event.error(it.message)) }
        }
    }
}

/*
 * Keeps the notification list as one JSON array in shared preferences under "info_messages" and
 * feeds it to subclasses. The companion reads that array, appends to it and marks it read, and
 * each element is a model serialized to a JSON string. A fragment posts the stored list into its
 * LiveData when its view is created and again whenever that key changes. updateData receives each
 * list while the view lifecycle is active.
 */
package ru.sybetra.smarthome.profile.notification.presenter

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonArray
import java.util.ArrayList
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.BaseFragment
import ru.sybetra.smarthome.helpers.Utils

abstract class NotificationBaseFragment : BaseFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    private val liveDataItems = MutableLiveData<List<NotificationModel>>()

    abstract fun updateData(notificationList: List<NotificationModel>)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        liveDataItems.postValue(getStoredInfoPush())
        liveDataItems.observe(viewLifecycleOwner, {
            updateData(it!!)
        })
        // The listener is registered here and removed only in onDestroy, so it stays active longer
        // than the view, while the LiveData observer stops with the view.
        BaseApp.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Reloads the stored list, refreshes the subscribers and counts unread items; for example,
     * three stored items with one read give 2.
     */
    fun getCountUnReadableNotification(): Int {
        val notificationList = getStoredInfoPush()
        liveDataItems.postValue(notificationList)
        return notificationList.count { !it.isRead }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Kotlin's String?.equals handles null, so a null key just fails this check.
        if (key.equals("info_messages")) {
            liveDataItems.postValue(getStoredInfoPush())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BaseApp.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    companion object {
        /**
         * Rewrites the whole array with every item marked read, and an empty store writes back
         * "[]". Registered fragments then get the change callback and post the list again.
         */
        fun setRead() {
            val notificationList = getStoredInfoPush()
            val jsonArray = JsonArray()
            notificationList.forEachIndexed { i, _ ->
                notificationList[i].isRead = true
                jsonArray.add(Gson().toJson(notificationList[i]))
            }
            BaseApp.sharedPreferences.edit().putString("info_messages", jsonArray.toString()).apply()
        }

        fun getStoredInfoPush(): List<NotificationModel> {
            val notificationList = ArrayList<NotificationModel>()
            val listOfJsonObject =
                Utils.jsonToStringList(BaseApp.sharedPreferences.getString("info_messages", "[]"))
            for (item in listOfJsonObject)
                // A null result from jsonToObject throws here.
                notificationList.add(Utils.jsonToObject(item, NotificationModel::class.java)!!)
            return notificationList
        }

        fun addNotification(infoPush: NotificationModel) {
            // A missing key defaults to an empty array, so the first notification starts a new
            // list.
            val jsonArray: JsonArray = Gson()
                .fromJson(
                    BaseApp.sharedPreferences.getString(
                        "info_messages",
                        JsonArray().toString()
                    ),
                    JsonArray::class.java
                )
            jsonArray.add(Gson().toJson(infoPush))
            BaseApp.sharedPreferences
                .edit()
                .putString(
                    "info_messages",
                    jsonArray.toString()
                )
                .apply()
        }

        fun getUnReadableCount(): Int {
            val jsonListListOfInfoPush: List<NotificationModel> =
                getStoredInfoPush()
            return jsonListListOfInfoPush.filter { !it.isRead }.size
        }
    }
}

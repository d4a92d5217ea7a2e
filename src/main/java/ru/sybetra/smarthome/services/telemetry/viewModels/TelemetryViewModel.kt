/*
 * Serves the telemetry screens. The device list is read straight from TelemetryManager into
 * LiveData. A details load first shows the given refresh spinner and cover, then calls the
 * manager. On the view's thread it hides them and publishes either the detail or the error reason.
 * isLoading stays true from the call until a callback arrives.
 */
package ru.sybetra.smarthome.services.telemetry.viewModels

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.joda.time.DateTime
import ru.sybetra.authmodule.UserManager
import ru.sybetra.telemetrymodule.Models.TelemetryDetailModel
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel
import ru.sybetra.telemetrymodule.TelemetryCallbacks
import ru.sybetra.telemetrymodule.TelemetryManager

/**
 * Telemetry devices from the local database and the readings of one meter over a period, grouped
 * by the period type (0 day, 1 month, 2 year).
 */
class TelemetryViewModel : ViewModel() {

    /**
     * Private so screens can only observe it; getTelemetryDevices fills it.
     */
    private val telemetryDevices = MutableLiveData<List<TelemetryDeviceModel>>()

    val telemetryDetails = MutableLiveData<TelemetryDetailModel>()

    val errorStatus = MutableLiveData<String>()

    var isLoading = false
        private set

    /** Re-reads the saved devices. */
    fun getTelemetryDevices(): LiveData<List<TelemetryDeviceModel>> {
        // This sets value directly, so it must run on the main thread. A null manager or a null
        // list gives an empty list.
        telemetryDevices.value = TelemetryManager.get()?.telemetryDevices ?: listOf()
        return telemetryDevices
    }

    /** Loads the readings; the refresh spinner and the cover show while it runs. */
    fun getTelemetryDetails(
        id: Int,
        start: DateTime?,
        end: DateTime?,
        type: Int,
        srl: SwipeRefreshLayout,
        cover: View
    ) {
        isLoading = true
        srl.isRefreshing = true
        cover.visibility = View.VISIBLE

        // The token is null when no user is active.
        TelemetryManager.get().loadTelemetryDetail(
            UserManager.get()?.activeUser?.tokenAccess,
            id,
            start,
            end,
            type,
            object : TelemetryCallbacks.TelemetryLoadDetailsCallback {
                override fun onSuccess(detail: TelemetryDetailModel) {
                    // Posting to the refresh layout moves the result onto its UI thread, where
                    // setValue and view changes are allowed. The loading state is cleared before
                    // observers see the data.
                    srl.post {
                        finishLoading(srl, cover)
                        telemetryDetails.value = detail
                    }
                }

                override fun onError(reason: String) {
                    srl.post {
                        finishLoading(srl, cover)
                        errorStatus.value = reason
                    }
                }
            })
    }

    /**
     * Undoes the three steps taken at the start of getTelemetryDetails.
     */
    private fun finishLoading(srl: SwipeRefreshLayout, cover: View) {
        isLoading = false
        srl.isRefreshing = false
        cover.visibility = View.GONE
    }
}

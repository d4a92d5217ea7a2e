/*
 * Opened through startActivity with a device id. It looks the device up in HomeManager to title
 * the toolbar, then filters the shared active affects LiveData down to that device's entries for
 * the list. The list refreshes on each change of active affects while the activity is started.
 */
package ru.sybetra.smarthome.services.smartHome

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.services.smartHome.Adapters.DeviceAffectsAdapter
import ru.sybetra.smarthome.views.customView.toolbar.BackToolbar
import ru.sybetra.smarthomemodule.HomeManager

/** Shows a smart home device by its name and lists its active events. */
class DeviceInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_info)
        // A missing extra gives -1, which is then used both for the lookup and for filtering the
        // affects.
        val deviceId = intent.getIntExtra(EXTRA_DEVICE_ID, -1)
        val homeManager = HomeManager.get()
        val device = homeManager.withDevices().getDeviceById(deviceId)
        findViewById<BackToolbar>(R.id.toolbar).apply {
            // Title order: a non-blank name, then the readable name, then the not-found text. For
            // example, a name of spaces falls through to the readable name.
            title = device?.name?.takeIf { it.isNotBlank() } ?: device?.deviceReadableName
                ?: getString(R.string.sf_dev_not_found)
            setOnBackButtonClickListener { finish() }
        }
        // Taps on affect rows do nothing here.
        val adapter = DeviceAffectsAdapter { }
        findViewById<RecyclerView>(R.id.rvAffects).apply {
            layoutManager = LinearLayoutManager(this@DeviceInfoActivity)
            this.adapter = adapter
        }
        // Observed with the activity as owner, so updates stop when it is destroyed.
        homeManager.withAffects().activeAffectsLD.observe(this) { affects ->
            adapter.setList(affects.filter { it.deviceId == deviceId })
        }
    }

    companion object {
        private const val EXTRA_DEVICE_ID = "deviceId"

        fun startActivity(deviceId: Int) {
            // Started from the application context, which Android allows only with
            // FLAG_ACTIVITY_NEW_TASK.
            BaseApp.instance.startActivity(
                Intent(BaseApp.instance, DeviceInfoActivity::class.java)
                    .putExtra(EXTRA_DEVICE_ID, deviceId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}

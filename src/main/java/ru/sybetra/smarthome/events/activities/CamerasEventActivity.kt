/*
 * Shows a refreshable list of camera analytics events from the last 24 hours, either for the one
 * camera passed in the intent or for every camera the camera manager reports as having analytics.
 * onCreate wires the list and pull-to-refresh, and both the first display and each swipe go
 * through loadEvents. loadEvents fetches on the lifecycle scope and replaces the adapter's list.
 * Tapping a row opens the player's archive for that event's camera at the event's time.
 */
package ru.sybetra.smarthome.events.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.databinding.ActivityCamerasAffectBinding
import ru.sybetra.smarthome.events.adapter.CamerasEventAdapter
import ru.sybetra.smarthome.events.adapter.CamerasEventViewHolder
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Analytics events of the user's cameras (or of one camera) over the last day; tapping an event
 * opens the archive at its time.
 */
class CamerasEventActivity : BaseActivity() {

    private lateinit var binding: ActivityCamerasAffectBinding
    /**
     * The tap callback is built along with the adapter when the activity is constructed, before
     * onCreate. It uses only the tapped event, not any view.
     */
    private val adapter = CamerasEventAdapter(CamerasEventViewHolder.ISHClick { event ->
        PlayerActivity.startArchFromTime(event.cameraNumber, event.time)
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCamerasAffectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter
        binding.swipeContainer.setOnRefreshListener { loadEvents() }
        loadEvents()
    }

    private fun loadEvents() {
        // With no active user, loadEvents returns before it touches the spinner or the list.
        val login = UserManager.get()?.activeUser?.login ?: return
        // A missing or null extra (the intent factory accepts null) means all cameras with
        // analytics.
        val cameraNumbers = intent.getStringExtra(EXTRA_CAMERA)?.let { listOf(it) }
            ?: UcamsManager.get().withCameras().getCamerasWithAnalytics()
        binding.swipeContainer.isRefreshing = true
        lifecycleScope.launch {
            // Example window: an end of 1_700_000_000_000 ms gives a start of 1_699_913_600_000
            // ms, which is exactly DAY_MILLIS earlier.
            val end = System.currentTimeMillis()
            val result = UcamsManager.get().withEvents()
                .loadCameraEvents(login, cameraNumbers, null, end - DAY_MILLIS, end)
            result.onFailure {
                Toast.makeText(this@CamerasEventActivity, it.localizedMessage ?: it.toString(), Toast.LENGTH_SHORT).show()
            }
            // On failure the list is replaced with an empty one after the toast.
            val events = result.getOrDefault(emptyList())
            adapter.setList(events)
            // The empty placeholder shows only for a successful empty result. A failure leaves the
            // list empty without it.
            binding.llEmptyLayout.isVisible = result.isSuccess && events.isEmpty()
            binding.swipeContainer.isRefreshing = false
        }
    }

    companion object {
        private const val EXTRA_CAMERA = "camera"
        /**
         * 24 × 60 × 60 × 1000 = 86_400_000 ms. The L suffix makes the multiplication run in Long.
         */
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

        @JvmStatic
        fun createCamerasEventActivityIntent(cameraNumber: String?): Intent =
            Intent(BaseApp.instance, CamerasEventActivity::class.java).putExtra(EXTRA_CAMERA, cameraNumber)
    }
}

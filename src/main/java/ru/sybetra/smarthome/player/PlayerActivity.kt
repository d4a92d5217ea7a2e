/*
 * Hosts the player navigation graph in a container made in code. Its static starters pack the
 * cameras, the start camera and the time into intent extras. onCreate reads these back into the
 * arguments of the graph's start fragment, and only on a fresh start, because after recreation the
 * fragment manager restores the host itself. Every starter launches from the application context.
 */
package ru.sybetra.smarthome.player

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.navigation.fragment.NavHostFragment
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R

/**
 * The camera player screen: its navigation graph starts at a [PlayerLiveFragment] for the cameras
 * and start point it is opened with (live, an intercom's camera, a barrier's cameras, or the
 * archive at a time), and leads on to the choice of the camera's time zone.
 */
class PlayerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        if (savedInstanceState == null) {
            // A live start passes 0 as the time, and otherwise the stored time is passed. is_live
            // false with no time extra also gives 0, which PlayerLiveFragment plays live.
            val host = NavHostFragment.create(
                R.navigation.nav_player,
                PlayerLiveFragment.args(
                    intent.getStringArrayListExtra(EXTRA_CAMERAS) ?: arrayListOf(),
                    intent.getStringExtra(EXTRA_CAMERA_NUMBER),
                    if (intent.getBooleanExtra(EXTRA_IS_LIVE, true)) 0L else intent.getLongExtra(EXTRA_TIME, 0L),
                )
            )
            // setPrimaryNavigationFragment lets the host's NavController handle back presses.
            supportFragmentManager.beginTransaction()
                .replace(container.id, host)
                .setPrimaryNavigationFragment(host)
                .commit()
        }
    }

    companion object {
        private const val EXTRA_CAMERAS = "cameras"
        private const val EXTRA_CAMERA_NUMBER = "camera_number"
        private const val EXTRA_IS_LIVE = "is_live"
        private const val EXTRA_TIME = "time"
        private const val EXTRA_IS_CLIP = "is_clip"
        private const val EXTRA_BARRIER_ID = "barrier_id"

        /**
         * The start is live when defaultTime is 0 or less; a positive time opens the archive at
         * that moment. A null defaultCameraNumber makes the player start on the first of cameras.
         */
        @JvmStatic
        fun createPlayerActivityIntent(
            isClip: Boolean,
            defaultCameraNumber: String?,
            defaultTime: Long,
            cameras: ArrayList<String>,
        ): Intent = Intent(BaseApp.instance, PlayerActivity::class.java)
            .putExtra(EXTRA_IS_CLIP, isClip)
            .putExtra(EXTRA_CAMERA_NUMBER, defaultCameraNumber)
            .putExtra(EXTRA_IS_LIVE, defaultTime <= 0)
            .putExtra(EXTRA_TIME, defaultTime)
            .putStringArrayListExtra(EXTRA_CAMERAS, cameras)

        @JvmStatic
        fun startMultiCameraLive(cameras: ArrayList<String>, startCamera: String?, isLive: Boolean) {
            start(
                Intent(BaseApp.instance, PlayerActivity::class.java)
                    .putStringArrayListExtra(EXTRA_CAMERAS, cameras)
                    .putExtra(EXTRA_CAMERA_NUMBER, startCamera)
                    .putExtra(EXTRA_IS_LIVE, isLive)
            )
        }

        @JvmStatic
        fun startSkudLive(skudId: Int) {
            // Returns without starting when no stored intercom has this id, or when it has no
            // camera number.
            val cameraNumber = SkudManager.get().withSkud().getSkudById(skudId)?.cameraNumber ?: return
            startMultiCameraLive(arrayListOf(cameraNumber), cameraNumber, true)
        }

        @JvmStatic
        fun startBarrierLive(cameras: ArrayList<String>, cameraNumber: String, barrierId: Int) {
            start(
                Intent(BaseApp.instance, PlayerActivity::class.java)
                    .putStringArrayListExtra(EXTRA_CAMERAS, cameras)
                    .putExtra(EXTRA_CAMERA_NUMBER, cameraNumber)
                    .putExtra(EXTRA_BARRIER_ID, barrierId)
            )
        }

        @JvmStatic
        fun startArchFromTime(cameraNumber: String, time: Long) {
            // A time of 0 or less starts live instead, as createPlayerActivityIntent decides.
            start(createPlayerActivityIntent(false, cameraNumber, time, arrayListOf(cameraNumber)))
        }

        private fun start(intent: Intent) {
            // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application
            // context, not from an activity.
            BaseApp.instance.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}

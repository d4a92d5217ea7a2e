/*
 * Plays one camera into a child PlayFragment through a SimplePlayer and answers the option and
 * settings sheets as their PlayerSettingsActions. The view is a bare frame. Only once PlayFragment
 * reports attached does this fragment add the long-press menu and start playing, so nothing plays
 * before the child's view exists. startPlaying finds a camera with a valid token, picks a live or
 * an archive URL and replaces any earlier player; a stream change goes through it again. The
 * player is released with the view.
 */
package ru.sybetra.smarthome.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.simpleplayer.SimplePlayer
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogGenericRenamingBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.navigateToChooseTimeZoneFragment
import ru.sybetra.smarthome.player.camera_settings.CameraOptionMenuDialog
import ru.sybetra.smarthome.player.camera_settings.CameraSettingsDialog
import ru.sybetra.smarthome.player.connection_sip_monitors.ConnectionSipMonitorsActivity
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Plays one camera of the list it is given: live, or from the archive at a given time. The picture
 * goes to a [PlayFragment]; a long press opens the camera options.
 */
class PlayerLiveFragment : Fragment(), PlayerSettingsActions {

    /** Told by [PlayFragment] once its frame exists. */
    fun interface Attached {
        fun onAttached()
    }

    /**
     * Scoped to the activity, so its state outlives this fragment's view.
     */
    private val viewModel by activityViewModels<PlayerActivityViewModel>()
    /**
     * Read on each use, so it follows a change of the active user. It is null when the manager or
     * the active user is absent.
     */
    private val login get() = UserManager.get()?.activeUser?.login
    private val cameras by lazy { requireArguments().getStringArrayList(KEY_CAMERAS) ?: arrayListOf() }
    /**
     * 0 means live; any positive value makes streamUrl ask the archive from that time.
     */
    private val archiveTime by lazy { requireArguments().getLong(KEY_TIME, 0L) }
    /**
     * Set in onViewCreated from the argument, else from the first camera, else empty.
     */
    private var cameraNumber = ""
    private var streamNumber = 1
    private var player: SimplePlayer? = null
    /**
     * One instance for the fragment's life, so each new view gets this same child placed in it
     * again.
     */
    private val playFragment = PlayFragment()
    /** The frame of [playFragment]: the same id each time the view is made again on coming back. */
    private val frameId = View.generateViewId()

    /** The stored intercom whose camera plays, if any. */
    private val skud get() = SkudManager.get().withSkud().getSkuds().firstOrNull { it.cameraNumber == cameraNumber }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = frameId }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraNumber = requireArguments().getString(KEY_CAMERA_NUMBER) ?: cameras.firstOrNull().orEmpty()
        // The listener fires once the child's frame exists. Setting the long press or starting
        // playback before then would find no view.
        playFragment.setAttachedListener {
            // The gesture frame takes every touch, so the long press is heard there.
            playFragment.view?.setOnLongClickListener {
                // archiveTime > 0 tells the menu that the archive is playing. SIP monitors count
                // only when the camera belongs to a stored intercom that supports them.
                CameraOptionMenuDialog.newInstance(login.orEmpty(), cameraNumber, archiveTime > 0, true, false, skud?.isSupportsSipMonitors == true)
                    .also { it.playerActions = this }
                    .show(childFragmentManager, CameraOptionMenuDialog.TAG)
                true
            }
            startPlaying()
        }
        childFragmentManager.beginTransaction().replace(view.id, playFragment).commit()
    }

    private fun startPlaying() {
        viewModel.switchCameraForMotionControl(cameraNumber)
        lifecycleScope.launch {
            // A cached camera is used only while its token is valid; otherwise its details are
            // loaded again. If that load also fails, nothing plays.
            val camera = UcamsManager.get().withCameras().getCameraByNumber(cameraNumber)
                ?.takeIf { it.isTokenValid() }
                ?: UcamsManager.get().withCameras().loadCameraDetails(login, cameraNumber, false).getOrNull()
                ?: return@launch
            // The old player is released before a new one takes the render view, so the earlier
            // one stops before the next one draws.
            playFragment.prepareFragment {
                player?.release()
                player = SimplePlayer(requireContext()).apply {
                    setRenderView(playFragment.playerView)
                    play(streamUrl(camera))
                }
            }
        }
    }

    /**
     * For the archive, it takes the String under "url" in the map asked for archiveTime to
     * Long.MAX_VALUE, which is no end, and it is null when the map or the key is missing. For
     * live, it uses LLHLS when the camera enables it, else HLS, at streamNumber.
     */
    private fun streamUrl(camera: CameraModel): String? =
        if (archiveTime > 0)
            UcamsManager.get().withMedia().getArchiveUrlByTime(camera.number, archiveTime, Long.MAX_VALUE)?.get("url") as? String
        else
            UcamsManager.get().withMedia().getStreamURL(
                camera,
                if (camera.isLlhlsEnabled) UcamsManager.StreamType.STREAM_TYPE_LLHLS else UcamsManager.StreamType.STREAM_TYPE_HLS,
                streamNumber
            )

    override fun onDestroyView() {
        // Released before super, so the picture stops with the view even though this fragment and
        // playFragment live on.
        player?.release()
        player = null
        super.onDestroyView()
    }

    override fun onOpenCameraSettings() = openCameraSettings()

    /** Opens the camera settings; a [prevTimezoneID] given is pushed to the camera as it opens. */
    private fun openCameraSettings(prevTimezoneID: String? = null) {
        // The sheet opens with the player's current state: RTSP judged from the URL's scheme, the
        // player type, UDP transport, and the camera's stream count, which is 1 when unknown.
        val settings = player?.settings
        CameraSettingsDialog.newInstance(
            login = login.orEmpty(),
            cameraNumber = cameraNumber,
            prevTimezoneID = prevTimezoneID,
            isRtsp = player?.currentUrl?.startsWith("rtsp") == true,
            isLegacyPlayer = settings?.rtspPlayerType == SimplePlayer.PLAYER_RTSP_TYPE_NODE,
            isUDP = settings?.transport == SimplePlayer.TRANSPORT_MODE_UDP,
            streamCount = UcamsManager.get().withCameras().getCameraByNumber(cameraNumber)?.streamsCount ?: 1,
            currentStream = streamNumber,
        ).also { it.playerInteractor = this }
            .show(childFragmentManager, null)
    }

    override fun onRenameCamera() {
        val dialogBinding = DialogGenericRenamingBinding.inflate(layoutInflater)
        val dialog = BottomSheetLayout(dialogBinding.root)
        dialogBinding.tvTitle.text = getString(R.string.enter_name_title)
        dialogBinding.mbSaveButton.text = getString(R.string.ok)
        dialogBinding.et.setText(UcamsManager.get().withCameras().getCameraByNumber(cameraNumber)?.title)
        dialogBinding.ivClose.setOnClickListener { dialog.dismiss() }
        // The sheet closes before the rename request is sent. A failure shows its message, or a
        // generic error when it has none.
        dialogBinding.mbSaveButton.setOnClickListener {
            val name = dialogBinding.et.text.toString()
            dialog.dismiss()
            lifecycleScope.launch {
                UcamsManager.get().withCameras().renameCamera(login.orEmpty(), name, cameraNumber)
                    .onFailure { UtilsUI.coolToast(requireContext(), it.localizedMessage ?: getString(R.string.error)) }
            }
        }
        dialog.show(childFragmentManager, null)
    }

    override fun onRenameIntercom() = Unit

    override fun onNavigateToAnalytics() = Unit

    override fun onNavigateToConnectSipMonitors() {
        // Does nothing when the camera belongs to no stored intercom.
        val skud = skud ?: return
        startActivity(ConnectionSipMonitorsActivity.callingIntent(requireContext(), skud.house.toString(), skud.id))
    }

    override fun onNavigateToTimezone() {
        val timezone = UcamsManager.get().withCameras().getCameraByNumber(cameraNumber)?.timezone
        // The chosen zone comes back here and reopens the settings sheet with it.
        navigateToChooseTimeZoneFragment(deviceId = null, timezone = timezone) { openCameraSettings(it) }
    }

    override fun onLoading(isLoading: Boolean) {
        player?.showLoading(isLoading)
    }

    override fun onEnableNoDelay(isEnabled: Boolean) {
        player?.settings?.setRtsp(isEnabled)
    }

    override fun onRtspLegacyPlayer(isEnabled: Boolean) {
        player?.settings?.setRtspPlayerType(if (isEnabled) SimplePlayer.PLAYER_RTSP_TYPE_NODE else SimplePlayer.PLAYER_RTSP_TYPE_EXO)
    }

    override fun onEnableUDP(isEnabled: Boolean) {
        player?.settings?.setTransport(if (isEnabled) SimplePlayer.TRANSPORT_MODE_UDP else SimplePlayer.TRANSPORT_MODE_TCP)
    }

    override fun onChangeStream(streamNumber: Int) {
        // Stored first, so startPlaying builds the new URL with it and replaces the running
        // player.
        this.streamNumber = streamNumber
        startPlaying()
    }

    override fun onEnableMotionControl(isEnabled: Boolean) {
        viewModel.switchMotionControl(isEnabled)
    }

    /**
     * Also false while the view model's value is still null.
     */
    override fun isMotionControlEnabled(): Boolean = viewModel.shouldShowMotionControl.value == true

    companion object {
        private const val KEY_CAMERAS = "cameras"
        private const val KEY_CAMERA_NUMBER = "camera_number"
        private const val KEY_TIME = "time"

        /**
         * The keys must match those read in onViewCreated and in the lazy fields. A null
         * cameraNumber starts the fragment on the first camera.
         */
        fun args(cameras: ArrayList<String>, cameraNumber: String?, time: Long) =
            bundleOf(KEY_CAMERAS to cameras, KEY_CAMERA_NUMBER to cameraNumber, KEY_TIME to time)
    }
}

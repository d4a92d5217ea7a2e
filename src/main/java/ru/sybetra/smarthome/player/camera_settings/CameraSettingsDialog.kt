/*
 * A bottom-sheet dialog that shows and edits one camera's settings, identified by the login and
 * camera number passed in its arguments. Player toggles (no-delay, legacy RTSP player, UDP, stream
 * choice) are passed straight to playerInteractor. Device settings are fetched through
 * CameraSettingsViewModel once the view exists. A successful fetch reveals the device controls and
 * only then attaches their listeners, so filling in the fetched values sends nothing back. Each
 * device change calls configureCamera with a CameraSettings whose single non-null field is the
 * changed value, and the result flow redraws the controls or restores the last fetched settings on
 * error.
 */
package ru.sybetra.smarthome.player.camera_settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogCameraSettingsBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.helpers.getAllTimezones
import ru.sybetra.smarthome.player.PlayerLiveFragment
import ru.sybetra.smarthome.player.PlayerSettingsActions
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.ucamsmodule.Models.CameraSettings
import ru.sybetra.ucamsmodule.UcamsManager

class CameraSettingsDialog : BaseCameraDialogFragment() {

    /**
     * Backing field for binding; non-null only from onCreateView until onDestroyView.
     */
    private var _binding: DialogCameraSettingsBinding? = null

    var playerInteractor: PlayerSettingsActions? = null

    private val viewModel by viewModels<CameraSettingsViewModel>()

    /**
     * Null when the parent fragment is not a PlayerLiveFragment. requireParentFragment throws if
     * the dialog has no parent fragment at all.
     */
    private val playerFragment get() = (requireParentFragment() as? PlayerLiveFragment)

    /**
     * Throws if used outside the view's lifetime, for example from a late callback after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Each argument is read once, on first use, with a fallback when the key is missing. For
     * strings the fallback also covers an explicit null, so a null prevTimezoneID from newInstance
     * reads back as "".
     */
    private val login by lazy { requireArguments().getString(KEY_LOGIN, "") }
    private val cameraNumber by lazy { requireArguments().getString(KEY_CAMERA_NUMBER, "") }
    private val prevTimezoneID by lazy { requireArguments().getString(KEY_PREV_TIMEZONE, "") }
    private val isRtsp by lazy { requireArguments().getBoolean(KEY_IS_RTSP, true) }
    private val isLegacyPlayer by lazy { requireArguments().getBoolean(KEY_LEGACY_PLAYER, true) }
    private val isUDP by lazy { requireArguments().getBoolean(KEY_IS_UDP, false) }
    private val streamCount by lazy { requireArguments().getInt(KEY_STREAM_COUNT, 1) }
    private val currentStream by lazy { requireArguments().getInt(KEY_CURRENT_STREAM, 1) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is ignored; the view comes from the inflated binding instead.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DialogCameraSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initial checked states are set before any listener is attached, so restoring them fires
        // no interactor callbacks. Observers are registered before the fetch so its result events
        // are collected.
        initViews()
        initBasicSettingsListeners()
        initObservers()
        viewModel.fetchCameraSetup(login, cameraNumber)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initViews() {
        prepareDialogTransition()
        // Mirror the player's current state as passed in the arguments.
        binding.noDelay.isChecked = isRtsp
        binding.plRtsp.isChecked = isLegacyPlayer
        binding.transport.isChecked = isUDP
        // The stream chooser is configured only for multi-stream cameras. For example, streamCount
        // 2 and currentStream 2 hides option3 and checks option2. A currentStream outside 1..3
        // leaves no chip checked.
        if (streamCount > 1) {
            binding.option3.visibility = if (streamCount == 3) View.VISIBLE else View.GONE
            when (currentStream) {
                1 -> binding.cgVideofeedType.check(binding.option1.id)
                2 -> binding.cgVideofeedType.check(binding.option2.id)
                3 -> binding.cgVideofeedType.check(binding.option3.id)
            }
        }
        // When a timezone ID was passed in, it is sent to the camera at once as a timezone-only
        // setting. Its result is handled in the configuration observer, which also writes the ID
        // into the local camera record.
        if (prevTimezoneID.isNotEmpty()) {
            viewModel.configureCamera(
                login = login,
                cameraNumber = cameraNumber,
                settings = CameraSettings(timezone = prevTimezoneID)
            )
        }
    }

    private fun initBasicSettingsListeners() {
        with(binding) {
            // No-delay shows or hides the legacy-player switch and its hint together, then reports
            // the new state to the player.
            noDelay.setOnCheckedChangeListener { _, isChecked ->
                prepareDialogTransition()
                plRtsp.visibility = if (isChecked) View.VISIBLE else View.GONE
                plRtspHint.visibility = if (isChecked) View.VISIBLE else View.GONE
                playerInteractor?.onEnableNoDelay(isChecked)
            }
            plRtsp.setOnCheckedChangeListener { _, isChecked ->
                prepareDialogTransition()
                playerInteractor?.onRtspLegacyPlayer(isChecked)
            }
            transport.setOnCheckedChangeListener { _, isChecked ->
                prepareDialogTransition()
                playerInteractor?.onEnableUDP(isChecked)
            }
            // Chip ids map to stream numbers 1 to 3; any other id is ignored.
            cgVideofeedType.setOnCheckedStateChangeListener { _, checkedIds ->
                val checked = checkedIds.first()
                when (checked) {
                    option1.id -> playerInteractor?.onChangeStream(1)
                    option2.id -> playerInteractor?.onChangeStream(2)
                    option3.id -> playerInteractor?.onChangeStream(3)
                }
            }
        }
    }

    /**
     * Called from the fetch-success branch after displayCameraSettings has set the values, so
     * those assignments do not trigger configureCamera. A later success calls it again, which
     * replaces the same listeners.
     */
    private fun initNewSettingsListeners() {
        with(binding) {
            // Motion control is a player-side setting, not sent to the camera; its checked state
            // is read back from playerInteractor in displayCameraSettings.
            enableMotionControl.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    reportPtzEvent()
                }
                playerInteractor?.onEnableMotionControl(isChecked)
            }
            enableVideofeed.setOnCheckedChangeListener { _, isChecked ->
                prepareDialogTransition()
                // The stream chooser is visible only while video is on and the camera has more
                // than one stream.
                cgVideofeedType.visibility = if (isChecked && streamCount > 1) View.VISIBLE else View.GONE
                viewModel.configureCamera(
                    login = login,
                    cameraNumber = cameraNumber,
                    settings = CameraSettings(videoEnabled = isChecked)
                )
            }
            enableSound.setOnCheckedChangeListener { _, isChecked ->
                viewModel.configureCamera(
                    login = login,
                    cameraNumber = cameraNumber,
                    settings = CameraSettings(audioEnabled = isChecked)
                )
            }
            clNightMode.setOnClickListener {
                // The key order must match the index mapping below: 0 is ON, 1 is OFF and any
                // other index is AUTO.
                val bottomSheet = mapOf(
                    getString(R.string.night_mode_on) to true,
                    getString(R.string.night_mode_off) to true,
                    getString(R.string.night_mode_auto) to true,
                )
                // The picker is shown only when the parent is a PlayerLiveFragment; otherwise the
                // click does nothing.
                playerFragment?.childFragmentManager?.let {
                    BottomSheetLayout.createListDialog(requireContext(), bottomSheet) { dialog, index ->
                        dialog.dismiss()
                        viewModel.configureCamera(
                            login = login,
                            cameraNumber = cameraNumber,
                            settings = CameraSettings(
                                nightModeStatus = when (index) {
                                    0 -> CameraSettings.NightModeStatus.ON
                                    1 -> CameraSettings.NightModeStatus.OFF
                                    else -> CameraSettings.NightModeStatus.AUTO
                                }
                            )
                        )
                    }.show(it, DIALOG_NIGHT_MODE_TAG)
                }
            }
            clResolution.setOnClickListener {
                // Options are listed in reverse enum order, and the same reversed list is indexed
                // on selection. With entries [A, B, C] the sheet shows C, B, A, and index 0 sends
                // C. Labels must be distinct, because equal keys would merge in the map and shift
                // the indexes.
                val bottomSheet = CameraSettings.VideoResolution.entries.reversed()
                    .map { it.stringRepr }
                    .associateWith { true }
                playerFragment?.childFragmentManager?.let {
                    BottomSheetLayout.createListDialog(requireContext(), bottomSheet) { dialog, index ->
                        dialog.dismiss()
                        viewModel.configureCamera(
                            login = login,
                            cameraNumber = cameraNumber,
                            settings = CameraSettings(
                                videoResolution = CameraSettings.VideoResolution.entries
                                    .reversed()[index]
                            )
                        )
                    }.show(it, DIALOG_RESOLUTION_TAG)
                }
            }
            clBitrate.setOnClickListener {
                // Same reversed-order scheme as resolution, labelled by kbPerSecond; two bitrates
                // with the same value would merge into one entry.
                val bottomSheet = CameraSettings.VideoBitrate.entries.reversed()
                    .map { it.kbPerSecond.toString() }
                    .associateWith { true }
                playerFragment?.childFragmentManager?.let {
                    BottomSheetLayout.createListDialog(requireContext(), bottomSheet) { dialog, index ->
                        dialog.dismiss()
                        viewModel.configureCamera(
                            login = login,
                            cameraNumber = cameraNumber,
                            settings = CameraSettings(
                                videoBitrate = CameraSettings.VideoBitrate.entries.reversed()[index]
                            )
                        )
                    }.show(it, DIALOG_BITRATE_TAG)
                }
            }
            clTimezone.setOnClickListener {
                // The dialog is closed before navigating; the timezone picked there comes back
                // through the prevTimezoneID argument of a new instance.
                dismiss()
                playerInteractor?.onNavigateToTimezone()
            }
        }
    }

    private fun initObservers() {
        // Null values are skipped. flowWithLifecycle collects only while the lifecycle is at least
        // STARTED and restarts collection when it is reached again.
        viewModel.cameraSettingsEvent
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach { event ->
                when (event.status) {
                    Status.LOADING -> Unit
                    // A success carrying null data changes nothing.
                    Status.SUCCESS -> event.data?.let { data ->
                        val binding = binding
                        binding.displayCameraSettings(data)
                        prepareDialogTransition()
                        // Motion control and its hint are offered only for movable cameras.
                        binding.enableMotionControl.visibility = if (data.isMovable) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        binding.tvMotionControlHint.visibility = if (data.isMovable) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        // The device controls are revealed only after a successful fetch, and the
                        // listeners are attached at the end, after the values are shown.
                        binding.enableVideofeed.show()
                        binding.cgVideofeedType.visibility =
                            if (streamCount > 1) View.VISIBLE else View.GONE
                        binding.enableSound.show()
                        binding.dialogDivider.show()
                        binding.clNightMode.show()
                        binding.clResolution.show()
                        binding.clBitrate.show()
                        binding.clTimezone.show()
                        initNewSettingsListeners()
                    }
                    // When the fetch fails, only the stream chooser is shown, and only for
                    // multi-stream cameras; the device controls are left as they are.
                    Status.ERROR -> {
                        if (streamCount > 1) {
                            prepareDialogTransition()
                            binding.tvVideofeedType.show()
                            binding.cgVideofeedType.show()
                        }
                    }
                }
            }
            .catch { }
            .launchIn(lifecycleScope)

        // Results of configureCamera calls from the listeners and from the initial timezone push.
        viewModel.cameraConfigurationEvent
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach { event ->
                when (event.status) {
                    Status.LOADING -> Unit
                    Status.SUCCESS -> {
                        event.data?.let { data ->
                            val binding = binding
                            // A passed-in timezone means the configuration included it, so the
                            // locally stored camera gets the same timezone ID.
                            if (prevTimezoneID.isNotBlank()) {
                                val camera = UcamsManager.get().withCameras().getCameraByNumber(cameraNumber)
                                camera?.timezone = prevTimezoneID
                                UcamsManager.get().withCameras().updateCamera(camera)
                            }
                            // Fields that are null in the returned settings leave their controls
                            // unchanged.
                            binding.displayCameraSettings(data)
                        }
                    }
                    Status.ERROR -> {
                        // Reverts the controls to the last fetched settings held by the view
                        // model, undoing the toggle that failed. The toast shows the error text,
                        // or a generic message when that text is null or blank.
                        viewModel.cameraSettings.value?.let { binding.displayCameraSettings(it) }
                        UtilsUI.coolToast(
                            this.requireContext(),
                            event.error.takeIf { !it.isNullOrBlank() }
                                ?: getString(R.string.error)
                        )
                    }
                }
            }
            .catch { }
            .launchIn(lifecycleScope)
    }

    /**
     * Writes only the non-null fields, so a partial CameraSettings updates just the matching
     * controls. Setting isChecked to the value it already has fires no listener.
     */
    private fun DialogCameraSettingsBinding.displayCameraSettings(
        cameraSettings: CameraSettings
    ) {
        // Motion control comes from the player, not the camera; with no interactor it shows as
        // off.
        this.enableMotionControl.isChecked = playerInteractor?.isMotionControlEnabled() ?: false
        cameraSettings.videoEnabled?.let { this.enableVideofeed.isChecked = it }
        cameraSettings.audioEnabled?.let { this.enableSound.isChecked = it }
        cameraSettings.nightModeStatus?.let {
            this.tvNightMode.text = when (it) {
                CameraSettings.NightModeStatus.ON -> getString(R.string.night_mode_on)
                CameraSettings.NightModeStatus.OFF -> getString(R.string.night_mode_off)
                CameraSettings.NightModeStatus.AUTO -> getString(R.string.night_mode_auto)
            }
        }
        cameraSettings.videoResolution?.stringRepr?.let { this.tvResolution.text = it }
        cameraSettings.videoBitrate?.kbPerSecond?.let { this.tvBitrate.text = it.toString() }
        cameraSettings.timezone?.let {
            // The ID is looked up in the timezone map; an unknown ID sets the text to null.
            this.tvTimezone.text = getAllTimezones()[it]
        }
    }

    private fun reportPtzEvent() {}

    companion object {
        /**
         * Argument keys shared by newInstance and the lazy readers above; both sides must use the
         * same key.
         */
        private const val KEY_LOGIN = "key_login"
        private const val KEY_CAMERA_NUMBER = "key_camera_number"
        private const val KEY_PREV_TIMEZONE = "key_prev_timezone"
        private const val KEY_IS_RTSP = "key_is_rtsp"
        private const val KEY_LEGACY_PLAYER = "key_is_rtsp_legacy"
        private const val KEY_IS_UDP = "key_is_udp"
        private const val KEY_STREAM_COUNT = "key_stream_count"
        private const val KEY_CURRENT_STREAM = "key_current_stream"
        private const val DIALOG_RESOLUTION_TAG = "dialog_resolution_tag"
        private const val DIALOG_NIGHT_MODE_TAG = "dialog_night_mode_tag"
        private const val DIALOG_BITRATE_TAG = "dialog_bitrate_tag"
        private const val PTZ_TOGGLE_EVENT_NAME = "ptz_camera_enabled"

        /**
         * Creates the dialog with every input stored in its arguments, so they are still available
         * when the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(
            login: String,
            cameraNumber: String,
            prevTimezoneID: String? = null,
            isRtsp: Boolean,
            isLegacyPlayer: Boolean,
            isUDP: Boolean,
            streamCount: Int,
            currentStream: Int,
        ) = CameraSettingsDialog().apply {
            arguments = bundleOf(
                KEY_LOGIN to login,
                KEY_CAMERA_NUMBER to cameraNumber,
                KEY_PREV_TIMEZONE to prevTimezoneID,
                KEY_IS_RTSP to isRtsp,
                KEY_LEGACY_PLAYER to isLegacyPlayer,
                KEY_IS_UDP to isUDP,
                KEY_STREAM_COUNT to streamCount,
                KEY_CURRENT_STREAM to currentStream
            )
        }
    }
}

/*
 * Shows a menu of actions for one camera and fills in its firmware state from the view model.
 * `newInstance` stores the login, camera number and visibility flags in the arguments, and lazy
 * properties read them back. Unless the menu is opened from the archive, it subscribes to the
 * settings, reboot, upgrade and upgrade-status flows, then requests the camera setup. A shimmer
 * shows until the setup result replaces it with the loaded options. Navigation buttons dismiss the
 * menu and delegate to `playerActions`, while reboot and upgrade run through the view model and
 * report back as status events. Upgrade status is collected in the activity's scope and lifecycle
 * through one job shared by every instance, so it keeps running after the menu is closed.
 */
package ru.sybetra.smarthome.player.camera_settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.DateTimeZone
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogCameraOptionsMenuBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsKt.Companion.launchAtState
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.setLoading
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.player.PlayerSettingsActions
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.gone
import ru.sybetra.smarthome.views.NewDialog
import ru.sybetra.ucamsmodule.UcamsManager

class CameraOptionMenuDialog : BaseCameraDialogFragment() {

    private var _binding: DialogCameraOptionsMenuBinding? = null
    /**
     * Valid only between `onCreateView` and `onDestroyView`; any access outside that window throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!
    private val viewModel by viewModels<CameraSettingsViewModel>()
    /**
     * Evaluated on every access, and `requireActivity` throws if the fragment is not attached at
     * that moment.
     */
    private val parentActivityScope get() = requireActivity().lifecycleScope

    /**
     * Each argument is read once, on first access. A missing key yields "" or false, and
     * `requireArguments` throws if no bundle was set, which `newInstance` always does.
     */
    private val login: String by lazy {
        requireArguments().getString(KEY_LOGIN, "")
    }

    private val cameraNumber: String by lazy {
        requireArguments().getString(KEY_CAMERA_NUMBER, "")
    }

    private val canRenameCamera: Boolean by lazy {
        requireArguments().getBoolean(KEY_CAN_RENAME_CAMERA, false)
    }

    private val canRenameIntercom: Boolean by lazy {
        requireArguments().getBoolean(KEY_CAN_RENAME_INTERCOM, false)
    }

    private val openedFromArchive: Boolean by lazy {
        requireArguments().getBoolean(KEY_OPENED_FROM_ARCHIVE, false)
    }

    private val canConnectSipMonitors: Boolean by lazy {
        requireArguments().getBoolean(KEY_CAN_CONNECT_SIP_MONITORS, false)
    }

    /**
     * Not part of the arguments, so the host must assign it after creation. When it is null, the
     * navigation buttons only dismiss the menu.
     */
    var playerActions: PlayerSettingsActions? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DialogCameraOptionsMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        // From the archive, `initViews` has already shown the loaded options and hidden the
        // shimmer, so no observers start and no setup is fetched.
        if (openedFromArchive) return
        initObservers()
        viewModel.fetchCameraSetup(login, cameraNumber)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    private fun initViews() {
        binding.mbRenameCamera.isVisible = canRenameCamera
        binding.mbRenameIntercom.isVisible = canRenameIntercom
        binding.llLoadedOptions.isVisible = openedFromArchive
        binding.cameraOptionsShimmer.isVisible = !openedFromArchive
        binding.mbCameraSettings.isVisible = !openedFromArchive
        // The SIP monitor entry needs both the permission flag and a live (non-archive) opening;
        // for example, true with `openedFromArchive` true keeps it hidden.
        binding.mbConnectSipMonitor.isVisible = canConnectSipMonitors && !openedFromArchive
    }

    private fun initListeners() {
        // Each navigation handler dismisses first and then calls the host action, so the host can
        // open its next screen with this menu already closing.
        binding.mbCameraSettings.setOnClickListener {
            dismiss()
            playerActions?.onOpenCameraSettings()
        }

        binding.mbCameraInfo.setOnClickListener {
            dismiss()
            showInfoDialog(
                cameraNumber = cameraNumber
            )
        }

        binding.mbRenameCamera.setOnClickListener {
            dismiss()
            playerActions?.onRenameCamera()
        }

        binding.mbRenameIntercom.setOnClickListener {
            dismiss()
            playerActions?.onRenameIntercom()
        }

        // Reboot leaves the menu open, so `rebootEvent` can show the loading state on this button
        // and either dismiss on success or restore it on error.
        binding.mbRebootCamera.setOnClickListener {
            viewModel.rebootCamera(login, cameraNumber)
        }

        binding.mbCameraDetectionAreas.setOnClickListener {
            dismiss()
            playerActions?.onNavigateToAnalytics()
        }

        binding.mbConnectSipMonitor.setOnClickListener {
            dismiss()
            playerActions?.onNavigateToConnectSipMonitors()
        }
    }

    // Launched in the activity scope, not the dialog's own scope
    private fun pollCameraUpgradeStatus() {
        parentActivityScope.launch {
            viewModel.pollCameraUpgradeStatus(login, cameraNumber)
        }
    }

    private fun initObservers() {
        // The settings, reboot and upgrade-request observers start inside `launchAtState`, while
        // the upgrade-status observer starts directly with its own activity-bound lifecycle.
        launchAtState {
            observeCameraSettingsEvent()
            observeCameraRebootEvent()
            observeCameraUpgradeRequestEvent()
        }
        observeCameraUpgradeStatus()
    }

    private fun observeCameraSettingsEvent() {
        // `filterNotNull` skips the empty starting value. LOADING does nothing here because
        // `initViews` has already made the shimmer visible.
        viewModel.cameraSettingsEvent.filterNotNull().onEach { event ->
            when (event.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    // The upgrade button is enabled only when `isNewFirmwareAvailable()` returns a
                    // non-empty value. Otherwise it is disabled, greyed, and labelled with the
                    // current firmware version.
                    if (event.data?.isNewFirmwareAvailable()?.isNotEmpty() == true) {
                        binding.mbUpgradeCamera.text = getString(R.string.update_camera)
                        binding.mbUpgradeCamera.setOnClickListener {
                            viewModel.upgradeCamera(
                                login,
                                cameraNumber
                            )
                        }
                    } else {
                        binding.mbUpgradeCamera.isEnabled = false
                        binding.mbUpgradeCamera.setIconTintResource(R.color.textSecondary)
                        binding.mbUpgradeCamera.text =
                            getString(R.string.camera_firmware_version, event.data?.firmwareVersion)
                    }
                    binding.mbRebootCamera.show()
                    binding.mbUpgradeCamera.show()
                    // Called before the shimmer is swapped for the loaded options.
                    prepareDialogTransition()
                    binding.cameraOptionsShimmer.gone()
                    binding.llLoadedOptions.show()
                }
                Status.ERROR -> {
                    // On error the options are revealed, but this branch does not make the reboot
                    // and upgrade buttons visible.
                    prepareDialogTransition()
                    binding.cameraOptionsShimmer.gone()
                    binding.llLoadedOptions.show()
                }
            }
        }.catch { }.launchIn(lifecycleScope)
    }

    private fun observeCameraRebootEvent() {
        // `flowWithLifecycle` with its default state collects only while the fragment is at least
        // STARTED, and restarts collection on each return to STARTED.
        viewModel.rebootEvent.filterNotNull().flowWithLifecycle(lifecycle)
            .onEach { event ->
                when (event.status) {
                    Status.LOADING -> {
                        binding.mbRebootCamera.setLoading(
                            isLoading = true,
                            text = getString(R.string.sending_request_title)
                        )
                    }
                    Status.SUCCESS -> {
                        UtilsUI.longToast(requireContext(),getString(R.string.rebooting_camera_title))
                        // A successful reboot request closes the menu after the toast.
                        dismiss()
                    }
                    Status.ERROR -> {
                        binding.mbRebootCamera.setLoading(
                            isLoading = false,
                            icon = AppCompatResources.getDrawable(
                                requireContext(),
                                R.drawable.ic_refresh
                            ),
                            text = getString(R.string.reboot_camera)
                        )

                        // A null or blank message, for example "  ", falls back to the generic
                        // error string; any other text is shown as is.
                        val error = event.error
                        UtilsUI.coolToast(
                            requireContext(),
                            if (error.isNullOrBlank()) getString(R.string.error) else error
                        )
                    }
                }
            }
            .catch { }.launchIn(lifecycleScope)
    }

    private fun observeCameraUpgradeRequestEvent() {
        // Follows the same LOADING, SUCCESS and ERROR pattern as the reboot observer, but applies
        // it to the upgrade button.
        viewModel.upgradeEvent.filterNotNull().flowWithLifecycle(lifecycle)
            .onEach { event ->
                when (event.status) {
                    Status.LOADING -> {
                        binding.mbUpgradeCamera.setLoading(
                            isLoading = true,
                            text = getString(R.string.sending_request_title)
                        )
                    }
                    Status.SUCCESS -> {
                        UtilsUI.longToast(
                            requireContext(),
                            getString(R.string.updating_cam_firmware_title)
                        )
                        // upgradeCamera polls the upgrade status itself on success.
                        dismiss()
                    }
                    Status.ERROR -> {
                        // Puts back the idle icon and label that the LOADING branch replaced.
                        binding.mbUpgradeCamera.setLoading(
                            isLoading = false,
                            icon = AppCompatResources.getDrawable(
                                requireContext(),
                                R.drawable.ic_update
                            ),
                            text = getString(R.string.update_camera)
                        )

                        val error = event.error
                        UtilsUI.coolToast(
                            requireContext(),
                            if (error.isNullOrBlank()) getString(R.string.error) else error
                        )
                    }
                }
            }
            .catch { }.launchIn(lifecycleScope)
    }

    private fun observeCameraUpgradeStatus() {
        // The job lives in the companion, so cancelling it first keeps a single upgrade-status
        // collector across every instance of this dialog.
        upgradeStatusJob?.cancel()
        // Bound to the activity's lifecycle and launched in the activity's scope, so the host
        // keeps receiving `onLoading` updates after this menu has been dismissed, for instance
        // right after an upgrade request succeeds.
        upgradeStatusJob = viewModel.cameraUpgradeStatus.filterNotNull().flowWithLifecycle(requireActivity().lifecycle)
            .onEach { state ->
                when (state) {
                    Status.LOADING -> {
                        playerActions?.onLoading(true)
                        // After the fragment is removed, only the host is notified, and the button
                        // updates are skipped.
                        if (isAdded) binding.mbUpgradeCamera.setLoading(
                            isLoading = true,
                            text = getString(R.string.updating_cam_firmware_title)
                        )
                    }
                    else -> {
                        playerActions?.onLoading(false)
                        if (isAdded) {
                            binding.mbUpgradeCamera.setLoading(
                                isLoading = false,
                                icon = AppCompatResources.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_update
                                ),
                                text = getString(R.string.update_camera)
                            )

                            // Rebuilds the button from the latest settings value, with the same
                            // rule as the settings SUCCESS branch, because the upgrade may have
                            // finished while the setup result stayed the same.
                            if (viewModel.cameraSettingsEvent.value?.data?.isNewFirmwareAvailable()?.isNotEmpty() == true) {
                                binding.mbUpgradeCamera.text = getString(R.string.update_camera)
                                binding.mbUpgradeCamera.setOnClickListener {
                                    viewModel.upgradeCamera(
                                        login,
                                        cameraNumber
                                    )
                                }
                            } else {
                                binding.mbUpgradeCamera.isEnabled = false
                                binding.mbUpgradeCamera.setIconTintResource(R.color.textSecondary)
                                binding.mbUpgradeCamera.text =
                                    getString(
                                        R.string.camera_firmware_version,
                                        viewModel.cameraSettingsEvent.value?.data?.firmwareVersion
                                    )
                            }
                        }
                    }
                }
            }.launchIn(parentActivityScope).also { job ->
                job.invokeOnCompletion { if (upgradeStatusJob === job) upgradeStatusJob = null }
            }
    }

    @Suppress("SameParameterValue")
    private fun showInfoDialog(cameraNumber: String) {
        val activity = requireActivity()
        // The info dialog is bound in `setOnBindViewListener` and shown on the activity's fragment
        // manager, not this fragment's child manager.
        NewDialog(requireContext(), R.layout.dialog_camera_info).apply {
            setStyle(
                STYLE_NORMAL,
                R.style.ThemeOverlay_MaterialComponents_Dialog_Alert
            )
            val clipboard =
                activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            setOnBindViewListener { v: View ->
                val camera = UcamsManager.get().withCameras().getCameraByNumber(cameraNumber)
                camera?.let {
                    val ttTarif = v.findViewById<TextView>(R.id.tt_tarif)
                    val tvTariff = v.findViewById<TextView>(R.id.tv_tariff)
                    val tvTimezone = v.findViewById<TextView>(R.id.tv_timezone)
                    val tvCameraNumber =
                        v.findViewById<TextView>(R.id.tv_camera_number)
                    val tvAddress = v.findViewById<TextView>(R.id.tv_adress)
                    with(it) {
                        // Both the tariff label and its value are hidden when the tariff name is
                        // null or empty.
                        if (tariffName.isNullOrEmpty()) {
                            tvTariff.visibility = View.GONE
                            ttTarif.visibility = View.GONE
                        }
                    }
                    tvTariff.text = it.tariffName
                    tvCameraNumber.text = it.number
                    tvAddress.text = it.address
                    // Joda's short name is taken for instant 0 (the epoch), so for a zone with
                    // daylight saving it reflects the name in force at that instant.
                    tvTimezone.text = DateTimeZone.forID(it.timezone).getShortName(0)
                    val copyButton: MaterialButton = v.findViewById(R.id.mb_copy_button)
                    // The copied text joins localized headings with the tariff, number and
                    // address, and `trimIndent` strips the shared leading whitespace.
                    copyButton.setOnClickListener { _ ->
                        val text = """
                        ${context?.getString(R.string.info_about_camera)}: 
                       
                        ${context?.getString(R.string.tariff)}
                        ${it.tariffName};
                        
                        ${context?.getString(R.string.camera_number)}
                        ${it.number}
                        
                        ${context?.getString(R.string.address)}
                        ${it.address}
                    """.trimIndent()
                        val clip =
                            ClipData.newPlainText("", text)
                        clipboard.setPrimaryClip(clip)
                        UtilsUI.coolToast(context?.getString(R.string.copy_to_buffer))
                        // Inside this `apply` block `dismiss` resolves to the info dialog, closing
                        // it after the copy.
                        dismiss()
                    }
                }
            }
        }.show(activity.supportFragmentManager, null)
    }

    companion object {
        /**
         * Held statically so a newly opened menu can find and cancel the collector left by a
         * previous instance.
         */
        private var upgradeStatusJob: Job? = null
        private const val KEY_LOGIN = "camera_options_login"
        private const val KEY_CAMERA_NUMBER = "camera_options_camera_number"
        private const val KEY_CAN_RENAME_CAMERA = "camera_options_can_rename_camera"
        private const val KEY_CAN_RENAME_INTERCOM = "camera_options_can_rename_intercom"
        private const val KEY_OPENED_FROM_ARCHIVE = "camera_options_opened_from_archive"
        private const val KEY_HAS_ANALYTICS = "camera_options_has_analytics"
        private const val KEY_CAN_CONNECT_SIP_MONITORS = "camera_options_can_connect_sip_monitors"

        /**
         * The only place the arguments bundle is built. Keys absent from it, such as
         * `KEY_HAS_ANALYTICS`, read back as their defaults.
         */
        @JvmStatic
        fun newInstance(
            login: String,
            cameraNumber: String,
            openedFromArchive: Boolean,
            canRenameCamera: Boolean,
            canRenameIntercom: Boolean,
            canConnectSipMonitors: Boolean,
        ) = CameraOptionMenuDialog().apply {
            arguments = bundleOf(
                KEY_LOGIN to login,
                KEY_CAMERA_NUMBER to cameraNumber,
                KEY_OPENED_FROM_ARCHIVE to openedFromArchive,
                KEY_CAN_RENAME_CAMERA to canRenameCamera,
                KEY_CAN_RENAME_INTERCOM to canRenameIntercom,
                KEY_CAN_CONNECT_SIP_MONITORS to canConnectSipMonitors,
            )
        }

        const val TAG = "camera_options_dialog"
    }
}

/*
 * Shows a live stream from an intercom camera and lets the user take a photo from it. The camera
 * number from the navigation arguments goes to the view model factory. The view model's state
 * drives the player, the countdown label, the upload progress and the shutter button. Its one-shot
 * events either show an error toast or return to the smart entry screen. The player is created
 * when the view is created, paused in onPause and released in onDestroy, and gets a fresh render
 * view on every configuration change.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.takePhoto

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.launch
import ru.sybetra.simpleplayer.PlayerView
import ru.sybetra.simpleplayer.SimplePlayer
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentTakePhotoFromIntercomBinding
import ru.sybetra.smarthome.findMasterNavController
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.helpers.UtilsKt.Companion.launchAtState
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.gone

class TakePhotoFromIntercomFragment :
    BaseFragment(R.layout.fragment_take_photo_from_intercom) {

    private val binding: FragmentTakePhotoFromIntercomBinding by FragmentViewBindingDelegate(
        FragmentTakePhotoFromIntercomBinding::class.java,
        this
    )
    private val args: TakePhotoFromIntercomFragmentArgs by navArgs()
    /**
     * The factory receives the camera number, so args must be readable whenever the view model is
     * first accessed.
     */
    private val viewModel: TakePhotoFromIntercomViewModel by viewModels {
        TakePhotoFromIntercomViewModel.Factory(args.cameraNumber)
    }
    /**
     * Null before onViewCreated and after onDestroy, so every use goes through a safe call.
     */
    private var player: SimplePlayer? = null

    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.clContainer, Inset.Bottom())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Recreate the render view for the new configuration and restart the stream on it
        initPlayer()
        player?.restartPlayer(viewModel.state.value.streamURL)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
    }

    private fun initViews() {
        // onViewCreated can run again on the same fragment instance, so any earlier player is
        // released before a new one replaces it.
        player?.release()
        player = SimplePlayer(requireContext())
        initToolbar()
        initPlayer()
        initTakePhotoButton()
    }

    private fun initToolbar() {
        binding.topAppBar.setNavigationOnClickListener { popUp() }
    }

    private fun initPlayer() {
        val playerView = PlayerView(requireContext(), PlayerView.UIViewContentMode.ScaleAspectFit)
        playerView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        player?.setRenderView(playerView)
        // Clearing first keeps a single render view in the container, and drops the old one after
        // a configuration change.
        binding.flPlayerContainer.removeAllViews()
        binding.flPlayerContainer.addView(playerView)
    }

    private fun initTakePhotoButton() {
        binding.mbTakePhoto.setOnClickListener { viewModel.takePhoto() }
    }

    private fun initObservers() {
        // Each collect suspends indefinitely, so state and events are collected in separate child
        // coroutines that run side by side.
        viewLifecycleOwner.launchAtState {
            launch { observeState() }
            launch { observeEvents() }
        }
    }

    private suspend fun observeState() {
        viewModel.state.collect { state ->
            if (state.streamURL.isNotBlank()) {
                binding.flPlayerError.gone()
                player?.play(state.streamURL)
            }
            binding.tvTimer.apply {
                text = state.timer.toString()
                isVisible = state.timer > 0
            }
            binding.llProgress.isVisible = state.isPhotoUploading
            // For example, with timer = 3 the label shows "3" and the button is hidden. At 0 the
            // label hides and the button appears, unless an upload is in progress.
            binding.mbTakePhoto.isVisible = state.timer <= 0 && !state.isPhotoUploading
        }
    }

    private suspend fun observeEvents() {
        viewModel.events.collect { event ->
            when (event) {
                is UIEvent.CouldNotTakePhoto -> UtilsUI.coolToast(
                    requireContext(),
                    getString(R.string.photo_could_not_take_error)
                )
                is UIEvent.PhotoTakenSuccessfully -> {
                    // Pops back to the smart entry fragment but keeps it, because inclusive is
                    // false.
                    findMasterNavController().popBackStack(
                        R.id.smart_entry_by_face_fragment,
                        false
                    )
                }
            }
        }
    }
}

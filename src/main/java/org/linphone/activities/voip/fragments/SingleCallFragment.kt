/*
 * Shows the screen for one call, hosting an application-wide video player view and binding the
 * call controls. On view creation it binds the view models to the layout, dims the open button
 * while an opening is in progress, collects preview updates while resumed and forces the speaker
 * audio route. Each resume moves the player into the avatar container and signals resume through
 * SipManager's callbacks. On destroy it signals stop unless the call's streams are running.
 */
package org.linphone.activities.voip.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.navGraphViewModels
import kotlinx.coroutines.launch
import org.linphone.LinphoneApplication
import org.linphone.activities.GenericFragment
import org.linphone.activities.voip.viewmodels.CallsViewModel
import org.linphone.activities.voip.viewmodels.ControlsViewModel
import org.linphone.core.Call
import ru.sybetra.simpleplayer.PlayerView
import ru.sybetra.skudmodule.Helpers.Utils
import ru.sybetra.skudmodule.R
import ru.sybetra.skudmodule.SipManager
import ru.sybetra.skudmodule.databinding.VoipSingleCallFragmentBinding

class SingleCallFragment : GenericFragment<VoipSingleCallFragmentBinding>() {
    /**
     * Both view models are scoped to the call_nav_graph back stack entry, so they outlive this
     * fragment while that graph stays on the back stack.
     */
    private val controlsViewModel: ControlsViewModel by navGraphViewModels(R.id.call_nav_graph)
    private val callsViewModel: CallsViewModel by navGraphViewModels(R.id.call_nav_graph)

    override fun getLayoutId(): Int {
        return R.layout.voip_single_call_fragment
    }

    override fun onDestroy() {
        Utils.printInfo("SingleCallFragment: OnDestroy")
        // The player is stopped only when the call is not in StreamsRunning, so during a running
        // call it keeps playing after this fragment is destroyed.
        if(SipManager.currentState!=Call.State.StreamsRunning)
        {
            Utils.printInfo("SingleCallFragment: stopping the player")
            SipManager.lifecycleCallbacks?.OnStop()
        }
        super.onDestroy()
    }

    override fun onStart() {
        setUseMaterialSharedAxisXForwardAnimation(false)
        super.onStart()
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this fragment attaches the player again.
        showPlayer()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        super.onViewCreated(view, savedInstanceState)

        controlsViewModel.hideCallStats()

        binding.lifecycleOwner = viewLifecycleOwner
        binding.controlsViewModel = controlsViewModel
        binding.callsViewModel = callsViewModel
        binding.remoteName.text=LinphoneApplication.address

        controlsViewModel.isOpening().observe(viewLifecycleOwner) { value ->
            val buttonImageView: ImageView = binding.primaryButtons.open
            // True dims the button to half opacity and disables it so it cannot be tapped again;
            // false restores full opacity and enables it.
            if (value) {
                buttonImageView.alpha = 0.5f
                buttonImageView.isEnabled = false
            } else {
                buttonImageView.alpha = 1f
                buttonImageView.isEnabled = true
            }
        }


        observePreviewUpdates()


        // Stubbed layouts are bound only once inflated; giving that binding the view lifecycle
        // owner lets its LiveData expressions update.
        binding.stubbedAudioRoutes.setOnInflateListener { stub, inflated ->
            val stubBinding = DataBindingUtil.bind<ViewDataBinding>(inflated)
            stubBinding?.lifecycleOwner = viewLifecycleOwner
        }
        binding.stubbedPausedCall.setOnInflateListener { stub, inflated ->
            val stubBinding = DataBindingUtil.bind<ViewDataBinding>(inflated)
            stubBinding?.lifecycleOwner = viewLifecycleOwner
        }
        binding.stubbedRemotelyPausedCall.setOnInflateListener { stub, inflated ->
            val stubBinding = DataBindingUtil.bind<ViewDataBinding>(inflated)
            stubBinding?.lifecycleOwner = viewLifecycleOwner
        }

        controlsViewModel.forceSpeakerAudioRoute()

    }

    private fun observePreviewUpdates() {

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches RESUMED and is cancelled when it drops
            // below, for example on pause.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                collectPreviewUpdates(this@SingleCallFragment)
            }


        }

    }

    fun showPlayer() {
        val playerView = LinphoneApplication.playerView
        if (playerView == null) {
            Utils.printInfo("SingleCallFragment : LinphoneApplication.playerView is null")
            return
        }
        (playerView.parent as? ViewGroup)?.removeAllViews()

        // Добавляем PlayerView в контейнер
        binding.voipContactAvatar.removeAllViews()
        binding.voipContactAvatar.addView(playerView)
        SipManager.lifecycleCallbacks?.OnResume()
    }

}

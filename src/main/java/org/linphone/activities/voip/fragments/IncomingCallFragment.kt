/*
 * Shows the incoming-call screen. It binds the call and controls view models, shared across the
 * call navigation graph, to the layout, and shows the caller address. While the fragment is
 * resumed, it moves the shared player view into the avatar container. Both the connected and the
 * ended call events lead to navigateToActiveCall. When the fragment is destroyed, the player is
 * stopped for every call state except StreamsRunning. Each lifecycle step is logged.
 */
package org.linphone.activities.voip.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.navGraphViewModels
import kotlinx.coroutines.launch
import org.linphone.LinphoneApplication
import org.linphone.activities.GenericFragment
import org.linphone.activities.navigateToActiveCall
import org.linphone.activities.voip.viewmodels.CallsViewModel
import org.linphone.activities.voip.viewmodels.ControlsViewModel
import org.linphone.core.Call
import ru.sybetra.skudmodule.Helpers.Utils
import ru.sybetra.skudmodule.R
import ru.sybetra.skudmodule.SipManager
import ru.sybetra.skudmodule.databinding.VoipCallIncomingFragmentBinding

class IncomingCallFragment : GenericFragment<VoipCallIncomingFragmentBinding>() {
    override fun getLayoutId(): Int = R.layout.voip_call_incoming_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Utils.printInfo("IncomingCallFragment ${this}: onCreate")
    }

    override fun onStart() {
        super.onStart()
        Utils.printInfo("IncomingCallFragment ${this}: onStart")
    }

    override fun onResume() {
        super.onResume()
        // The player view is re-attached on every resume, so it comes back after the screen
        // returns from the background; showPlayer returns early when there is no player view.
        showPlayer()
        Utils.printInfo("IncomingCallFragment ${this}: onResume")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Utils.printInfo("IncomingCallFragment ${this}: onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        Utils.printInfo("IncomingCallFragment ${this}: OnDestroy")
        // Keep the player running when the call has been answered
        if(SipManager.currentState != Call.State.StreamsRunning){
            Utils.printInfo("IncomingCallFragment: stopping the player")
            SipManager.lifecycleCallbacks?.OnStop()
        }
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        Utils.printInfo("IncomingCallFragment ${this}: onStop")
    }

    /**
     * Scoping to call_nav_graph makes these the same instances that other fragments in that graph
     * receive, so event and state values carry over between call screens.
     */
    private val controlsViewModel: ControlsViewModel by navGraphViewModels(R.id.call_nav_graph)
    private val callsViewModel: CallsViewModel by navGraphViewModels(R.id.call_nav_graph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.printInfo("IncomingCallFragment ${this}: onViewCreated")

        binding.lifecycleOwner = viewLifecycleOwner
        binding.controlsViewModel = controlsViewModel
        binding.callsViewModel = callsViewModel

        callsViewModel.callConnectedEvent.observe(
            viewLifecycleOwner
        ) {
            it.consume {
                Utils.printInfo("IncomingCallFragment ${this}: CallConnectedEvent Observed")
                navigateToActiveCall()
            }
        }

        // An ended call also goes through navigateToActiveCall rather than closing this screen
        // directly.
        callsViewModel.callEndedEvent.observe(
            viewLifecycleOwner
        ) {
            it.consume {
                Utils.printInfo("IncomingCallFragment ${this}: CallEndedEvent Observed")
                navigateToActiveCall()
            }
        }

        // The open button is dimmed to half opacity and disabled while isOpening is true, and
        // restored to full opacity and enabled when it turns false.
        controlsViewModel.isOpening.observe(viewLifecycleOwner) {
            val openingButton = binding.buttons.open
            if (it) {
                openingButton.alpha = 0.5f
                openingButton.isEnabled = false
            } else {
                openingButton.alpha = 1f
                openingButton.isEnabled = true
            }
        }

        binding.callerName.text = LinphoneApplication.address
        observePreviewUpdates()
    }

    private fun observePreviewUpdates() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            }
        }
    }

    fun showPlayer(){
        if(LinphoneApplication.playerView == null) {
            Utils.printInfo("IncomingCallFragment ${this}: LinphoneApplication.playerView is null")
            return
        }
        (LinphoneApplication.playerView?.parent as? ViewGroup)?.removeAllViews()
        // Emptying the avatar first leaves the player as its only child.
        binding.avatar.removeAllViews()
        binding.avatar.addView(LinphoneApplication.playerView)
        // The player callbacks are resumed only after the view is attached to this screen.
        SipManager.lifecycleCallbacks?.OnResume()
    }

}

// A stand-in for the call activity of the linphone-android app layer
// (org.linphone.activities.voip.CallActivity), not the real code: what the app's call screens need
// of their host.
package org.linphone.activities.voip

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import org.linphone.LinphoneApplication
import org.linphone.activities.voip.viewmodels.ControlsViewModel
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import ru.sybetra.skudmodule.R
import ru.sybetra.skudmodule.databinding.VoipActivityBinding

/**
 * Hosts call_nav_graph (the incoming call, then the call) in voip_activity. CoreContext opens it
 * when a call comes in; it closes once the core has no call left.
 */
class CallActivity : AppCompatActivity() {
    private lateinit var binding: VoipActivityBinding
    private val controlsViewModel: ControlsViewModel by viewModels()

    private val listener = object : CoreListenerStub() {
        override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String) {
            if (state == Call.State.Released && core.calls.isEmpty()) finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.voip_activity)
        binding.lifecycleOwner = this
        binding.controlsViewModel = controlsViewModel
        LinphoneApplication.coreContext.core.addListener(listener)
    }

    override fun onDestroy() {
        LinphoneApplication.coreContext.core.removeListener(listener)
        super.onDestroy()
    }
}

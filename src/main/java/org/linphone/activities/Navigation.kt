// A stand-in for the navigation helper of the linphone-android app layer
// (org.linphone.activities), not the real code: only the members that the app's call screens call.
package org.linphone.activities

import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import org.linphone.LinphoneApplication
import ru.sybetra.skudmodule.R

/**
 * Shows the call in progress in place of the incoming call screen, or closes the call screens
 * when no call is left.
 */
fun Fragment.navigateToActiveCall() {
    if (LinphoneApplication.coreContext.core.currentCall != null) {
        findNavController().navigate(
            R.id.singleCallFragment,
            null,
            NavOptions.Builder().setPopUpTo(R.id.incomingCallFragment, true).build()
        )
    } else {
        requireActivity().finish()
    }
}

package org.linphone.activities.voip.fragments

import ru.sybetra.skudmodule.SipManager

/**
 * Puts each video preview of the intercom camera that SipManager is given into the call screen,
 * for as long as the caller collects.
 */
suspend fun collectPreviewUpdates(fragment: SingleCallFragment) {
    SipManager.getVideoPreview().collect { fragment.showPlayer() }
}

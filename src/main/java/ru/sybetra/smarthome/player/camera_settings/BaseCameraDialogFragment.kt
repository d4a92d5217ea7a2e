package ru.sybetra.smarthome.player.camera_settings

import android.transition.TransitionManager
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet base of the camera option and settings sheets; animates their content changes.
 */
abstract class BaseCameraDialogFragment : BottomSheetDialogFragment() {

    protected fun prepareDialogTransition() {
        (view as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
    }
}

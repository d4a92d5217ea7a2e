/*
 * Decides whether the player shows motion controls: the camera must be movable and control must be
 * explicitly enabled. Switching cameras cancels any pending lookup, resets both flags, then asks
 * the camera setup whether the camera is movable. Toggling only sets the enabled flag.
 */
package ru.sybetra.smarthome.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.ucamsmodule.UcamsManager

class PlayerActivityViewModel : ViewModel() {

    private var motionControlSettingJob: Job? = null
    private var currentCameraNumber = ""

    private val _isCameraMovable = MutableStateFlow(false)
    private val _isCameraControlEnabled = MutableStateFlow<Boolean?>(null)
    val shouldShowMotionControl: LiveData<Boolean> = combine(
        _isCameraMovable,
        _isCameraControlEnabled,
    ) { isCameraMovable, isCameraControlEnabled ->
        isCameraMovable && isCameraControlEnabled == true
    }.asLiveData()

    var maxTopInset = 0
    var maxBottomInset = 0

    fun switchCameraForMotionControl(newCameraNumber: String) {
        // Asking for the current camera again does nothing, so the controls keep their state.
        if (newCameraNumber == currentCameraNumber) return

        motionControlSettingJob?.cancel()
        motionControlSettingJob = viewModelScope.launch {
            currentCameraNumber = newCameraNumber
            _isCameraMovable.value = false
            // Resetting first hides the controls while the new camera's setup loads; a null
            // enabled flag also keeps them hidden until a choice is made.
            _isCameraControlEnabled.value = null
            _isCameraMovable.value = isMotionControlAvailable(newCameraNumber)
        }
    }

    fun switchMotionControl(toEnable: Boolean) {
        _isCameraControlEnabled.value = toEnable
    }

    /**
     * A failed lookup or a missing setup counts as not movable.
     */
    private suspend fun isMotionControlAvailable(cameraNumber: String): Boolean =
        UcamsManager.get().withCameras().getCameraSetup(
            login = UserManager.get()?.activeUser?.login.orEmpty(),
            cameraNumber = cameraNumber,
        ).getOrNull()?.isMovable == true
}

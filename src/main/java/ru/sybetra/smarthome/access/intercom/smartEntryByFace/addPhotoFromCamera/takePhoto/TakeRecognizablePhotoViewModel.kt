package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.takePhoto

import androidx.lifecycle.ViewModel

/**
 * Состояние экрана съёмки, которое должно пережить пересоздание фрагмента: предупреждение о
 * правилах съёмки показывается один раз.
 */
class TakeRecognizablePhotoViewModel : ViewModel() {
    var hasUserSeenWarning: Boolean = false
}

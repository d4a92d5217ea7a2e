package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.user_instructions

import ru.sybetra.smarthome.access.addNewDevice.presentation.BaseAddDeviceFragment

/**
 * Instructions for connecting a QR camera: plugging a new camera in, or resetting an added one
 * before it is connected again. Its layout is not in the tree yet, so only the instruction type
 * is here.
 */
class ConnectViaQrInstructionFragment : BaseAddDeviceFragment(0) {

    enum class InstructionType {
        PLUG_CAMERA_IN,
        RESET_CAMERA
    }
}

package ru.sybetra.smarthome.services.cameras.adapter

import ru.sybetra.ucamsmodule.Models.CameraModel

/**
 * Rows of the camera search list.
 */
sealed class DataModel {
    data class Camera(val camera: CameraModel) : DataModel()
}

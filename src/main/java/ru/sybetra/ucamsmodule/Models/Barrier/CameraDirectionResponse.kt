/*
 * Holds the camera directions that Gson reads from the JSON "results" key.
 */
package ru.sybetra.ucamsmodule.Models.Barrier

data class CameraDirectionResponse(val results: List<CameraDirectionModel>)

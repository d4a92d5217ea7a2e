package ru.sybetra.ucamsmodule.Models.Analytic

/**
 * Event of type "face_recognition".
 */
class FaseDetectionEvent : BaseEvent()

package ru.sybetra.ucamsmodule.Models.Analytic

/**
 * Event of type "motion_alarm".
 */
class MotionEvent : BaseEvent()

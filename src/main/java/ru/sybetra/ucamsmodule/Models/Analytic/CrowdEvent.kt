package ru.sybetra.ucamsmodule.Models.Analytic

/**
 * Event of type "crowd".
 */
class CrowdEvent : BaseEvent()

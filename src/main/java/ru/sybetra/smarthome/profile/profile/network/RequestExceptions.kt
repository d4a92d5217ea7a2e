package ru.sybetra.smarthome.profile.profile.network

/**
 * Base of the errors a profile request reports, such as [BannerError].
 */
open class RequestExceptions : Exception()

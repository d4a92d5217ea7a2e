/*
 * Banner failure as a RequestExceptions subtype, holding a nullable message and a response code,
 * compared by value.
 */
package ru.sybetra.smarthome.profile.profile.network

data class BannerError(
    val responseMessage: String?,
    val responseCode: Int
) : RequestExceptions()

/*
 * Failed NetworkResult for a request that got no usable response.
 */
package ru.sybetra.ucamsmodule.Network.response

class ApiException<out T : Any>(
    val e: Throwable
) : NetworkResult<T>

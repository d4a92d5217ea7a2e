package ru.dalmevia.camagentmodule.network

import ru.dalmevia.camagentmodule.Status

/**
 * Callback of the manager's list loads: LOADING first, then SUCCESS with the payload or ERROR with
 * the message and the HTTP code (0 when there was no answer).
 */
interface ResponseWrapper {
    fun onResponse(status: Status, payload: List<Any>, message: String?, code: Int = 0)
}

/*
 * Request failure holding an optional response message but no status code.
 */
package ru.sybetra.ucamsmodule.Network

data class AccountsError(
    val responseMessage: String?,
): RequestExceptions()

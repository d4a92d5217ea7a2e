/*
 * Gson wrapper that reads the invoice list from the "results" key.
 */
package ru.sybetra.smarthome.invoicesPayment.data.model

import com.google.gson.annotations.SerializedName

data class InvoicesResponseDto(
    @SerializedName("results")
    val invoices: List<InvoiceDto>
)

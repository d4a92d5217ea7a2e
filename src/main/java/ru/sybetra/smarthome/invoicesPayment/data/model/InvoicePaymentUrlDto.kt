/*
 * Gson response that holds the payment URL returned for an invoice.
 */
package ru.sybetra.smarthome.invoicesPayment.data.model

import com.google.gson.annotations.SerializedName

data class InvoicePaymentUrlDto(
    @SerializedName("payment_url")
    val paymentUrl: String
)

/*
 * Gson request body that carries the email for a payment-URL request.
 */
package ru.sybetra.smarthome.invoicesPayment.data.model

import com.google.gson.annotations.SerializedName

data class GetPaymentUrlRequestDto(
    @SerializedName("email")
    val email: String
)

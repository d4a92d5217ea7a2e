package ru.dalmevia.camagentmodule.models

import com.google.gson.annotations.SerializedName

/**
 * Payment of the contract's debt: the payment page and the sum.
 */
data class Billing(
    @SerializedName("url")
    val url: String?,
    @SerializedName("amount")
    val amount: Double? = null,
)

/*
 * Gson model of one invoice. amount, block_date and payed_at may be absent, and dates stay raw
 * strings. The paidAt and blockedAt names map to the payed_at and block_date keys.
 */
package ru.sybetra.smarthome.invoicesPayment.data.model

import com.google.gson.annotations.SerializedName

data class InvoiceDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("amount")
    val amount: Float?,
    @SerializedName("status")
    val status: StatusDTO,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("block_date")
    val blockedAt: String?,
    @SerializedName("payed_at")
    val paidAt: String?,
) {
    /**
     * Each constant maps from its lowercase wire string through SerializedName.
     */
    enum class StatusDTO {
        @SerializedName("in_progress")
        IN_PROGRESS,

        @SerializedName("executed")
        EXECUTED,

        @SerializedName("failed")
        FAILED
    }
}

package ru.sybetra.smarthome.invoicesPayment.presentation.model

/**
 * An invoice still to pay, as the list shows it; isBlocking is set once its block date has passed.
 */
data class PendingInvoice(
    val id: Int,
    val name: String,
    val description: String,
    val amount: String,
    val blockDate: String?,
    val isBlocking: Boolean
)

/**
 * A paid invoice, as the list shows it.
 */
data class PaidInvoice(
    val id: Int,
    val name: String,
    val amount: String,
    val paidAt: String?
)

/**
 * What the payment page ended with, for the result sheet.
 */
data class PaymentResult(
    val isSuccess: Boolean,
    val invoiceName: String,
    val invoiceAmount: String
)

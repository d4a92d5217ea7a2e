/*
 * Lists the inputs the invoices list accepts as a sealed set, so a `when` over them can be
 * exhaustive without an else branch; data classes carry values, while objects carry none.
 */
package ru.sybetra.smarthome.invoicesPayment.presentation.invoicesList.mvi

import ru.sybetra.smarthome.invoicesPayment.presentation.model.PendingInvoice

sealed interface InvoicesListIntent {
    data class EnterEmail(val email: String) : InvoicesListIntent
    /**
     * The invoice is nullable, so this intent can carry no invoice at all.
     */
    data class SelectInvoiceToPay(val invoice: PendingInvoice?) : InvoicesListIntent
    data class ConfirmInvoicePayment(val invoice: PendingInvoice) : InvoicesListIntent
    /**
     * The amount is passed as a String, not a number.
     */
    data class ShowPaymentResult(
        val isSuccess: Boolean,
        val invoiceName: String,
        val invoiceAmount: String
    ) : InvoicesListIntent

    data object GoBack : InvoicesListIntent
    data object Refresh : InvoicesListIntent
    data object CloseEmailWarning : InvoicesListIntent
    data object ClosePaymentResult : InvoicesListIntent
}

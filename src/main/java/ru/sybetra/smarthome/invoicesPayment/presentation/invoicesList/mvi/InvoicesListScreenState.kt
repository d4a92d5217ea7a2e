/*
 * Holds the invoices list screen's whole state as one immutable value; the defaults describe the
 * first screen, which is loading with no error and nothing chosen.
 */
package ru.sybetra.smarthome.invoicesPayment.presentation.invoicesList.mvi

import ru.sybetra.smarthome.invoicesPayment.presentation.model.PaidInvoice
import ru.sybetra.smarthome.invoicesPayment.presentation.model.PaymentResult
import ru.sybetra.smarthome.invoicesPayment.presentation.model.PendingInvoice

data class InvoicesListScreenState(
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val pendingInvoices: List<PendingInvoice>? = null,
    val paidInvoices: List<PaidInvoice> = emptyList(),
    val email: String = "",
    val isEmailWarningShown: Boolean = false,
    val invoiceChosenToPay: PendingInvoice? = null,
    val paymentResult: PaymentResult? = null
)

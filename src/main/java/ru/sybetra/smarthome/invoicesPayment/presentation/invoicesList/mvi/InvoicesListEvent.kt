/*
 * Declares the invoices list's single event: proceeding to payment with a pending invoice and an
 * email.
 */
package ru.sybetra.smarthome.invoicesPayment.presentation.invoicesList.mvi

import ru.sybetra.smarthome.invoicesPayment.presentation.model.PendingInvoice

sealed interface InvoicesListEvent {
    data class ProceedToPayment(val invoice: PendingInvoice, val email: String) : InvoicesListEvent
}

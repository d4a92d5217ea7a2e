package ru.sybetra.smarthome.invoicesPayment.domain

import ru.sybetra.smarthome.invoicesPayment.domain.model.Invoice

/**
 * The user's invoices and the payment page of one of them.
 */
interface InvoicesRepository {
    suspend fun getInvoices(): Result<List<Invoice>>

    suspend fun getPaymentUrl(invoiceId: Int, email: String): Result<String>
}

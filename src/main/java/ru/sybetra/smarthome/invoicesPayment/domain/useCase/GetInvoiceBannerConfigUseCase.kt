/*
 * Builds the invoice banner state from invoices that are not yet executed.
 */
package ru.sybetra.smarthome.invoicesPayment.domain.useCase

import ru.sybetra.smarthome.invoicesPayment.domain.InvoicesRepository
import ru.sybetra.smarthome.invoicesPayment.domain.model.Invoice
import ru.sybetra.smarthome.invoicesPayment.domain.model.InvoiceBannerConfig

class GetInvoiceBannerConfigUseCase(
    private val repository: InvoicesRepository
) {

    suspend operator fun invoke(): InvoiceBannerConfig =
        with(repository.getInvoices().getOrNull()?.filter { it.status != Invoice.Status.EXECUTED } ?: emptyList<Invoice>()) {
            InvoiceBannerConfig(
                isNotEmpty(),
                any { it.status == Invoice.Status.IN_PROGRESS && it.blockedAt?.isBeforeNow == true }
            )
        }
}

/*
 * Passes the invoice id and payer email to the repository and returns its payment URL result
 * unchanged.
 */
package ru.sybetra.smarthome.invoicesPayment.domain.useCase

import ru.sybetra.smarthome.invoicesPayment.domain.InvoicesRepository

class GetPaymentUrlUseCase(
    private val repository: InvoicesRepository
) {

    suspend operator fun invoke(invoiceId: Int, email: String) = repository.getPaymentUrl(invoiceId, email)
}

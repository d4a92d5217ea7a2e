/*
 * Fetches the active user's invoices and an invoice's payment URL through Network.contentApi. Each
 * call is wrapped in runCatching, so any exception reaches the caller as a failed Result.
 * Responses pass through bodyOrThrow, and invoice DTOs are mapped to domain Invoice objects.
 */
package ru.sybetra.smarthome.invoicesPayment.data

import org.joda.time.DateTime
import retrofit2.HttpException
import retrofit2.Response
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.invoicesPayment.data.model.GetPaymentUrlRequestDto
import ru.sybetra.smarthome.invoicesPayment.data.model.InvoiceDto
import ru.sybetra.smarthome.invoicesPayment.domain.InvoicesRepository
import ru.sybetra.smarthome.invoicesPayment.domain.model.Invoice
import ru.sybetra.smarthome.network.Network

/**
 * Invoices of the active user from the content service.
 */
class InvoicesRepositoryImpl : InvoicesRepository {

    /**
     * A getter, so the token is read anew on every request. It is null when there is no
     * UserManager or no active user.
     */
    private val token get() = UserManager.get()?.activeUser?.tokenAccess

    override suspend fun getInvoices(): Result<List<Invoice>> = runCatching {
        Network.contentApi.getInvoices(token).bodyOrThrow().invoices.map { it.toInvoice() }
    }

    override suspend fun getPaymentUrl(invoiceId: Int, email: String): Result<String> = runCatching {
        Network.contentApi.getPaymentUrl(token, invoiceId, GetPaymentUrlRequestDto(email)).bodyOrThrow().paymentUrl
    }

    /**
     * A successful response with a null body also becomes an HttpException, so callers get a
     * failure instead of null.
     */
    private fun <T> Response<T>.bodyOrThrow(): T =
        if (isSuccessful) body() ?: throw HttpException(this) else throw HttpException(this)

    /**
     * One unmatched status name or unparsable date throws here, which fails the whole getInvoices
     * result.
     */
    private fun InvoiceDto.toInvoice() = Invoice(
        id = id,
        name = name,
        description = description,
        amount = amount,
        status = Invoice.Status.valueOf(status.name),
        createdAt = DateTime.parse(createdAt),
        blockedAt = blockedAt?.let { DateTime.parse(it) },
        paidAt = paidAt?.let { DateTime.parse(it) }
    )
}

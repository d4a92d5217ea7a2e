/*
 * Keeps the invoices screen state in a StateFlow and handles every InvoicesListIntent from the
 * screen and the fragment. Invoices load on creation, on Refresh and after a payment result is
 * closed. They are then split into pending and paid by status and formatted for display.
 * Navigation goes through a buffered channel instead of state, so each ProceedToPayment reaches
 * one collector once.
 */
package ru.sybetra.smarthome.invoicesPayment.presentation.invoicesList

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.joda.time.format.DateTimeFormat
import ru.sybetra.smarthome.invoicesPayment.data.InvoicesRepositoryImpl
import ru.sybetra.smarthome.invoicesPayment.domain.InvoicesRepository
import ru.sybetra.smarthome.invoicesPayment.domain.model.Invoice
import ru.sybetra.smarthome.invoicesPayment.presentation.invoicesList.mvi.InvoicesListEvent
import ru.sybetra.smarthome.invoicesPayment.presentation.invoicesList.mvi.InvoicesListIntent
import ru.sybetra.smarthome.invoicesPayment.presentation.invoicesList.mvi.InvoicesListScreenState
import ru.sybetra.smarthome.invoicesPayment.presentation.model.PaidInvoice
import ru.sybetra.smarthome.invoicesPayment.presentation.model.PaymentResult
import ru.sybetra.smarthome.invoicesPayment.presentation.model.PendingInvoice

/**
 * State of the invoices list: loads the invoices, keeps the e-mail for the receipt and the invoice
 * chosen to pay, and sends [InvoicesListEvent.ProceedToPayment] once the e-mail is valid.
 */
class InvoicesListViewModel(
    private val repository: InvoicesRepository = InvoicesRepositoryImpl()
) : ViewModel() {

    private val _state = MutableStateFlow(InvoicesListScreenState())
    val state: StateFlow<InvoicesListScreenState> = _state.asStateFlow()

    private val _events = Channel<InvoicesListEvent>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    /**
     * Block dates and paid dates are both printed as day.month.year.
     */
    private val dateFormat = DateTimeFormat.forPattern("dd.MM.yyyy")

    init {
        loadInvoices()
    }

    fun onIntent(intent: InvoicesListIntent) {
        when (intent) {
            is InvoicesListIntent.EnterEmail -> _state.update { it.copy(email = intent.email) }
            is InvoicesListIntent.SelectInvoiceToPay -> _state.update { it.copy(invoiceChosenToPay = intent.invoice) }
            is InvoicesListIntent.ConfirmInvoicePayment -> confirmPayment(intent.invoice)
            is InvoicesListIntent.ShowPaymentResult -> _state.update {
                // Also clears the chosen invoice, so the e-mail dialog is closed while the result
                // is shown.
                it.copy(
                    invoiceChosenToPay = null,
                    paymentResult = PaymentResult(intent.isSuccess, intent.invoiceName, intent.invoiceAmount)
                )
            }
            InvoicesListIntent.Refresh -> loadInvoices()
            InvoicesListIntent.CloseEmailWarning -> _state.update { it.copy(isEmailWarningShown = false) }
            // Reloading after the result is closed lets a paid invoice move from pending to paid
            // once the server reports it executed.
            InvoicesListIntent.ClosePaymentResult -> {
                _state.update { it.copy(paymentResult = null) }
                loadInvoices()
            }
            InvoicesListIntent.GoBack -> _state.update { it.copy(invoiceChosenToPay = null) }
        }
    }

    private fun confirmPayment(invoice: PendingInvoice) {
        // The e-mail is trimmed before the check, so surrounding spaces still pass, and the
        // trimmed value is what gets sent. An invalid address only raises the warning and keeps
        // the dialog open.
        val email = _state.value.email.trim()
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            _state.update { it.copy(isEmailWarningShown = true) }
            return
        }
        _state.update { it.copy(invoiceChosenToPay = null) }
        // Channel.send is a suspend function, hence the coroutine. With a buffered channel the
        // send returns at once until the buffer fills.
        viewModelScope.launch { _events.send(InvoicesListEvent.ProceedToPayment(invoice, email)) }
    }

    private fun loadInvoices() {
        // isError is cleared up front, so a retry shows the spinner. The previous lists stay in
        // state until new ones arrive and are kept on failure.
        _state.update { it.copy(isLoading = true, isError = false) }
        viewModelScope.launch {
            // Every status other than EXECUTED counts as pending.
            repository.getInvoices()
                .onSuccess { invoices ->
                    _state.update { state ->
                        state.copy(
                            isLoading = false,
                            pendingInvoices = invoices.filter { it.status != Invoice.Status.EXECUTED }.map { it.toPending() },
                            paidInvoices = invoices.filter { it.status == Invoice.Status.EXECUTED }.map { it.toPaid() }
                        )
                    }
                }
                .onFailure { _state.update { it.copy(isLoading = false, isError = true) } }
        }
    }

    /**
     * isBlocking is true only when blockedAt is set and already in the past. A null blockedAt
     * gives no date and false.
     */
    private fun Invoice.toPending() = PendingInvoice(
        id = id,
        name = name,
        description = description,
        amount = amount.toAmount(),
        blockDate = blockedAt?.let { dateFormat.print(it) },
        isBlocking = blockedAt?.isBeforeNow == true
    )

    private fun Invoice.toPaid() = PaidInvoice(
        id = id,
        name = name,
        amount = amount.toAmount(),
        paidAt = paidAt?.let { dateFormat.print(it) }
    )

    /**
     * A null amount becomes an empty string. Otherwise the amount gets two decimals and the ruble
     * sign: 1500f gives "1500.00 ₽", with the separator of the default locale.
     */
    private fun Float?.toAmount() = if (this == null) "" else String.format("%.2f ₽", this)
}

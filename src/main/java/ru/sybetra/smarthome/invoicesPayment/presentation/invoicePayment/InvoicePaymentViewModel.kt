/*
 * Requests the payment URL once on creation, and again on each loadPaymentUrl call from the
 * screen's refresh. Each outcome is published as a fresh InvoicePaymentScreenState through a
 * StateFlow. The invoice id and e-mail are read from the SavedStateHandle.
 */
package ru.sybetra.smarthome.invoicesPayment.presentation.invoicePayment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException
import ru.sybetra.smarthome.invoicesPayment.data.InvoicesRepositoryImpl
import ru.sybetra.smarthome.invoicesPayment.domain.useCase.GetPaymentUrlUseCase

/**
 * Requests the payment page of the invoice in the arguments (invoiceId, email).
 */
class InvoicePaymentViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val getPaymentUrl = GetPaymentUrlUseCase(InvoicesRepositoryImpl())

    private val _state = MutableStateFlow(InvoicePaymentScreenState())
    val state: StateFlow<InvoicePaymentScreenState> = _state.asStateFlow()

    init {
        loadPaymentUrl()
    }

    fun loadPaymentUrl() {
        // Resetting to the default state turns on loading and clears any earlier error or URL
        // before the new request starts.
        _state.value = InvoicePaymentScreenState()
        viewModelScope.launch {
            // A missing id falls back to 0 and a missing e-mail to an empty string. The request is
            // sent anyway.
            val invoiceId = savedStateHandle.get<Int>("invoiceId") ?: 0
            val email = savedStateHandle.get<String>("email").orEmpty()
            getPaymentUrl(invoiceId, email)
                .onSuccess { _state.value = InvoicePaymentScreenState(isUrlLoading = false, paymentUrl = it) }
                .onFailure {
                    // Only an HTTP 400 response is flagged as an invalid e-mail. Any other failure
                    // just sets isError.
                    _state.value = InvoicePaymentScreenState(
                        isUrlLoading = false,
                        isError = true,
                        isInvalidEmailError = (it as? HttpException)?.code() == 400
                    )
                }
        }
    }
}

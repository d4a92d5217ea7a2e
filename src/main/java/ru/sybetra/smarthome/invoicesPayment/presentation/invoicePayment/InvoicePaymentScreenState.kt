package ru.sybetra.smarthome.invoicesPayment.presentation.invoicePayment

/**
 * State of the payment page: the payment URL once received, or the error of the request.
 */
data class InvoicePaymentScreenState(
    val isUrlLoading: Boolean = true,
    val isError: Boolean = false,
    val isInvalidEmailError: Boolean = false,
    val paymentUrl: String = ""
)

package ru.sybetra.smarthome.invoicesPayment.presentation.invoicePayment

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Follows the payment site and reports its end: the success and failure pages of the payment
 * service are not opened but handed to onPaymentSuccess and onPaymentFailure.
 */
class InvoiceWebViewClient(
    private val onPageLoaded: () -> Unit,
    private val onPaymentSuccess: () -> Unit,
    private val onPaymentFailure: () -> Unit,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return when (request?.url?.toString()) {
            SUCCESS_URL -> {
                onPaymentSuccess()
                true
            }
            FAILURE_URL -> {
                onPaymentFailure()
                true
            }
            else -> false
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (url) {
            SUCCESS_URL -> onPaymentSuccess()
            FAILURE_URL -> onPaymentFailure()
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        onPageLoaded()
    }

    companion object {
        private const val SUCCESS_URL = "https://success.com/"
        private const val FAILURE_URL = "https://failure.com/"
    }
}

package ru.sybetra.smarthome.commonFragments.payment

import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModel

/**
 * State of the payment web page: sets the WebView up for the payment site and opens its URL.
 * shouldFixTheme is cleared when the page is left before it opened.
 */
class PaymentViewModel : ViewModel() {

    var shouldFixTheme: Boolean = true

    @SuppressLint("SetJavaScriptEnabled")
    fun initWeb(web: WebView, url: String, client: WebViewClient) {
        web.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        web.webViewClient = client
        web.loadUrl(url)
    }
}

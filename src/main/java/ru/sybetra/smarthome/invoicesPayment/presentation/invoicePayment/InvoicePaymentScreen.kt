/*
 * Shows an invoice's payment page in a WebView under an app bar, or an error page with a retry
 * action when the state reports an error. InvoicePaymentScreen combines the state's URL-loading
 * flag with a local page-loading flag to drive the progress bar. InvoicePaymentWebView builds the
 * WebView once, hands the callbacks to InvoiceWebViewClient and loads the URL through the update
 * step. That client clears the page-loading flag through onPageLoaded. Back presses walk the
 * WebView's history first and call onGoBack only when it is empty.
 */
package ru.sybetra.smarthome.invoicesPayment.presentation.invoicePayment

import androidx.compose.material3.ExperimentalMaterial3Api
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import ru.sybetra.rainbowcompose.components.appBar.RainbowAppBar
import ru.sybetra.rainbowcompose.foundation.RainbowPalette
import ru.sybetra.rainbowcompose.foundation.RainbowTheme
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.compose.SmarthomeTheme
import ru.sybetra.smarthome.compose.getDefaultSmarthomeDarkColorPalette
import ru.sybetra.smarthome.compose.components.ErrorPageContent

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InvoicePaymentScreen(
    state: InvoicePaymentScreenState,
    invoiceName: String,
    onPaymentSuccess: () -> Unit,
    onPaymentFailure: () -> Unit,
    onRefresh: () -> Unit,
    onGoBack: () -> Unit
) {
    // Starts true so the bar shows until the client first reports a loaded page; nothing here sets
    // it back to true, so later page loads show the bar only while state.isUrlLoading is true.
    var isWebViewLoading by remember { mutableStateOf(true) }
    Scaffold(
        topBar = {
            Column {
                RainbowAppBar(
                    title = invoiceName,
                    backBtnClick = onGoBack,
                )
                // For example, isUrlLoading false, isWebViewLoading true and isError false shows
                // the bar; any error hides it whatever the loading flags are.
                AnimatedVisibility(visible = (state.isUrlLoading || isWebViewLoading) && !state.isError) {
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth(),
                        color = RainbowTheme.colors.systemInfoMain,
                        trackColor = RainbowTheme.colors.bgSecondary,
                    )
                }
            }
        },
        containerColor = RainbowTheme.colors.bgSecondary,
    ) { innerPadding ->
        if (state.isError) {
            ErrorPageContent(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize(),
                title = stringResource(id = R.string.error_could_not_load_page),
                subtitle = if (state.isInvalidEmailError) {
                    stringResource(R.string.error_not_correct_email)
                } else {
                    stringResource(R.string.refresh_page_or_try_again_later)
                },
                onRetry = onRefresh,
            )
        } else {
                // Only top and bottom insets are applied, so the page keeps the full width.
                InvoicePaymentWebView(
                    paymentUrl = state.paymentUrl,
                    onPageLoaded = { isWebViewLoading = false },
                    onPaymentSuccess = onPaymentSuccess,
                    onPaymentFailure = onPaymentFailure,
                    onGoBack = onGoBack,
                    modifier = Modifier
                        .padding(
                            top = innerPadding.calculateTopPadding(),
                            bottom = innerPadding.calculateBottomPadding(),
                        )
                        .fillMaxSize()
                )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(showBackground = true)
@Composable
fun InvoicePaymentScreenPreview() {
    // Renders only the app bar in the dark palette, with no WebView or error page.
    SmarthomeTheme(
        colors = getDefaultSmarthomeDarkColorPalette(cardBackgroundsPrimary = RainbowPalette.Black)
    ) {
        Scaffold(
            topBar = {
                RainbowAppBar(
                    title = "Test",
                    backBtnClick = {},
                )
            },
            containerColor = RainbowTheme.colors.bgSecondary,
        ) {}
    }
}

@Composable
private fun InvoicePaymentWebView(
    modifier: Modifier = Modifier,
    paymentUrl: String,
    onPageLoaded: () -> Unit,
    onPaymentSuccess: () -> Unit,
    onPaymentFailure: () -> Unit,
    onGoBack: () -> Unit,
) {
    // A plain local rather than remembered state, so it is null again on each recomposition until
    // the factory or update step assigns the view.
    var webViewReference: WebView? = null
    AndroidView(
        modifier = modifier,
        factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                clipToOutline = true

                settings.apply {
                    // Caching is off, so each load fetches the page again.
                    cacheMode = WebSettings.LOAD_NO_CACHE
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                }

                // Built once in the factory, so the client keeps the callbacks captured at
                // creation, not those of later recompositions.
                webViewClient = InvoiceWebViewClient(
                    onPageLoaded = onPageLoaded,
                    onPaymentSuccess = onPaymentSuccess,
                    onPaymentFailure = onPaymentFailure,
                )
                webViewReference = this
            }
        },
        onReset = {
            it.stopLoading()
        },
        update = { webView ->
            webView.let {
                webViewReference = it
                // Each run of update with a non-blank URL loads it again; a blank URL leaves the
                // view as it is.
                if (paymentUrl.isNotBlank()) {
                    it.loadUrl(paymentUrl)
                }
            }
        },
    )
    // Always enabled, so it takes every back press while this is shown; it goes back in page
    // history when possible, otherwise leaves through onGoBack.
    BackHandler(true) {
        if (webViewReference?.canGoBack() == true) webViewReference?.goBack() else onGoBack()
    }
}

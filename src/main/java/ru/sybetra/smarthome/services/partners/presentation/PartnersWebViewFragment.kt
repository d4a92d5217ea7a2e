package ru.sybetra.smarthome.services.partners.presentation

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment

/**
 * The partners' offers page of the provider's cabinet, opened from the partners banner on the
 * favourites. Back walks the page's history first.
 */
class PartnersWebViewFragment : BaseFragment(R.layout.fragment_web_view) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val web = view.findViewById<WebView>(R.id.web)
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        web.loadUrl(PARTNERS_URL)
        overrideBackClick(this) {
            if (web.canGoBack()) web.goBack() else findNavController().popBackStack()
        }
    }

    companion object {
        const val PARTNERS_URL = "https://cabinet.example/partners/"
    }
}

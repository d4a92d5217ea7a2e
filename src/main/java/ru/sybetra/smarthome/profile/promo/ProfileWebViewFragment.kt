/*
 * Loads the banner's page into a WebView once ProfileViewModel's bannerFlow emits, and routes the
 * back button through the page history. bannerFlow is cold, so collecting it in the view's
 * lifecycle scope runs the banner request again each time the view is created. Its single emission
 * either loads the URL or closes the screen.
 */
package ru.sybetra.smarthome.profile.promo

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.profile.profile.presenter.viewModel.ProfileViewModel

/**
 * The web page of the provider's promo banner, inside the app. Without a banner or its link the
 * screen closes with a toast. Back walks the page's history first.
 */
class ProfileWebViewFragment : BaseFragment(R.layout.fragment_web_view) {

    private val profileViewModel: ProfileViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val web = view.findViewById<WebView>(R.id.web)
        // JavaScript is turned on so the promo page can run its scripts.
        web.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps the page's link navigation inside this WebView instead of
        // handing it to another app.
        web.webViewClient = WebViewClient()
        viewLifecycleOwner.lifecycleScope.launch {
            // A null banner covers both a failed response and any exception, because the flow
            // catches errors and emits null.
            profileViewModel.bannerFlow.collect { banner ->
                if (banner == null || banner.webPageUrl.isEmpty()) {
                    UtilsUI.coolToast(getString(R.string.error_getting_url))
                    findNavController().popBackStack()
                } else {
                    web.loadUrl(banner.webPageUrl)
                }
            }
        }
        // overrideBackClick comes from BaseFragment; back steps through the page history until
        // there is none, then leaves the screen.
        overrideBackClick(this) {
            if (web.canGoBack()) web.goBack() else findNavController().popBackStack()
        }
    }
}

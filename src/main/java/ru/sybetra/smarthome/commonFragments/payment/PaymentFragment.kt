/*
 * Hosts a payment page in a WebView and reports the outcome to the parent fragment manager under
 * RESULT_KEY. onViewCreated reads the "url" argument and passes the WebView, that URL and a
 * WebClient to the view model. The WebClient holds a TrustManagerFactory built from the one PEM
 * certificate in the companion, which it uses to re-check server certificates the WebView rejects.
 * WebClient also decides which links stay in the WebView, turns two fixed redirect URLs into a
 * success or failure result, and sends non-web links to other apps, while the back button posts an
 * ON_CLOSE result.
 */
package ru.sybetra.smarthome.commonFragments.payment

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentPaymentBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.popUp

class PaymentFragment : BaseFragment(R.layout.fragment_payment) {
    companion object {
        /**
         * PEM text with indentation on each line; initTrustStore strips the indent and the armor
         * lines before Base64-decoding it, so it must hold exactly one certificate between its
         * BEGIN and END lines.
         */
        const val CERTIFICATE = """
            -----BEGIN CERTIFICATE-----
            MIIHQjCCBSqgAwIBAgICEAIwDQYJKoZIhvcNAQELBQAwcDELMAkGA1UEBhMCUlUx
            PzA9BgNVBAoMNlRoZSBNaW5pc3RyeSBvZiBEaWdpdGFsIERldmVsb3BtZW50IGFu
            ZCBDb21tdW5pY2F0aW9uczEgMB4GA1UEAwwXUnVzc2lhbiBUcnVzdGVkIFJvb3Qg
            Q0EwHhcNMjIwMzAyMTEyNTE5WhcNMjcwMzA2MTEyNTE5WjBvMQswCQYDVQQGEwJS
            VTE/MD0GA1UECgw2VGhlIE1pbmlzdHJ5IG9mIERpZ2l0YWwgRGV2ZWxvcG1lbnQg
            YW5kIENvbW11bmljYXRpb25zMR8wHQYDVQQDDBZSdXNzaWFuIFRydXN0ZWQgU3Vi
            IENBMIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA9YPqBKOk19NFymrE
            wehzrhBEgT2atLezpduB24mQ7CiOa/HVpFCDRZzdxqlh8drku408/tTmWzlNH/br
            HuQhZ/miWKOf35lpKzjyBd6TPM23uAfJvEOQ2/dnKGGJbsUo1/udKSvxQwVHpVv3
            S80OlluKfhWPDEXQpgyFqIzPoxIQTLZ0deirZwMVHarZ5u8HqHetRuAtmO2ZDGQn
            vVOJYAjls+Hiueq7Lj7Oce7CQsTwVZeP+XQx28PAaEZ3y6sQEt6rL06ddpSdoTMp
            BnCqTbxW+eWMyjkIn6t9GBtUV45yB1EkHNnj2Ex4GwCiN9T84QQjKSr+8f0psGrZ
            vPbCbQAwNFJjisLixnjlGPLKa5vOmNwIh/LAyUW5DjpkCx004LPDuqPpFsKXNKpa
            L2Dm6uc0x4Jo5m+gUTVORB6hOSzWnWDj2GWfomLzzyjG81DRGFBpco/O93zecsIN
            3SL2Ysjpq1zdoS01CMYxie//9zWvYwzI25/OZigtnpCIrcd2j1Y6dMUFQAzAtHE+
            qsXflSL8HIS+IJEFIQobLlYhHkoE3avgNx5jlu+OLYe0dF0Ykx1PGNjbwqvTX37R
            Cn32NMjlotW2QcGEZhDKj+3urZizp5xdTPZitA+aEjZM/Ni71VOdiOP0igbw6asZ
            2fxdozZ1TnSSYNYvNATwthNmZysCAwEAAaOCAeUwggHhMBIGA1UdEwEB/wQIMAYB
            Af8CAQAwDgYDVR0PAQH/BAQDAgGGMB0GA1UdDgQWBBTR4XENCy2BTm6KSo9MI7NM
            XqtpCzAfBgNVHSMEGDAWgBTh0YHlzlpfBKrS6badZrHF+qwshzCBxwYIKwYBBQUH
            AQEEgbowgbcwOwYIKwYBBQUHMAKGL2h0dHA6Ly9yb3N0ZWxlY29tLnJ1L2NkcC9y
            b290Y2Ffc3NsX3JzYTIwMjIuY3J0MDsGCCsGAQUFBzAChi9odHRwOi8vY29tcGFu
            eS5ydC5ydS9jZHAvcm9vdGNhX3NzbF9yc2EyMDIyLmNydDA7BggrBgEFBQcwAoYv
            aHR0cDovL3JlZXN0ci1wa2kucnUvY2RwL3Jvb3RjYV9zc2xfcnNhMjAyMi5jcnQw
            gbAGA1UdHwSBqDCBpTA1oDOgMYYvaHR0cDovL3Jvc3RlbGVjb20ucnUvY2RwL3Jv
            b3RjYV9zc2xfcnNhMjAyMi5jcmwwNaAzoDGGL2h0dHA6Ly9jb21wYW55LnJ0LnJ1
            L2NkcC9yb290Y2Ffc3NsX3JzYTIwMjIuY3JsMDWgM6Axhi9odHRwOi8vcmVlc3Ry
            LXBraS5ydS9jZHAvcm9vdGNhX3NzbF9yc2EyMDIyLmNybDANBgkqhkiG9w0BAQsF
            AAOCAgEARBVzZls79AdiSCpar15dA5Hr/rrT4WbrOfzlpI+xrLeRPrUG6eUWIW4v
            Sui1yx3iqGLCjPcKb+HOTwoRMbI6ytP/ndp3TlYua2advYBEhSvjs+4vDZNwXr/D
            anbwIWdurZmViQRBDFebpkvnIvru/RpWud/5r624Wp8voZMRtj/cm6aI9LtvBfT9
            cfzhOaexI/99c14dyiuk1+6QhdwKaCRTc1mdfNQmnfWNRbfWhWBlK3h4GGE9JK33
            Gk8ZS8DMrkdAh0xby4xAQ/mSWAfWrBmfzlOqGyoB1U47WTOeqNbWkkoAP2ys94+s
            Jg4NTkiDVtXRF6nr6fYi0bSOvOFg0IQrMXO2Y8gyg9ARdPJwKtvWX8VPADCYMiWH
            h4n8bZokIrImVKLDQKHY4jCsND2HHdJfnrdL2YJw1qFskNO4cSNmZydw0Wkgjv9k
            F+KxqrDKlB8MZu2Hclph6v/CZ0fQ9YuE8/lsHZ0Qc2HyiSMnvjgK5fDc3TD4fa8F
            E8gMNurM+kV8PT8LNIM+4Zs+LKEV8nqRWBaxkIVJGekkVKO8xDBOG/aN62AZKHOe
            GcyIdu7yNMMRihGVZCYr8rYiJoKiOzDqOkPkLOPdhtVlgnhowzHDxMHND/E2WA5p
            ZHuNM/m0TXt2wTTPL7JH2YC0gPz/BvvSzjksgzU5rLbRyUKQkgU=
            -----END CERTIFICATE-----
        """
        /**
         * Bundle keys for results posted under RESULT_KEY: a bundle carries IS_SUCCESS (true or
         * false) when a redirect URL is reached, or ON_CLOSE = true when the user backs out, and
         * never both keys at once.
         */
        const val IS_SUCCESS = "isSuccess"
        const val RESULT_KEY = "result"
        const val ON_CLOSE = "onClose"
    }

    private val binding by FragmentViewBindingDelegate(FragmentPaymentBinding::class.java, this)
    private val viewModel: PaymentViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMainActivity()?.setTitleText(getString(R.string.pay_payment))
        openWebPage()
        // The back handler posts a close result before popping, so a listener on RESULT_KEY can
        // tell a payment the user abandoned from one that ended on a redirect.
        overrideBackClick(this) {
            parentFragmentManager.setFragmentResult(
                RESULT_KEY,
                bundleOf(ON_CLOSE to true)
            )
            popUp(this@PaymentFragment)
        }
    }

    override fun setRuntimePadding() {
        setSystemBarPaddings(
            this,
            binding.root,
            Inset.Top(),
            Inset.Bottom()
        )
    }

    private fun openWebPage() {
        // getString with a null default returns null when the argument is absent; a null, empty or
        // whitespace-only URL leaves the screen with a toast instead of loading anything.
        val url = requireArguments().getString("url", null)
        if (url.isNullOrBlank()) {
            // The view model's shouldFixTheme flag is cleared only on this early exit; the normal
            // path leaves it as the view model set it.
            viewModel.shouldFixTheme = false
            findNavController().popBackStack()
            UtilsUI.CoolToast("Wrong argument", 1)
        } else {
            // A new trust store and client are built each time the view is created, for example
            // after a configuration change.
            viewModel.initWeb(binding.web, url, WebClient(initTrustStore()))
        }
    }

    private fun initTrustStore(): TrustManagerFactory {
        // trimIndent removes the common leading indent and the blank first and last lines of the
        // raw string, and the replace calls drop newlines and the PEM BEGIN/END lines, leaving the
        // Base64 body to decode.
        val bytes = Base64.decode(CERTIFICATE.trimIndent().pemKeyContent(), Base64.NO_WRAP)
        val factory = CertificateFactory.getInstance("X.509")
        // use closes the stream even if parsing throws; a malformed certificate makes
        // generateCertificate throw, and nothing here catches it.
        val certificate = ByteArrayInputStream(bytes).use { factory.generateCertificate(it) }

        val trustStore = KeyStore.getInstance(KeyStore.getDefaultType())
        // load(null, null) initialises an empty keystore, which must happen before any entry can
        // be set.
        trustStore.load(null, null)
        trustStore.setCertificateEntry("ca", certificate)

        // The factory trusts only the single certificate stored under alias "ca", not the system
        // roots, so it serves only as a second check after the WebView has already rejected a
        // chain.
        return TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(trustStore) }
    }

    private fun String.pemKeyContent() =
        replace("\\s+", "")
            .replace("\n", "")
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .replace("-----BEGIN CERTIFICATE-----", "")
            .replace("-----END CERTIFICATE-----", "")

    /**
     * Inner class so it can post fragment results, pop this fragment and start activities on
     * behalf of the enclosing fragment.
     */
    inner class WebClient(private val tmf: TrustManagerFactory) : WebViewClient() {
        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            Utils.printError("onReceivedSslError")
            // Only an untrusted-issuer error is re-checked; expiry, host mismatch or any other
            // primary error falls straight through to cancel.
            if (error.primaryError == SslError.SSL_UNTRUSTED) {
                error.certificate.run {
                    Utils.printError("subjectDN: ${issuedTo.dName}")
                    var passVerify = false
                    try {
                        // The underlying X509Certificate is read from a private field by
                        // reflection; if the field is missing or the cast fails, the outer catch
                        // logs it and passVerify stays false.
                        val mX509CertificateField =
                            javaClass.getDeclaredField("mX509Certificate").apply {
                                isAccessible = true
                            }
                        val mX509Certificate = mX509CertificateField.get(this) as X509Certificate
                        // Only the server's leaf certificate is passed, so the check succeeds only
                        // when that certificate chains directly to the embedded one or is that
                        // certificate.
                        val certs = arrayOf(mX509Certificate)
                        val trustManagers = tmf.trustManagers
                        for (trustManager in trustManagers) {
                            if (trustManager !is X509TrustManager) continue
                            try {
                                // The first X509TrustManager that accepts the chain ends the loop;
                                // each rejection is logged and the next manager is tried.
                                trustManager.checkServerTrusted(certs, "generic")
                                passVerify = true
                                break
                            } catch (e: Exception) {
                                Utils.printError("verify trustManager failed", e)
                            }
                        }
                        Utils.printError("passVerify: $passVerify")
                    } catch (e: Exception) {
                        Utils.printError("verify cert fail", e)
                    }

                    // proceed lets the load continue; the return is needed, because otherwise the
                    // cancel below would also run on the same handler.
                    if (passVerify) {
                        handler.proceed()
                        return
                    }
                }
            }
            handler.cancel()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val uri = Uri.parse(url)
            return if (uri.scheme in listOf("http", "https")) {
                when (url) {
                    "https://success.com/" -> {
                        parentFragmentManager.setFragmentResult(
                            RESULT_KEY,
                            bundleOf(IS_SUCCESS to true)
                        )
                        popUp(this@PaymentFragment)
                        false
                    }

                    "https://failure.com/" -> {
                        // A failure posts IS_SUCCESS = false but keeps the screen open, so a later
                        // back press posts a second result with ON_CLOSE.
                        parentFragmentManager.setFragmentResult(
                            RESULT_KEY,
                            bundleOf(IS_SUCCESS to false)
                        )
                        false
                    }

                    else -> {
                        // Any other web URL is loaded explicitly and true is returned, so
                        // navigation stays in this WebView under the same client.
                        view?.loadUrl(url ?: "")
                        true
                    }
                }
            } else {
                // Other schemes go to an external app through ACTION_VIEW and the screen closes;
                // if no app can open the link, the exception is swallowed and the screen stays
                // open. Returning true stops the WebView from trying to load the link itself.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                    popUp(this@PaymentFragment)
                } catch (_: Exception) {}
                true
            }
        }
    }
}

package ru.sybetra.smarthome.helpers.extension

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/** Opens the link in a Custom Tab, or in any app that takes it when no browser offers tabs. */
fun String.openLink(context: Context) {
    val uri = Uri.parse(if (startsWith("http://") || startsWith("https://")) this else "https://$this")
    try {
        CustomTabsIntent.Builder().build().apply {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.launchUrl(context, uri)
    } catch (e: ActivityNotFoundException) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

@JvmName("openLinkIn")
fun openLink(link: String, context: Context) = link.openLink(context)

/**
 * Opens a Telegram link (`https://t.me/...`, `@name` or a bare name) in the Telegram app, or in
 * the browser when Telegram is not installed.
 */
fun openTelegaLink(link: String?, context: Context) {
    if (link.isNullOrBlank()) return
    val url = if (link.startsWith("http")) link else "https://t.me/" + link.removePrefix("@")
    val app = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        .setPackage(TELEGRAM_PACKAGE)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(app)
    } catch (e: ActivityNotFoundException) {
        url.openLink(context)
    }
}

private const val TELEGRAM_PACKAGE = "org.telegram.messenger"

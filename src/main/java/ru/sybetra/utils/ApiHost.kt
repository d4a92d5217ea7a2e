package ru.sybetra.utils

import java.net.URI

/**
 * The one setting that points the app's REST and socket clients at another host: when the system
 * property `api.url` is set, it replaces the scheme and host of the backend URLs that the code
 * names (hosts under `.example`, such as https://api.example), keeping their paths. Default:
 * unchanged.
 */
object ApiHost {
    const val CODE_HOST = "https://api.example"

    @JvmStatic
    fun resolve(url: String): String {
        val override = System.getProperty("api.url") ?: return url
        val uri = URI(url)
        if (uri.host?.endsWith(".example") != true) return url
        val base = URI(override.trimEnd('/'))
        val scheme = if (uri.scheme.startsWith("ws")) base.scheme.replaceFirst("http", "ws") else base.scheme
        return "$scheme://${base.authority}${uri.rawPath ?: ""}" + (uri.rawQuery?.let { "?$it" } ?: "")
    }
}

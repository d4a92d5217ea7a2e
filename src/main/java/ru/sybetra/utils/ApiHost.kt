package ru.sybetra.utils

/**
 * The one setting that points the app's REST clients at another host: when the system property
 * `api.url` is set, it replaces the host that the code names (CODE_HOST). Default: unchanged.
 */
object ApiHost {
    const val CODE_HOST = "https://api.example"

    @JvmStatic
    fun resolve(url: String): String {
        val override = System.getProperty("api.url") ?: return url
        return if (url.startsWith(CODE_HOST)) override.trimEnd('/') + url.removePrefix(CODE_HOST) else url
    }
}

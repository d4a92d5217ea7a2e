package ru.sybetra.smarthome.helpers

import ru.sybetra.smarthome.BuildConfig

/** What differs between the Sybetra app and the provider-branded (white-label) builds. */
object WhitelabelUtils {
    /** White-label builds offer no application for an intercom by address. */
    @JvmStatic
    fun isNoApplyByAddress(): Boolean = !BuildConfig.IS_SYBETRA
}

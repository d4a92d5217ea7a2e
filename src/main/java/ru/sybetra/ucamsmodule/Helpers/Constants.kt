package ru.sybetra.ucamsmodule.Helpers

/**
 * Token lifetime (seconds) and page sizes sent to the camera service.
 */
object Constants {
    const val TOKEN_TTL = 86400
    const val PAGE_SIZE = 20
    const val PAGE_FAV_SIZE = 50
    const val PAGE_BARRIERS_SIZE = 50
}

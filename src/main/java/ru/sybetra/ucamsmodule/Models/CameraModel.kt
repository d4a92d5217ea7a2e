package ru.sybetra.ucamsmodule.Models

import com.google.gson.annotations.SerializedName
import ru.sybetra.ucamsmodule.Helpers.Utils

/**
 * A camera as the camera service describes it (Gson-read from a camera list or detail), with the
 * media server, live and archive tokens, tariff and the login of the user it was loaded for.
 */
class CameraModel {
    @SerializedName("number") var number: String = ""
    @SerializedName("title") var title: String? = null
    @SerializedName("address") var address: String? = null
    @SerializedName("timezone") var timezone: String? = null
    @SerializedName("token_l") var tokenLive: String? = null
    @SerializedName("token_r") var tokenArch: String? = null
    @SerializedName("is_fav") var isFav: Boolean = false
    @SerializedName("is_llhls_enabled") var isLlhlsEnabled: Boolean = false
    @SerializedName("streams_count") var streamsCount: Int = 0
    var owner: String? = null
    var domain: String = ""
    var domain_screenshot: String = ""
    var vendor: CameraVendor = CameraVendor.OTHER
    var inactivityReason: String? = null
    var inactivityStart: Long = 0
    var inactivityToDo: String? = null
    var analytics: List<String> = emptyList()
    var tariffName: String? = null
    var tariffDvrHours: Int = -1
    var tariffDvrSize: Int = -1

    enum class CameraVendor { MANUL, FLUSSONIC, OTHER }

    /** The service hands out an archive token only to users allowed to watch the archive. */
    fun canArchive(): Boolean = !tokenArch.isNullOrEmpty()

    fun isTokenValid(): Boolean = Utils.checkJWT(tokenLive) > 0

    /** Shows the new title of a favourite camera renamed elsewhere. */
    fun renameCameraFavorite(newTitle: String) {
        title = newTitle
    }
}

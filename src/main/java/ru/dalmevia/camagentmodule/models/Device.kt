package ru.dalmevia.camagentmodule.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A camera or intercom added by the user: what the add request sends (op_code, mac, name,
 * timezone), what the server gives back (number, contract, intercom id, current tariff), the Wi-Fi
 * registration data and the tariffs that may be chosen.
 */
@Parcelize
data class Device(
    @SerializedName("op_code")
    var op_code: DeviceType = DeviceType.UNKNOWN,
    @SerializedName("mac")
    var mac: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("number")
    var number: String? = null,
    @SerializedName("timezone")
    var timeZone: String? = null,
    @SerializedName("contract_id")
    var contractId: Int? = null,
    @SerializedName("skud_id")
    var skudId: Int? = null,
    @SerializedName("is_wifi_support")
    var isWifiSupport: Boolean = false,
    @SerializedName("is_wifi_connected")
    var isWifiConnected: Boolean = false,
    @SerializedName("is_qr_code_support")
    var isQrCodeSupport: Boolean = false,
    @SerializedName("tariff")
    var tariffCamera: TariffCamera? = null,
    var ssid: String? = null,
    var password: String? = null,
    var taskId: String? = null,
    var availableTariffCameras: MutableList<TariffCamera> = mutableListOf(),
    var availableTariffIntercom: MutableList<TariffIntercom> = mutableListOf(),
) : Parcelable {
    val type: DeviceType
        get() = op_code
}

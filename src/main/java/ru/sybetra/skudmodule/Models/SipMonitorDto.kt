package ru.sybetra.skudmodule.Models

import com.google.gson.annotations.SerializedName

/**
 * SIP-аккаунт монитора (домофонной трубки), подключённого к домофону дома.
 *
 * @property id Идентификатор аккаунта.
 * @property houseId Идентификатор дома.
 * @property login Логин SIP.
 * @property password Пароль SIP.
 * @property server SIP-сервер.
 * @property port Порт SIP-сервера.
 */
data class SipMonitorDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("house_id") val houseId: String = "",
    @SerializedName("login") val login: String = "",
    @SerializedName("password") val password: String = "",
    @SerializedName("server") val server: String = "",
    @SerializedName("port") val port: String = "",
)

package ru.sybetra.skudmodule.Models

import com.google.gson.annotations.SerializedName

/**
 * Пункт меню баннера ключей: способ купить ключ.
 *
 * @property title Текст пункта.
 * @property url Ссылка, которую открывает пункт.
 */
data class SkudKeysBannerModelMenu(
    @SerializedName("title")
    var title: String,
    @SerializedName("url")
    var url: String,
)

package ru.sybetra.skudmodule.Models

import com.google.gson.annotations.SerializedName

/**
 * Модель данных для баннера.
 *
 * Содержит информацию о баннере, включая изображение, текст и элементы меню.
 *
 * @property id Уникальный идентификатор баннера.
 * @property image Изображение баннера.
 * @property bannerText Текст, отображаемый на баннере.
 * @property menu Список элементов меню ([SkudKeysBannerModelMenu]) для баннера.
 */
data class SkudKeysBannerModel(
    @SerializedName("id")
    var id: Int,
    @SerializedName("image")
    var image: String,
    @SerializedName("banner_text")
    var bannerText: String,
    @SerializedName("menu")
    var menu: List<SkudKeysBannerModelMenu>,
)

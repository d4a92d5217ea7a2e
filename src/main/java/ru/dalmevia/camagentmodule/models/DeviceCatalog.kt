package ru.dalmevia.camagentmodule.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Устройство из каталога, доступного для настройки.
 * @property id id устройства
 * @property name название устройства
 * @property image путь к иконке устройства
 * @property hasQr имеет QR-код
 * @property hasWifi имеет WiFi-режим настройки
 * @property deviceLocation сообщение о расположении устройства
 * @property menu набор "шагов" настройки для данного устройства
 *
 */
@Parcelize
data class DeviceCatalog(
    val id: Int,
    val name: String,
    @SerializedName("image_url")
    val image: String,
    @SerializedName("has_qr")
    val hasQr: Boolean,
    @SerializedName("has_wifi")
    val hasWifi: Boolean,
    @SerializedName("device_location")
    val deviceLocation: String?,
    val menu: List<Menu>,

    var devType: DeviceType = DeviceType.UNKNOWN,

): Parcelable {

    fun isQrCamera(): Boolean =
        if (devType == DeviceType.CAMERA && hasQr && hasWifi) true else false

    /**
     * Throws NoSuchElementException when no step has this order; with duplicate orders the first
     * in list order wins.
     */
    fun getMenuByOrder(order: Int): Menu = menu.first { it.order == order }


    /**
     * Throws on an empty menu, as in the empty instance.
     */
    val minOrder: Int
        get() = menu.minOf { it.order }


    /**
     * Returns the smallest order above currentStep, or -1 when none remains; orders [3, 1, 5] and
     * step 3 give 5.
     */
    fun nextItem(currentStep: Int) : Int {
        val sortedStep = menu.map { it.order }.sorted()
        return sortedStep.filter { it > currentStep }.run {
            if(this.isEmpty()) -1
            else this.first()
        }
    }

    companion object {
        /**
         * One shared instance; devType is a var, so changing it here affects every user of empty.
         */
        private val Empty = DeviceCatalog(-1,"","",false,false,"", emptyList(), DeviceType.UNKNOWN)
        val empty get() = Empty
    }
}

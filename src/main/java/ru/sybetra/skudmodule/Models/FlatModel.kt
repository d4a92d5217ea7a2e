/*
 * Carries one flat's data (owner login, skud, house id, flat number, address, server id) and
 * implements Parcelable by hand so it can pass between Android components. writeToParcel and
 * Creator.createFromParcel must stay in step field by field.
 */
package ru.sybetra.skudmodule.Models

import android.os.Parcel
import android.os.Parcelable

/**
 * Данные о квартире.
 */
data class FlatModel(
    /**
     * Login пользователя.
     */
    val login: String,

    val skud: Int,

    /**
     * id дома.
     */
    val house: Int,

    /**
     * Номер квартиры.
     */
    val flat: String,

    /**
     * Адрес.
     */
    val addr: String,

    /**
     * id квартиры на стороне сервера.
     */
    val id: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the six fields in constructor order, and createFromParcel reads them back in exactly
     * this order, so adding or reordering a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest)
    {
        writeString(login)
        writeInt(skud)
        writeInt(house)
        writeString(flat)
        writeString(addr)
        writeString(id)
    }

    class Creator : Parcelable.Creator<FlatModel> {
        override fun createFromParcel(parcel: Parcel): FlatModel {
            return FlatModel(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FlatModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlatModel> = Creator()
    }
}

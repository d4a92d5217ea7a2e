/*
 * Plain Gson and Parcelize models with no logic of their own. A tariff is a MainOptions block
 * (base price and Description) plus a list of Option entries. Each Option carries its own State,
 * so the tariff's current choices travel with it through parcels and back to the API.
 */
package ru.dalmevia.camagentmodule.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An intercom tariff: the main part and extra options that may be switched on; of the options with
 * the same scope only one may be on.
 */
@Parcelize
data class TariffIntercom(
    @SerializedName("main_options")
    val mainOptions: MainOptions,
    @SerializedName("extra_options")
    val extraOptions: List<Option> = emptyList(),
) : Parcelable {

    /**
     * Gson matches the JSON strings "enabled" and "disabled" to these constants through
     * SerializedName; any other string matches neither constant.
     */
    enum class State {
        @SerializedName("enabled")
        ENABLED,

        @SerializedName("disabled")
        DISABLED,
    }

    @Parcelize
    data class Description(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("summary")
        val summary: String? = null,
        @SerializedName("features")
        val features: List<String> = emptyList(),
    ) : Parcelable

    @Parcelize
    data class MainOptions(
        @SerializedName("price")
        val price: Int = 0,
        @SerializedName("description")
        val description: Description,
    ) : Parcelable

    /**
     * The state is the only var in the tariff, so switching an option on or off changes this
     * object in place. The id, scope and dvrHours are nullable, so an option may arrive without
     * them.
     */
    @Parcelize
    data class Option(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("scope")
        val scope: String?,
        @SerializedName("price")
        val price: Int,
        @SerializedName("dvr_hours")
        val dvrHours: Int?,
        @SerializedName("state")
        var state: State,
        @SerializedName("description")
        val description: Description,
    ) : Parcelable
}

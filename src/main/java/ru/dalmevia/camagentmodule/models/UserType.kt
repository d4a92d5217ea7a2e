package ru.dalmevia.camagentmodule.models

import com.google.gson.annotations.SerializedName

/**
 * Kind of the user's account: a private person, a legal entity or an individual entrepreneur.
 */
enum class UserType {
    @SerializedName("physical")
    PHYSICAL,

    @SerializedName("legal_entity")
    LEGAL_ENTITY,

    @SerializedName("entrepreneur")
    ENTREPRENEUR,
}

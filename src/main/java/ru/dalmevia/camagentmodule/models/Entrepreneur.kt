/*
 * Gson-mapped customer record keyed by INN. It overrides the CustomerTypeInfoINN fields and adds
 * an optional name, defaulting to null.
 */
package ru.dalmevia.camagentmodule.models

import com.google.gson.annotations.SerializedName

data class Entrepreneur(
    @SerializedName("customerId")
    override val customerID: Int?,
    @SerializedName("inn")
    override val inn: String,
    @SerializedName("okopf")
    override val okopf: String?,
    @SerializedName("name")
    val name: String? = null,
) : CustomerTypeInfoINN

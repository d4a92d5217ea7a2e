/*
 * Gson-mapped customer record keyed by INN that implements CustomerTypeInfoINN like Entrepreneur.
 * It declares the short name, full name, KPP and legal address as non-null, while customer id and
 * OKOPF are nullable.
 */
package ru.dalmevia.camagentmodule.models

import com.google.gson.annotations.SerializedName

data class LegalEntity(
    @SerializedName("customerId")
    override val customerID: Int?,
    @SerializedName("inn")
    override val inn: String,
    @SerializedName("okopf")
    override val okopf: String?,
    @SerializedName("shortName")
    val shortName: String,
    @SerializedName("fullName")
    val fullName: String,
    @SerializedName("kpp")
    val kpp: String,
    @SerializedName("legalAddress")
    val legalAddress: String,
) : CustomerTypeInfoINN

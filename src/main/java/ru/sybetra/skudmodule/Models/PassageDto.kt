/*
 * One passage record from JSON: the key id that was used, the key's name, and the passage
 * timestamp.
 */
package ru.sybetra.skudmodule.Models

import com.google.gson.annotations.SerializedName

data class PassageDto(
    /**
     * id 32-битного ключа от СКУД. например 130712661.
     */
    @SerializedName("key")
    val keyId: Int,

    @SerializedName("key_name")
    val keyName: String,

    @SerializedName("time_passage")
    val timestamp: Long,
)

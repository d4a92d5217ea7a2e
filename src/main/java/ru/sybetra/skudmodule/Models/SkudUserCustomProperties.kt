/*
 * Pairs a custom name with one SKUD id and user login.
 */
package ru.sybetra.skudmodule.Models

data class SkudUserCustomProperties(
    val relatedSkudId: Int,
    val relatedUserLogin: String,
    val customName: String
)

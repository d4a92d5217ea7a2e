/*
 * Pairs a local string with a language string as one immutable value.
 */
package ru.sybetra.smarthome.profile.profile.model

data class LanguageModel(
    val local: String,
    val language: String,
)

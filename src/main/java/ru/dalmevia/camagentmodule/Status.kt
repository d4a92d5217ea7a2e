package ru.dalmevia.camagentmodule

/**
 * State of a load reported through [ru.dalmevia.camagentmodule.network.ResponseWrapper].
 */
enum class Status {
    LOADING,
    SUCCESS,
    ERROR,
}

package ru.sybetra.skudmodule.Models

/**
 * Класс для хранения ключа в БД.
 */
data class BleSkudKeyEntity(
    /**
     * Login пользователя.
     */
    val userLogin: String,

    /**
     * UUID устройства. например "00000000-0000-0000-0000-000000000000".
     *
     * В него  может входить любое число, так что это лучше хранить в виде строки,
     * чтобы не было переполнения типа.
     */
    val uuid: String,

    /**
     * id скуда, к которому привязан ключ. например 1712661.
     */
    val relatedSkudId: Int?,

    /**
     * id 32-битного ключа от СКУД. например 130712661.
     */
    val key: Int,

    /**
     * HEX-представление ключа. например "7CBF1915".
     */
    val code: String,

    val preferredRssi: Int,
)

package ru.sybetra.smarthome.profile.balance.model

/**
 * Rows of the contract list: a section title or a contract.
 */
enum class ContractItemViewType {
    TYPE_HEADER,
    TYPE_BODY
}

/*
 * Pairs an arbitrary item with the ContractItemViewType that tags it.
 */
package ru.sybetra.smarthome.profile.balance.model

data class ContractType(
    val type: ContractItemViewType,
    val item:Any
)

/*
 * Immutable invoice record with an optional amount, a three-state status and Joda-Time timestamps
 * for creation, blocking and payment.
 */
package ru.sybetra.smarthome.invoicesPayment.domain.model

import org.joda.time.DateTime

data class Invoice(
    val id: Int,
    val name: String,
    val description: String,
    val amount: Float?,
    val status: Status,
    val createdAt: DateTime,
    val blockedAt: DateTime?,
    val paidAt: DateTime?
) {
    enum class Status {
        IN_PROGRESS,
        EXECUTED,
        FAILED
    }
}

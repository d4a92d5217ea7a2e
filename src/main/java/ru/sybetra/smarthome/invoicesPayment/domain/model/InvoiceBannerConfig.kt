/*
 * Banner flags: whether to show it and whether services are already blocked.
 */
package ru.sybetra.smarthome.invoicesPayment.domain.model

data class InvoiceBannerConfig(val toShow: Boolean, val areServicesBlocked: Boolean)

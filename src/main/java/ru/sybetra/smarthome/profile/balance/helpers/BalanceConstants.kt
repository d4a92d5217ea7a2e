/*
 * Maps each ServiceType of a billing service to the drawable shown for it; a plain lookup with no
 * state.
 */
package ru.sybetra.smarthome.profile.balance.helpers

import androidx.annotation.DrawableRes
import ru.sybetra.smarthome.R

/**
 * Icons of the billing services on the balance screen.
 */
class BalanceConstants {

    @DrawableRes
    fun getServiceImageResource(serviceType: ServiceType): Int = when (serviceType) {
        ServiceType.TV -> R.drawable.ic_m_outline_tv
        ServiceType.SYBETRA_TV -> R.drawable.ic_m_outline_internet_tv
        ServiceType.INET -> R.drawable.ic_m_outline_internet
        ServiceType.PACKAGE -> R.drawable.ic_m_outline_grid
        ServiceType.INTERCOM -> R.drawable.ic_m_outline_intercom
        ServiceType.SMART_HOME -> R.drawable.ic_m_outline_smart_house
        ServiceType.TELEPHONE -> R.drawable.ic_m_outline_phone
        ServiceType.IP_TELEPHONE -> R.drawable.ic_m_outline_internet_call
        ServiceType.VIDEO -> R.drawable.ic_m_outline_cams
        ServiceType.DEFAULT -> R.drawable.ic_m_outline_stars
    }
}

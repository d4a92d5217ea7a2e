/*
 * Feeds the main screen's pager a fixed set of three pages, one per bottom-bar tab, each made
 * fresh by position when the pager asks for it.
 */
package ru.sybetra.smarthome.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.sybetra.smarthome.access.AccessMainFragment
import ru.sybetra.smarthome.profile.profile.presenter.ProfileFragment
import ru.sybetra.smarthome.services.MainServicesFragment

/** The three pages of the main screen's bottom bar: services, access and profile. */
class BottomMenuAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * Kept at 3 so the pager never asks for a position past the profile page.
     */
    override fun getItemCount(): Int = 3

    /**
     * Any position other than 0 or 1 falls to the profile page.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> MainServicesFragment()
        1 -> AccessMainFragment()
        else -> ProfileFragment()
    }
}

/*
 * Builds its layout in code: a TabLayout above a ViewPager2, linked by TabLayoutMediator so tab
 * titles follow pager positions. Position 0 creates IntercomListFragment and every other position
 * creates CamerasAndBarriersListFragment.
 */
package ru.sybetra.smarthome.access

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.cameras.ucamsSharing.fragments.CamerasAndBarriersListFragment
import ru.sybetra.smarthome.access.intercom.fragments.IntercomListFragment

/**
 * The access page: intercoms on the first tab, cameras and barriers on the second. The "tab"
 * argument picks the tab shown first.
 */
class AccessMainFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val tabs = TabLayout(context)
        val pager = ViewPager2(context).apply {
            // Views without an id do not save their state, so the pager gets a generated one.
            id = View.generateViewId()
            // Tied to this fragment, so the pages are its child fragments and follow its
            // lifecycle.
            adapter = object : FragmentStateAdapter(this@AccessMainFragment) {
                override fun getItemCount() = TAB_COUNT
                override fun createFragment(position: Int): Fragment =
                    if (position == TAB_INTERCOMS) IntercomListFragment() else CamerasAndBarriersListFragment()
            }
            // Swiping is off; pages change only when a tab is tapped, which the mediator turns
            // into setCurrentItem.
            isUserInputEnabled = false
        }
        TabLayoutMediator(tabs, pager) { tab, position ->
            tab.text = getString(if (position == TAB_INTERCOMS) R.string.intercom else R.string.camera)
        }.attach()
        // Missing arguments or a missing key give 0, the intercom tab; "tab" = 1 opens cameras.
        // Called after attach so the selected tab follows, and false skips the scroll animation.
        pager.setCurrentItem(arguments?.getInt(ARG_TAB) ?: TAB_INTERCOMS, false)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs)
            // Height 0 with weight 1 makes the pager fill all the height below the tabs.
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    private companion object {
        const val ARG_TAB = "tab"
        const val TAB_INTERCOMS = 0
        const val TAB_COUNT = 2
    }
}

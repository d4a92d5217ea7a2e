/*
 * Builds a FrameLayout with a ViewPager2 whose pages come from the active user's service codes.
 * The favourites page always comes first, then pages for "skud", "smart_home", "telemetry" and
 * "ucams_barrier" in that fixed order when present. A list of fragment factories feeds a
 * FragmentStateAdapter, which creates each fragment when its page is needed. goToPage jumps to an
 * index whose meaning depends on which services the user has.
 */
package ru.sybetra.smarthome.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.services.barrier.presenter.BarriersFragment
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteFragment
import ru.sybetra.smarthome.services.skud.SkudFragment
import ru.sybetra.smarthome.services.smartHome.SmarthomeFragment
import ru.sybetra.smarthome.services.telemetryNew.fragments.NewTelemetryFragment

/**
 * The services tab: swipeable pages of the favourites dashboard and of the services the user has
 * (intercoms, smart home, telemetry, barriers). Its root is R.id.rootMainServicesView, where the favourites screen opens
 * the public cameras map.
 */
class MainServicesFragment : Fragment() {

    /**
     * Set in onCreateView, so goToPage works only after the view has been created.
     */
    private lateinit var viewPager: ViewPager2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The pager gets a generated id because ViewPager2 needs one to save and restore its
        // state.
        viewPager = ViewPager2(requireContext()).apply { id = View.generateViewId() }
        return FrameLayout(requireContext()).apply {
            id = R.id.rootMainServicesView
            addView(viewPager)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a user or services only the favourites page is built.
        val services = UserManager.get()?.activeUser?.services.orEmpty()
        // Factories rather than instances let the adapter create a new fragment for each position;
        // services ["telemetry", "skud"] give Favourite, Skud and NewTelemetry at 0, 1 and 2.
        val pages = buildList<() -> Fragment> {
            add { FavouriteFragment() }
            if ("skud" in services) add { SkudFragment() }
            if ("smart_home" in services) add { SmarthomeFragment() }
            if ("telemetry" in services) add { NewTelemetryFragment() }
            if ("ucams_barrier" in services) add { BarriersFragment() }
        }
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position]()
        }
    }

    /**
     * Before onCreateView has run this throws, because viewPager is still uninitialised.
     */
    fun goToPage(page: Int) {
        viewPager.currentItem = page
    }
}

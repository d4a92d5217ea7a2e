/*
 * Shows the SKUD history list in a RecyclerView and lets the user open an entry's detail screen or
 * pick an intercom to view its passages by key. Loading runs on view creation and on
 * swipe-to-refresh through SkudHistoryViewModel. The fragment observes its scudItems LiveData to
 * stop the refresh indicator, switch between the empty view and the list, and show error toasts.
 * The adapter receives the fragment itself as its item-click handler, so taps on entries come back
 * through invoke.
 */
package ru.sybetra.smarthome.events.skudHistory.presentation

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import ru.sybetra.skudmodule.Models.SkudHistory
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentScudHistoryBinding
import ru.sybetra.smarthome.events.activities.SkudHistoryDetailActivity
import ru.sybetra.smarthome.events.passages.presentation.PassageHistoryActivity
import ru.sybetra.smarthome.events.skudHistory.adapter.SkudHistoryAdapter
import ru.sybetra.smarthome.events.skudHistory.viewModel.SkudHistoryViewModel
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings

/**
 * Implementing (SkudHistory) -> Unit lets this fragment be passed directly to SkudHistoryAdapter
 * as the click callback.
 */
class SkudHistoryFragment : BaseFragment(R.layout.fragment_scud_history), (SkudHistory) -> Unit {

    val binding by FragmentViewBindingDelegate(FragmentScudHistoryBinding::class.java, this)
    private val skudHistoryViewModel: SkudHistoryViewModel by viewModels()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureViews()
        setListeners()

        // Observers are set up before loadData. loadData turns the refresh indicator on, and only
        // a SUCCESS or ERROR event turns it off.
        initObservers()
        loadData()
    }

    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.appbar)
        // Disabling clipping lets rows scroll into the bottom inset padding instead of being cut
        // off at its edge.
        binding.rvEvents.clipToPadding = false
        setSystemBarPaddings(binding.rvEvents, Inset.Bottom(8))
    }

    private fun configureViews() {
        with(binding.toolbar) {
            title = requireContext().getString(R.string.call_history)
            navigationIcon = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_back_button
            )
            navigationIcon?.setTint(UtilsUI.getPrimaryColor(context))
            setNavigationOnClickListener { requireActivity().onBackPressed() }
            // Returning true from the listener marks the menu click as handled.
            menu.add(R.string.passages_by_key).setOnMenuItemClickListener {
                choosePassagesIntercom()
                true
            }
        }
    }

    /** Opens the passages by key of one of the stored intercoms, picked in a dialog. */
    private fun choosePassagesIntercom() {
        // The dialog labels are built from this same list in the same order, so the tapped index
        // `which` maps straight back to the matching skud's id. An empty list gives a dialog with
        // no choices.
        val skuds = SkudManager.get().withSkud().getSkuds()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.choose_intercom)
            .setItems(skuds.map { it.address }.toTypedArray()) { _, which ->
                startActivity(PassageHistoryActivity.callingIntent(requireContext(), skuds[which].id))
            }
            .show()
    }

    private fun setListeners() = binding.swipeContainer.setOnRefreshListener {
        loadData()
    }

    private fun initObservers() {
        observeSkudHistoryResponse()
    }


    /**
     * The indicator is switched on here by hand because this also runs on first load, not only
     * from a swipe.
     */
    private fun loadData() {
        binding.swipeContainer.isRefreshing = true
        skudHistoryViewModel.loadScudHistory()
    }


    private fun observeSkudHistoryResponse() {
        skudHistoryViewModel.scudItems.observe(viewLifecycleOwner) { event ->
            when (event.status) {
                Status.LOADING -> {
                    /* nothing */
                }
                Status.SUCCESS -> {
                    binding.swipeContainer.isRefreshing = false
                    // Null data is handled like an empty list: the empty view is shown and the
                    // adapter is left untouched.
                    event.data?.let {
                        showEmptyLayout(it.isEmpty())
                        initNotesAdapter(it)
                        // Replays the fall-down layout animation set in initNotesAdapter after
                        // each successful load.
                        binding.rvEvents.scheduleLayoutAnimation()
                    } ?: showEmptyLayout(true)
                }
                Status.ERROR -> {
                    binding.swipeContainer.isRefreshing = false
                    // A null or empty error message falls back to the generic error string.
                    if (event.error.isNullOrEmpty()) {
                        UtilsUI.CoolToast(getString(R.string.error), Toast.LENGTH_LONG)
                    } else {
                        UtilsUI.CoolToast(event.error, Toast.LENGTH_LONG)
                    }
                }
            }
        }
    }


    /**
     * The adapter, layout manager and animation are created only on the first result. Later
     * results go through update on the existing adapter. On creation, update is also called once
     * with the same list.
     */
    private fun initNotesAdapter(scudHistoryItems: List<SkudHistory>) {
        if (binding.rvEvents.adapter == null) {
            with(binding.rvEvents) {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                layoutAnimation =
                    AnimationUtils.loadLayoutAnimation(
                        requireContext(),
                        R.anim.layout_animation_fall_down
                    )
                adapter = SkudHistoryAdapter(scudHistoryItems, this@SkudHistoryFragment)
                (adapter as? SkudHistoryAdapter)?.update(scudHistoryItems)
            }
            return
        }
        (binding.rvEvents.adapter as? SkudHistoryAdapter)?.update(scudHistoryItems)
    }


    private fun showEmptyLayout(isShow: Boolean) {
        // Exactly one of the empty view and the list is visible at a time.
        binding.ibvEmpty.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.rvEvents.visibility = if (isShow) View.GONE else View.VISIBLE
    }

    override fun invoke(scudHistory: SkudHistory) {
        // Entries with no url show a toast instead of opening the detail activity.
        if (scudHistory.url.isNullOrEmpty()) {
            UtilsUI.CoolToast(getString(R.string.no_arch_for_event),Toast.LENGTH_LONG)
        }else{
           SkudHistoryDetailActivity.startActivityHistory(scudHistory)
        }
    }
}

/*
 * Lists the user's access-control objects in a grid that can switch between big and small cards.
 * It loads them through the view model and reacts to loading, success and error states.
 * onViewCreated sets up the views and registers a name-change listener on the shared SkudManager,
 * which onDestroy removes. It then starts two collectors that run against the view lifecycle at
 * the resumed state. A successful load fills the adapter, toggles the empty state and may ask once
 * for permissions. The purchase banner appears only when at least one loaded object supports key
 * recording.
 */
package ru.sybetra.smarthome.services.skud

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.MarketPlaceBannerItem
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.MarketPlaceItem
import ru.sybetra.smarthome.databinding.FragmentSkudBinding
import ru.sybetra.smarthome.events.skudHistory.presentation.SkudHistoryActivity
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.UtilsUIKt
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.navigateToMarkerPlaceDialog
import ru.sybetra.smarthome.player.PlayerActivity

/**
 * Handles the adapter's card taps, since the adapter gets this fragment at construction, and the
 * swipe-to-refresh gesture.
 */
class SkudFragment : BaseFragment(R.layout.fragment_skud, "skud"), SkudViewHolder.ISkudClick,
    SwipeRefreshLayout.OnRefreshListener, ISkudClick {

    private val viewModel: SkudViewModel by viewModels()

    private val binding: FragmentSkudBinding by FragmentViewBindingDelegate(FragmentSkudBinding::class.java, this)

    /**
     * Built with view type 1, but setupRV passes the view model's type and width to it before any
     * list arrives.
     */
    private val adapter by lazy {
        SkudRVAdapter(this, 1)
    }

    /**
     * Kept in a field so the same instance can be removed in onDestroy; any name change reloads
     * the whole list.
     */
    private val skudNameChangeListener = SkudManager.SkudNameChangeListener { loadSkudObjects() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        initObservers()
        // Shows the spinner right away, before the first state from the list flow arrives.
        binding.swipeRefreshLayout.run {
            isEnabled = false
            isRefreshing = true
        }
    }

    /**
     * Unregisters the listener added in initListeners so the manager stops calling into this
     * fragment after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        SkudManager.get().removeSkudNameChangeListener(skudNameChangeListener)
    }

    /**
     * Screen width changes on rotation, so the column count and card width are computed again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupRV()
    }

    private fun initViews() {
        binding.apply {
            swipeRefreshLayout.setOnRefreshListener(this@SkudFragment)
            switchViewBtn.setIconResource(defineSwitchButtonResource())
            switchViewBtn.setOnClickListener {
                viewModel.viewType = if (viewModel.viewType == SkudViewHolder.VIEW_BIG) {
                    SkudViewHolder.VIEW_SMALL
                } else {
                    SkudViewHolder.VIEW_BIG
                }
                switchViewBtn.setIconResource(defineSwitchButtonResource())
                setupRV()
            }
            mbEventButton.setOnClickListener {
                startActivity(SkudHistoryActivity.callingIntent(requireContext()))
            }
            rvSkudBigItems.adapter = adapter
            // Starts with one column; setupRV replaces the span count right after, and its cast
            // relies on this being a GridLayoutManager.
            rvSkudBigItems.layoutManager = GridLayoutManager(requireContext(), 1)
            setupRV()
        }
    }

    private fun setupRV() {
        // Example: with VIEW_BIG the card width is 300 dp, the span count is whatever
        // calculateColumnsForRV returns for 300, and the adapter gets 300 dp converted to pixels.
        // Any other type uses 180 dp the same way.
        val (columnCount, width) = if (viewModel.viewType == SkudViewHolder.VIEW_BIG) {
            UtilsUIKt.calculateColumnsForRV(BIG_WIDTH_DP) to UtilsUI.dpToPx(BIG_WIDTH_DP)
        } else {
            UtilsUIKt.calculateColumnsForRV(SMALL_WIDTH_DP) to UtilsUI.dpToPx(SMALL_WIDTH_DP)
        }
        adapter.apply {
            setWidth(width)
            setViewType(viewModel.viewType)
        }

        (binding.rvSkudBigItems.layoutManager as GridLayoutManager).spanCount = columnCount
    }

    private fun initListeners() {
        SkudManager.get().addSkudNameChangeListener(skudNameChangeListener)
    }

    private fun initObservers() {
        UtilsKt.launchAtState(viewLifecycleOwner, Lifecycle.State.RESUMED) {
            // Each collect suspends while its flow is active, so each runs in its own child
            // coroutine and neither blocks the other.
            launch { observeSkuds() }
            launch { observeIntercomKeyPurchaseOptions() }
        }
    }

    private suspend fun observeSkuds() {
        viewModel.skudList.collect { skudsData ->
            when (skudsData?.status) {
                Status.SUCCESS -> {
                    binding.apply {
                        swipeRefreshLayout.isRefreshing = false
                        swipeRefreshLayout.isEnabled = true
                        // Null and empty data are treated alike: the switch button is hidden, the
                        // empty layout is shown, and the adapter still gets the value as is.
                        skudsData.data.let { data ->
                            clLoading.setLoaded {
                                switchViewBtn.visibility = if (data.isNullOrEmpty()) View.GONE else View.VISIBLE
                                llEmpty.isVisible = data.isNullOrEmpty()
                                adapter.setSkudList(data)
                                // Runs after setSkudList because hasSkuds reads the adapter's item
                                // count.
                                requestSkudPermissions()
                            }
                        }
                    }
                }
                Status.ERROR -> {
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.swipeRefreshLayout.isEnabled = true
                    // The adapter keeps whatever list it showed before; only the loading container
                    // switches to its error state.
                    binding.clLoading.setError()
                    UtilsUI.CoolToast(getString(R.string.connection_error), Toast.LENGTH_LONG)
                }
                Status.LOADING -> {
                    binding.swipeRefreshLayout.isRefreshing = true
                }
                else -> {
                }
            }
        }
    }

    private suspend fun observeIntercomKeyPurchaseOptions() {
        // Null configs are dropped, so the banner is only touched once a config exists.
        viewModel.bannerConfig
            .filterNotNull()
            .collect { banner ->
                showBanner(banner)
            }
    }

    private fun showBanner(data: MarketPlaceBannerItem) {
        // Reads the current list snapshot. If the list has not loaded yet, data is null and the
        // banner stays hidden for this emission.
        val isKeyRecordingAllowed = isKeyRecordingAllowed(viewModel.skudList.value?.data)

        if (!isKeyRecordingAllowed) return

        binding.bannerBuyKeys.run {
            tvPromoTitle.text = data.bannerText

            Glide.with(this@SkudFragment)
                .load(data.image)
                .fitCenter()
                .into(ivPromoBackground)

            cvPromoBannerBuyKey.show()

            setListenerNavigateBanner(data)
        }
    }

    private fun setListenerNavigateBanner(data: MarketPlaceBannerItem) {
        binding.bannerBuyKeys.btnBuyKeys.setOnClickListener {
            // The menu is read when the button is clicked, not when the banner is bound. An empty
            // menu only shows a toast.
            val menuList = data.menu as ArrayList<MarketPlaceItem>

            if (menuList.isEmpty()) {
                UtilsUI.coolToast(
                    requireContext(),
                    getString(R.string.store_list_load_failure)
                )
            } else {
                navigateToMarkerPlaceDialog(
                    fragment = this,
                    data = menuList
                )
            }
        }
    }

    private fun isKeyRecordingAllowed(skudModels: List<SkudModel>?): Boolean {
        // The == true comparison turns a null list into false.
        return skudModels?.any { it.supportsKeyRecording } == true
    }

    private fun loadSkudObjects() {
        viewModel.getSkudObjects()
    }

    override fun OnOpen(skud: SkudModel) {
        // Checks run in order. Example: an object that is disabled and also has an inactivity
        // reason shows only the disabled toast.
        when {
            skud.isDisabled -> {
                UtilsUI.CoolToast(getString(R.string.skud_disabled), Toast.LENGTH_LONG)
            }
            skud.inactivityReason != null -> {
                UtilsUI.CoolToast(skud.inactivityReason!!, Toast.LENGTH_LONG)
            }
            else -> {
                viewModel.openSkudObject(skud, object : Callback.Result {
                    override fun OnSuccess() {
                        // The result can arrive after the fragment is detached, and getString
                        // needs an attached context, so nothing is shown then.
                        if (isAdded) {
                            UtilsUI.CoolToast(getString(R.string.opened), Toast.LENGTH_LONG)
                        }
                    }

                    override fun OnFail(code: Int, cause: String) {
                        if (isAdded) {
                            UtilsUI.CoolToast(getString(R.string.open_failed) + " " + cause, Toast.LENGTH_LONG)
                        }
                    }
                })
            }
        }
    }

    override fun OnPlay(skud: SkudModel) {
        val number = skud.cameraNumber
        // Only the camera number is checked here; the player is started with the object's id.
        if (skud.isCameraDisabled || number.isNullOrEmpty()) {
            UtilsUI.CoolToast(getString(R.string.camera_unavailable), Toast.LENGTH_LONG)
        } else {
            PlayerActivity.startSkudLive(skud.id)
        }
    }

    override fun onRefresh() {
        viewModel.getSkudObjects()
    }

    private fun requestSkudPermissions() {
        // The flag lives in the view model, so it survives configuration changes and the dialog is
        // offered at most once per view model.
        if (hasSkuds()
            && !viewModel.alreadyAskedSkudPermissions) {
            viewModel.alreadyAskedSkudPermissions = true
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.permissions_needed)
                .setMessage(R.string.permissions_needed_message)
                .setPositiveButton(R.string.ok) { _, _ ->
                    Utils.checkAllPermissions(this)
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
        }
    }

    private fun hasSkuds(): Boolean {
        return adapter.itemCount > 0
    }

    /**
     * The icon shows the mode the button switches to: small-view icon while big cards are shown,
     * big-view icon otherwise.
     */
    private fun defineSwitchButtonResource(): Int {
        return if (viewModel.viewType == SkudViewHolder.VIEW_BIG) {
            R.drawable.ic_camera_view_small
        } else {
            R.drawable.ic_camera_view_big
        }
    }

    override fun onOpen(skud: SkudModel) {

    }

    override fun onPlay(skud: SkudModel) {

    }

    companion object {
        /**
         * Card widths in dp, used to size cards and derive the grid's column count.
         */
        const val BIG_WIDTH_DP = 300
        const val SMALL_WIDTH_DP = 180
    }

}

/*
 * Shows the user's favourite cameras, intercom entry points, smart-home devices and barriers as
 * reorderable category blocks, together with story, invoice and partner banners. onViewCreated
 * builds the outer list, wires listeners and starts one coroutine per view-model flow; those
 * coroutines push data into the category adapters and banners. The outer adapter calls
 * onBindCategoryListener for each category row, which attaches the matching child adapter and
 * layout manager to that row's inner RecyclerView. Change listeners on the device, camera,
 * intercom and barrier managers reload favourites through FavViewModel. Drag releases save the new
 * order back through the view model.
 */
package ru.sybetra.smarthome.services.favorites.presenter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.AlertDialog
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.Switch
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.yandex.metrica.YandexMetrica
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.dalmevia.videodozor.DozorManager
import ru.dalmevia.videodozor.Helpers.AnalyticHelper
import ru.dalmevia.videodozor.Helpers.IStoryCallback
import ru.dalmevia.videodozor.Models.Contacts
import ru.dalmevia.videodozor.Models.Story
import ru.sybetra.authmodule.Models.ProviderModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsDeps
import ru.sybetra.partnerspromotions.feature.domain.models.City
import ru.sybetra.partnerspromotions.feature.presentation.views.PartnersPromotionsActivity
import ru.sybetra.providerStories.helpers.Status
import ru.sybetra.providerStories.model.StoryModel
import ru.sybetra.providerStories.presenter.viewModel.StoryViewModel
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentFavoriteBinding
import ru.sybetra.smarthome.findMasterNavController
import ru.sybetra.smarthome.helpers.RVTouchHelper.SimpleItemTouchHelperCallback
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsKt.Companion.launchAtState
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.UtilsUIKt
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToFavouriteItemSelection
import ru.sybetra.smarthome.navigateToInvoicesListFragment
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.services.barrier.adapter.BarrierFavAdapter
import ru.sybetra.smarthome.services.barrier.presenter.viewModel.BarrierViewModel
import ru.sybetra.smarthome.services.cameras.CameraAdapter
import ru.sybetra.smarthome.services.cameras.CameraViewHolder
import ru.sybetra.smarthome.services.cameras.CameraViewModel
import ru.sybetra.smarthome.services.cameras.map.googleMap.fragments.GoogleMapFragment
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.fragments.OsmFragment
import ru.sybetra.smarthome.services.favorites.adapters.favourite_fragment.FavouriteRVAdapter
import ru.sybetra.smarthome.services.favorites.helpers.CategoryItem
import ru.sybetra.smarthome.services.favorites.viewModels.FavViewModel
import ru.sybetra.smarthome.services.skud.SkudRVAdapter
import ru.sybetra.smarthome.services.skud.SkudViewHolder
import ru.sybetra.smarthome.services.smartHome.DeviceInfoActivity
import ru.sybetra.smarthome.services.smartHome.Devices.DeviceRVAdapter
import ru.sybetra.smarthome.services.smartHome.Devices.DeviceViewHolder
import ru.sybetra.smarthome.services.smartHome.EnterPinActivity
import ru.sybetra.smarthome.settings.SettingsAdditionalServicesFragment
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.smarthome.views.ItemRVDecoration
import ru.sybetra.smarthomemodule.Callback
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Device
import ru.sybetra.ucamsmodule.Helpers.StateOpenButton
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Listeners added in onViewCreated are removed in onDestroyView, while the favourite-change
 * listeners added from observeUser are removed only in onDestroy, so the two groups have different
 * lifetimes.
 */
class FavouriteFragment :
    BaseFragment(R.layout.fragment_favorite, "favorite") {

    val binding by FragmentViewBindingDelegate(FragmentFavoriteBinding::class.java, this)
    private val favViewModel by viewModels<FavViewModel>()
    private val cameraViewModel by viewModels<CameraViewModel>()
    private val storyViewModel by viewModels<StoryViewModel>()
    private val barrierViewModel by viewModels<BarrierViewModel>()

    /**
     * True once the app bar has left its fully expanded position; it lets the offset listener
     * animate only on a state change and not on every scroll pixel.
     */
    private var isAppBarCollapsed = false

    /**
     * An inactive camera only shows a toast built from the inactive-since text, with its %t% token
     * replaced by the formatted start time, and the reason on a new line. An active camera opens
     * the player with every camera number in the adapter's current order, starting at the tapped
     * one.
     */
    private val cameraClickListener = CameraViewHolder.ICameraClick { _, cameraModel, _ ->
        if (cameraModel.inactivityReason != null) {
            UtilsUI.coolToast(
                requireContext(),
                StringBuilder()
                    .append(
                        getString(R.string.camera_inactive_since).replace("%t%",
                            Utils.millsToDateString(cameraModel.inactivityStart, false, null)
                        )
                    )
                    .append("\n")
                    .append(cameraModel.inactivityReason)
                    .toString(),
            )
            return@ICameraClick
        }
        // The number list is copied into a new ArrayList, so later changes to the adapter's list
        // do not reach the player request.
        favViewModel.preparePlayer(
            ArrayList(cameraAdapter.stringList),
            cameraModel.number,
        )
    }

    /**
     * The child adapters are lazy singletons that outlive any one inner RecyclerView, so rebinding
     * a category row reuses the same adapter and its data.
     */
    private val cameraAdapter: CameraAdapter by lazy {
        CameraAdapter(cameraClickListener, false)
    }
    private val skudAdapter by lazy {
        SkudRVAdapter(skudClickListener, 1)
    }
    private val deviceAdapter: DeviceRVAdapter by lazy {
        DeviceRVAdapter(
            devicesClickListener,
            false,
            true,
            false,
        )
    }
    /**
     * The three lambdas handle, in order, a tap on a barrier camera, the lookup of a camera
     * preview (an empty string when the view model has none), and the open button.
     */
    private val barrierAdapter by lazy {
        BarrierFavAdapter(
            { cameraNumber, barrier ->
                onBarrierCameraClick(cameraNumber, barrier)
            },
            { barrierViewModel.getCameraPreview(it).orEmpty() },
            { position, barrier ->
                onOpenClick(position, barrier)
            },
        )
    }

    /**
     * Stops with a toast when the view model does not know the camera number; otherwise starts
     * live playback with all of the barrier's cameras, or an empty list when it has none, and the
     * tapped number as the starting one.
     */
    private fun onBarrierCameraClick(
        cameraNumber: String,
        barrier: Barrier,
    ) {
        if (barrierViewModel.getCameraByNumber(cameraNumber) == null) {
            UtilsUI.coolToast(getString(R.string.unknown_camera))
            return
        }
        val cameraData = arrayListOf<String>().apply {
            addAll(barrier.cameras ?: emptyList())
        }

        PlayerActivity.startBarrierLive(
            cameraData,
            cameraNumber,
            barrier.id,
        )
    }

    /**
     * Redraws the row only when the barrier already reports OPENED; onOpenClick calls this before
     * asking the view model to open it, so the check reads the state from before the request.
     */
    private fun onUpdateBarrier(position: Int, barrier: Barrier) {
        if (barrier.isState() == StateOpenButton.OPENED) {
            lifecycleScope.launch {
                barrierAdapter.notifyItemChanged(position)
            }
        }
    }

    private fun onOpenClick(position: Int, barrier: Barrier) {
        onUpdateBarrier(position, barrier)
        barrierViewModel.openBarrier(barrier)
    }

    /**
     * The outer adapter gets the category bind callback and a promo action that starts the
     * partners screen without the check flag.
     */
    private val parentFavAdapter by lazy {
        FavouriteRVAdapter(onBindCategoryListener) { startPartnersPromotionActivity() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The partners config is requested before the observers start, so the partners flow has a
        // request in progress when it is collected.
        favViewModel.loadConfigPartners()
        initViews()
        initListeners()
        initObservers()
    }

    /**
     * Removes the listeners registered in initListeners, matching their view-scoped lifetime.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        HomeManager.get()?.removeEventListener(smartHomeEventListener)
        UserManager.get()?.let { userManager ->
            userManager.sharedPreferences
                ?.unregisterOnSharedPreferenceChangeListener(sharedPrefsChangeListener)
        }
    }

    /**
     * Removes the listeners that observeUser registers on each active user emission; they belong
     * to the fragment, not to its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        with(UcamsManager.get()) {
            removeCamerasChangeListener(cameraFavListener)
            removeFavouriteBarriersChangeListener(barriersFavListener)
        }
        SkudManager.get().removeFavoriteChangeListener(skudsFavListener)
        SkudManager.get().removeSkudNameChangeListener(skudsNameChangeListener)
        HomeManager.get().removeFavoriteChangeListener(devicesFavListener)
    }

    /**
     * Rebuilding the outer list on a configuration change gives it a fresh layout manager and
     * touch helper for the new screen size.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setUpRV()
    }

    fun initViews() {
        setUpRV()
        disableSwipeToRefresh()
    }

    /**
     * The smart-home event listener and the preferences listener are added here and removed in
     * onDestroyView.
     */
    fun initListeners() {
        HomeManager.get().addEventListener(smartHomeEventListener)
        UserManager.get()?.let { userManager ->
            userManager.sharedPreferences
                ?.registerOnSharedPreferenceChangeListener(sharedPrefsChangeListener)
        }
        binding.mbAddWidget.setOnClickListener {
            showSelectTypeFavorite(true)
        }

        // Offset 0 means the app bar is fully expanded. With a density of 2, expanding runs
        // cornerBackgroundAnimate(16, 0), which moves the card radius from 0 to 32 px; collapsing
        // runs (-16, 16), which moves it from 32 px back to 0.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, vertical ->
            if (vertical == 0) {
                if (isAppBarCollapsed) {
                    isAppBarCollapsed = false
                    cornerBackgroundAnimate(16, 0)
                }
            } else {
                if (!isAppBarCollapsed) {
                    isAppBarCollapsed = true
                    cornerBackgroundAnimate(-16, 16)
                }
            }
        })
        // configFABs is called on every view creation, so the floating menu starts closed each
        // time.
        configFABs()
        binding.incDiscountsPartners.flRoot.setOnClickListener {
            YandexMetrica.reportEvent(PARTNERS_BANNER_EVENT_CLICK)
            findMasterNavController().navigate(R.id.action_global_partnersWebViewFragment)
        }
        binding.incInvoices.mbPayInvoices.setOnClickListener { navigateToInvoicesListFragment() }
        binding.incInvoices.cvRoot.setOnClickListener { navigateToInvoicesListFragment() }
        setAnimationPartnersBannerListeners()
    }

    /**
     * Each flow is collected in its own child coroutine, so one collect, which suspends until its
     * flow ends, does not hold back the others.
     */
    private fun initObservers() {
        viewLifecycleOwner.launchAtState {
            launch { observeUser() }
            launch { observeStories() }
            launch { observeAvailableServices() }
            launch { observeFavouriteItems() }
            launch { observeInvoices() }
            launch { observePartners() }
            // Every partners config emission is copied into the outer adapter, which uses it for
            // the promo button row.
            launch { PartnersPromotionsDeps.configPartnersStateFlow.collect { parentFavAdapter.promoButtonConfig = it } }
            launch { observeLoading() }
        }
    }

    /**
     * Runs once for each non-null active user. Each time it records the user, registers the
     * favourite listeners again, reloads favourites and starts observing that user's provider to
     * set up stories.
     */
    private suspend fun observeUser() {
        favViewModel.activeUserFlow?.filterNotNull()?.collect { activeUser ->
            favViewModel.user = activeUser

            UcamsManager.get().run {
                addFavoriteCamerasChangeListener(cameraFavListener)
                addFavouriteBarriersChangeListener(barriersFavListener)
            }

            HomeManager.get()?.addFavoriteChangeListener(devicesFavListener)

            SkudManager.get()?.addFavoriteChangeListener(skudsFavListener)
            SkudManager.get()?.addSkudNameChangeListener(skudsNameChangeListener)
            favViewModel.loadFavs()
            // A null provider emission is skipped, so the stories area keeps whatever initStories
            // last set.
            UserManager.get()?.getProviderLD(activeUser.providerId)?.observe(viewLifecycleOwner) { provider ->
                provider?.let { safeProvider -> initStories(safeProvider) }
            }
        }
    }

    /**
     * On success with no stories, the strip is hidden and the card corners animate from 16 dp to
     * 0. With stories, tapping one opens the story screen with the full list. Loading shows a
     * placeholder state, and any other status hides the strip.
     */
    private suspend fun observeStories() {
        storyViewModel.storiesResponse.asFlow().collect { storyResponse ->
            when (storyResponse.status) {
                Status.SUCCESS -> {
                    if (storyResponse.data.isNullOrEmpty()) {
                        binding.providerStoriesView.isVisible = false
                        cornerBackgroundAnimate(-16, 16)
                    } else {
                        binding.providerStoriesView.isVisible = true
                        binding.providerStoriesView.initStory(storyResponse.data ?: emptyList()) { story ->
                            openStoryFragment(
                                storyResponse.data ?: emptyList(),
                                story,
                            )
                        }
                    }
                }

                Status.LOADING -> binding.providerStoriesView.setLoading()
                else -> binding.providerStoriesView.isVisible = false
            }
        }
    }

    /**
     * The placeholder is shown when nothing but promo_button is available. The promo row, when
     * present, comes first, and the rest follow the saved favourite order filtered to available
     * services. For example, services {promo_button, cctv} with a saved order [skud, cctv] give
     * [promo_button, cctv].
     */
    private suspend fun observeAvailableServices() {
        favViewModel.availableServices.collect { services ->
            binding.placeholder.isVisible = services.minus("promo_button").isEmpty()
            parentFavAdapter.services = (
                buildList {
                    if ("promo_button" in services) {
                        add(CategoryItem("promo_button"))
                    }
                    addAll(
                        favViewModel.getFavSort()
                            .filter { it in services }
                            .map { CategoryItem(it) },
                    )
                }.toMutableList()
            )
        }
    }

    /**
     * Pushes each item group into its adapter. The placeholder is shown only when all four groups
     * are empty; observeAvailableServices also writes this flag, so the later emission decides it.
     */
    private suspend fun observeFavouriteItems() {
        favViewModel.favCollectedItemResponse.filterNotNull().collect { response ->
            deviceAdapter.setList(response.deviceItems)
            skudAdapter.setSkudList(response.skudItems)
            cameraAdapter.setList(response.cameraItems)
            barrierAdapter.submitList(response.barrierItems)
            binding.placeholder.isVisible =
                response.cameraItems.isEmpty() &&
                    response.deviceItems.isEmpty() &&
                    response.skudItems.isEmpty() &&
                    response.barrierItems.isEmpty()
        }
    }

    /**
     * When the view model exposes no banner config flow, this returns at once and the invoice
     * banner keeps its layout state.
     */
    private suspend fun observeInvoices() {
        favViewModel.invoicesBannerConfig?.let { invoicesBannerConfig ->
            invoicesBannerConfig.collect { config ->
                with(binding.incInvoices) {
                    cvRoot.isVisible = config.toShow
                    // Blocked services get the blocked background, image and title; any other
                    // shown banner gets the payment-pending set.
                    if (config.areServicesBlocked) {
                        clContainer.setBackgroundResource(R.drawable.invoice_blocked_banner_gradient_background)
                        ivBannerImage.setImageResource(R.drawable.ic_invoice_banner_cone)
                        tvBannerTitle.text = getString(R.string.invoice_services_blocked)
                    } else {
                        clContainer.setBackgroundResource(R.drawable.invoice_pending_banner_gradient_background)
                        ivBannerImage.setImageResource(R.drawable.ic_invoice_banner_bell)
                        tvBannerTitle.text = getString(R.string.invoice_awaits_payment)
                    }
                }
            }
        }
    }

    /**
     * Available but not yet visible: the banner is made INVISIBLE, so it keeps its space, and its
     * non-empty texts and animation URLs are applied. Available and visible: it is shown. Neither:
     * it is hidden. Unavailable but visible leaves the banner as it was.
     */
    private suspend fun observePartners() {
        favViewModel.configPartners.collect { banner ->
            if (banner.isAvailable && !banner.isVisible) {
                binding.incDiscountsPartners.flRoot.visibility = View.INVISIBLE
                if (banner.text.isNotEmpty()) {
                    binding.incDiscountsPartners.tvTitle.text = banner.text
                }
                if (banner.imageUrlJson.isNotEmpty()) {
                    binding.incDiscountsPartners.lavDiscountImage.setAnimationFromUrl(banner.imageUrlJson)
                }
                if (banner.backgroundUrlJson.isNotEmpty()) {
                    binding.incDiscountsPartners.lavDiscountBackground.setAnimationFromUrl(banner.backgroundUrlJson)
                }
            }
            if (banner.isAvailable && banner.isVisible) {
                binding.incDiscountsPartners.flRoot.isVisible = true
            }
            if (!banner.isAvailable && !banner.isVisible) {
                binding.incDiscountsPartners.flRoot.isVisible = false
            }
        }
    }

    /**
     * Once the background animation is loaded the view model is told about it. If either remote
     * animation fails to load, a bundled raw animation takes its place.
     */
    private fun setAnimationPartnersBannerListeners() {
        binding.incDiscountsPartners.lavDiscountBackground.addLottieOnCompositionLoadedListener {
            favViewModel.loadedAnimationForPartnersBanner()
        }
        binding.incDiscountsPartners.lavDiscountImage.setFailureListener {
            binding.incDiscountsPartners.lavDiscountImage.setAnimation(R.raw.default_image_promotion_banner)
        }
        binding.incDiscountsPartners.lavDiscountBackground.setFailureListener {
            binding.incDiscountsPartners.lavDiscountBackground.setAnimation(R.raw.default_background_promotion_banner)
        }
    }

    /**
     * The refresh indicator only mirrors loading, because swipe-to-refresh is disabled in
     * initViews.
     */
    private suspend fun observeLoading() {
        favViewModel.isDataLoading.collect { isDataLoading ->
            binding.swipeRefreshLayout.isRefreshing = isDataLoading
        }
    }

    /**
     * The outer list reorders categories by drag only, with swipe turned off. When the drag is
     * released (isPressed false), the adapter's current services order is saved.
     */
    private fun setUpRV() {
        binding.parentRV.apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        val callback = SimpleItemTouchHelperCallback(parentFavAdapter)
        callback.setSwipeEnabled(false)
        callback.setActionListener(object : SimpleItemTouchHelperCallback.Action {
            override fun OnAction(isPressed: Boolean) {
                if (!isPressed) {
                    favViewModel.saveFavSort(parentFavAdapter.services)
                }
            }

            override fun onFinish() {}
        })
        callback.setAsserter(object : SimpleItemTouchHelperCallback.Assertion {
            override fun canMove(viewHolder: RecyclerView.ViewHolder): Boolean = true
        })

        ItemTouchHelper(callback).attachToRecyclerView(binding.parentRV)
        binding.parentRV.adapter = parentFavAdapter
    }

    private fun disableSwipeToRefresh() {
        binding.swipeRefreshLayout.isEnabled = false
    }

    /**
     * Radius at time t is (endDp + startDp * t) dp scaled by density. For example, (16, 0) gives 0
     * dp at t = 0 and 16 dp at t = 1, while (-16, 16) goes from 16 dp to 0. Any running animation
     * is cleared first, so a quick reversal restarts from the new start value.
     */
    private fun cornerBackgroundAnimate(startDp: Int, endDp: Int) {
        val view = binding.cvContainer
        view.clearAnimation()
        val animation = object : Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,
                t: Transformation,
            ) {
                val logicalDensity = requireContext().resources.displayMetrics.density
                view.radius = (endDp + startDp * interpolatedTime) * logicalDensity
            }
        }
        animation.duration = 200
        view.startAnimation(animation)
    }

    /**
     * Passes the whole story list as an ArrayList and the tapped story's position; indexOf gives
     * -1 when the story is not in the list.
     */
    private fun openStoryFragment(
        stories: List<StoryModel>,
        story: StoryModel,
    ) {
        val bundle =
            bundleOf(
                "param_stories" to ArrayList(stories),
                "param_initial_story_page" to stories.indexOf(story),
            )
        Navigation
            .findNavController(
                requireActivity(),
                R.id.my_nav_host_fragment,
            ).navigate(R.id.storyProviderFragment, bundle)
    }

    /**
     * isFabOpen is the menu state that the next toggle leaves. canAnimate is false while the
     * background fade runs and blocks a second toggle until the animation ends or is cancelled.
     */
    private var isFabOpen = true
    private var canAnimate = true

    /**
     * Setting isFabOpen to true and then toggling once starts with the menu closed. A tap on the
     * dim background closes the menu only when it is open, and the add and delete buttons close it
     * after opening the selection sheet.
     */
    private fun configFABs() {
        isFabOpen = true
        showHideMenu()
        binding.menuBtn.setOnClickListener { showHideMenu() }
        binding.fabBkg.setOnClickListener { if (isFabOpen) showHideMenu() }
        binding.addBtn.setOnClickListener {
            showSelectTypeFavorite(true)
            showHideMenu()
        }
        binding.delBtn.setOnClickListener {
            showSelectTypeFavorite(false)
            showHideMenu()
        }
    }

    /**
     * Nested scrolling is turned off on each inner list so that scrolling goes to the outer list.
     * Keys without a builder here, such as promo_button, get no child list.
     */
    private val onBindCategoryListener =
        FavouriteRVAdapter.OnBindCategoryListener { recyclerView, serviceKey ->
            recyclerView.isNestedScrollingEnabled = false

            when (serviceKey) {
                "smart_home" -> createDevices(recyclerView)
                "cctv" -> createCameras(recyclerView)
                "skud" -> createSkuds(recyclerView)
                "ucams_barrier" -> createBarriers(recyclerView)
                else -> {
                    // Ignored
                }
            }
        }

    /**
     * The column count comes from the 180 dp card width and the adapter is given the same width in
     * pixels. The single lazy touch helper is attached to whatever RecyclerView is bound now.
     */
    private fun createCameras(recyclerView: RecyclerView) {
        val cols = UtilsUIKt.calculateColumnsForRV(ITEM_CAMERA_WIDTH_DP)
        cameraAdapter.setItemWidth(UtilsUI.dpToPx(ITEM_CAMERA_WIDTH_DP))
        recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), cols)
            adapter = cameraAdapter
        }
        cameraTouchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Dragging a camera card and releasing it sends the adapter's new camera number order to the
     * view model.
     */
    private val cameraTouchHelper: ItemTouchHelper by lazy {
        val callback = SimpleItemTouchHelperCallback(cameraAdapter)
        callback.setActionListener(object : SimpleItemTouchHelperCallback.Action {
            override fun OnAction(isPressed: Boolean) {
                if (!isPressed) {
                    favViewModel.setNewSort(cameraAdapter.stringList)
                }
            }

            override fun onFinish() {}
        })
        ItemTouchHelper(callback)
    }

    /**
     * Intercom cards use the camera card width both for their width and for the column count.
     */
    private fun createSkuds(recyclerView: RecyclerView) {
        val cols = UtilsUIKt.calculateColumnsForRV(ITEM_CAMERA_WIDTH_DP)
        skudAdapter.setWidth(UtilsUI.dpToPx(ITEM_CAMERA_WIDTH_DP))
        recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), cols)
            adapter = skudAdapter
        }
    }

    /**
     * Barrier cards use the camera column count; their width is left to the adapter.
     */
    private fun createBarriers(recyclerView: RecyclerView) {
        val cols = UtilsUIKt.calculateColumnsForRV(ITEM_CAMERA_WIDTH_DP)
        recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), cols)
            adapter = barrierAdapter
        }
    }

    /**
     * A staggered grid fits cards of uneven height. The 8 dp spacing decoration is added only when
     * the list has none, so rebinding the same RecyclerView does not stack spacing.
     */
    private fun createDevices(recyclerView: RecyclerView) {
        val cols = UtilsUIKt.calculateColumnsForRV(ITEM_DEVICE_WIDTH_DP)
        recyclerView.apply {
            layoutManager = StaggeredGridLayoutManager(cols, StaggeredGridLayoutManager.VERTICAL)
            if (itemDecorationCount == 0) {
                addItemDecoration(ItemRVDecoration(requireContext(), UtilsUI.dpToPx(8)))
            }
        }
        deviceAdapter.setWidth(UtilsUI.dpToPx(ITEM_DEVICE_WIDTH_DP))
        recyclerView.adapter = deviceAdapter
        // For each affected item, the device with the same id is found in the adapter list and its
        // row is redrawn.
        favViewModel.getAffectsList().observe(
            viewLifecycleOwner,
            Observer { affectedList ->
                affectedList.forEach { item ->
                    deviceAdapter.devList.forEach {
                        if (item.getDeviceId() == it.getId()) {
                            deviceAdapter.notifyItemChanged(deviceAdapter.devList.indexOf(it))
                        }
                    }
                }
            },
        )
    }

    /**
     * Any change to favourite barriers reloads all favourites; the camera, device and intercom
     * listeners below do the same.
     */
    private val barriersFavListener =
        UcamsManager.BarrierChangeListener {
            favViewModel.loadFavs()
        }

    private val cameraFavListener =
        object : UcamsManager.CamerasChangeListener {
            override fun onFavoriteChanged(
                cameraNumbers: List<String>,
                isAdded: Boolean,
            ) {
                favViewModel.loadFavs()
            }

            // A rename of a camera not present in the adapter is ignored; otherwise the rename is
            // applied to the camera object inside the fragment's lifecycle scope.
            override fun onRenamed(
                cameraId: String,
                cameraName: String,
            ) {
                val camera =
                    cameraAdapter.camList
                        .firstOrNull { it.number == cameraId } ?: return
                lifecycleScope.launch {
                    camera.renameCameraFavorite(cameraName)
                }
            }
        }

    private val devicesFavListener =
        HomeManager.FavoriteChangeListener {
            favViewModel.loadFavs()
        }
    private val devicesClickListener =
        object : DeviceViewHolder.ISHClick {
            override fun OnClick(device: Device) {
                DeviceInfoActivity.startActivity(device.getId())
            }

            // byUser separates a button press from a dismissal by back or outside tap; a dismissal
            // that did not come from a button undoes the switch change. It is set before dismiss()
            // because dismiss() triggers the dismiss listener.
            override fun OnSwitch(
                s: Switch,
                device: Device?,
                on: Boolean,
            ) {
                var byUser = false
                AlertDialog
                    .Builder(requireContext())
                    .setTitle(R.string.sf_switch_relay)
                    .setPositiveButton(R.string.ok) { dialog, _ ->
                        showWait(true)
                        // A null device skips the relay call, but the dialog still closes as
                        // confirmed. A failed call hides the wait indicator and flips the switch
                        // back.
                        device?.getId()
                            ?.let { id ->
                                favViewModel.switchRelay(
                                    id,
                                    on,
                                    object : Callback.Result {
                                        override fun OnSuccess() = onResult(true, null)

                                        override fun OnFail(code: Int, cause: String?) = onResult(false, cause)

                                        fun onResult(isSuccess: Boolean, error: String?) {
                                            showWait(false)
                                            if (!isSuccess) s.isChecked = !on
                                        }
                                    },
                                )
                            }
                        byUser = true
                        dialog.dismiss()
                    }.setNegativeButton(R.string.cancel) { dialog, _ ->
                        byUser = true
                        s.isChecked = !on
                        dialog.dismiss()
                    }.setOnDismissListener { if (!byUser) s.isChecked = !on }
                    .create()
                    .show()
            }

            // When the active user has no PIN, one is set first; otherwise the existing PIN is
            // requested. Either path then sends the arm request, and only a success updates the
            // guard state in the adapter.
            override fun OnClickGuard(
                armed: Boolean,
                id: Int,
            ) {
                val userManager = UserManager.get()!!
                if (userManager.activeUser.pin == null) {
                    EnterPinActivity.startSetPin {
                        showWait(true)
                        favViewModel.setArm(
                            armed,
                            id,
                            object : Callback.Result {
                                override fun OnSuccess() = onResult(true, null)

                                override fun OnFail(code: Int, cause: String?) = onResult(false, cause)

                                fun onResult(isSuccess: Boolean, error: String?) {
                                    showWait(false)
                                    if (isSuccess) lifecycleScope.launch { deviceAdapter.setGuard(id) }
                                }
                            },
                        )
                    }
                } else {
                    EnterPinActivity.requestPin {
                        showWait(true)
                        favViewModel.setArm(
                            armed, id,
                            object : Callback.Result {
                                override fun OnSuccess() = onResult(true, null)

                                override fun OnFail(code: Int, cause: String?) = onResult(false, cause)

                                fun onResult(isSuccess: Boolean, error: String?) {
                                    showWait(false)
                                    if (isSuccess) lifecycleScope.launch { deviceAdapter.setGuard(id) }
                                }
                            },
                        )
                    }
                }
            }
        }
    private val skudClickListener =
        object : SkudViewHolder.ISkudClick {
            // A disabled object and one with an inactivity reason each stop with a toast.
            // Otherwise the open request is sent, and a failure shows its cause only when one is
            // given.
            override fun OnOpen(skudModel: SkudModel?) {
                if (skudModel?.isDisabled == true) {
                    UtilsUI.coolToast(
                        requireContext(),
                        getString(R.string.skud_disabled),
                    )
                    return
                }

                skudModel?.inactivityReason?.let {
                    UtilsUI.coolToast(requireContext(), it)
                    return
                }
                skudModel?.let {
                    favViewModel.openSkudObject(it, object : ru.sybetra.skudmodule.Callback.Result {
                        override fun OnSuccess() = onResult(true, null)

                        override fun OnFail(code: Int, cause: String?) = onResult(false, cause)

                        fun onResult(isSuccess: Boolean, error: String?) {
                            if (!isSuccess && error != null) {
                                UtilsUI.coolToast(requireContext(), error)
                            }
                        }
                    })
                }
            }

            // Plays the intercom's camera alone when it has a non-blank camera number; a missing
            // or blank number shows a toast.
            override fun OnPlay(skudModel: SkudModel) {
                if (skudModel.cameraNumber.isNullOrBlank().not()) {
                    skudModel.cameraNumber?.let {
                        val arrayList = arrayListOf(it)
                        favViewModel.preparePlayer(arrayList, it)
                    }
                } else {
                    UtilsUI.coolToast(
                        requireContext(),
                        getString(R.string.camera_unavailable),
                    )
                }
            }
        }
    private val skudsFavListener =
        SkudManager.FavoriteChangeListener {
            favViewModel.loadFavs()
        }
    private val skudsNameChangeListener =
        SkudManager.SkudNameChangeListener {
            favViewModel.loadFavs()
        }

    /**
     * Events without a type or device id are ignored, and so are devices that are not in the
     * adapter (index -1); a matching row is redrawn inside the fragment's lifecycle scope.
     */
    private val smartHomeEventListener =
        HomeManager.SmartHomeEventListener { eventType, deviceId, _, _, _ ->
            lifecycleScope.launch {
                if (eventType != null && deviceId != null) {
                    val index = deviceAdapter.devList.indexOfFirst { it.getId() == deviceId }
                    if (index >= 0) {
                        deviceAdapter.notifyItemChanged(index)
                    }
                }
            }
        }

    /**
     * Only a change to the video dozor setting rebuilds the stories area from the current
     * provider.
     */
    private val sharedPrefsChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == SettingsAdditionalServicesFragment.isEnableVideoDozor) {
                initStories(favViewModel.getProvider())
            }
        }

    /**
     * When opening, the add and delete buttons slide up by 65 dp and 120 dp and fade in. When
     * closing, they slide back and fade out. The listener is set only on the background animator,
     * so its start and end drive the visibility of all three views.
     */
    private fun showHideMenu() {
        if (!canAnimate) return

        val listener: AnimatorListenerAdapter =
            object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    canAnimate = true
                }

                // Everything is made visible at the start so the fade can be seen. The delete
                // button is shown only when at least one adapter holds items.
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    canAnimate = false
                    with(binding) {
                        fabBkg.isVisible = true
                        addBtn.isVisible = true
                        if (deviceAdapter.itemCount != 0 ||
                            skudAdapter.itemCount != 0 ||
                            cameraAdapter.itemCount != 0 ||
                            barrierAdapter.itemCount != 0) {
                            binding.delBtn.isVisible = true
                        }
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The end callback can arrive after the view is destroyed, and binding must
                    // not be read then. canAnimate is reset before returning.
                    canAnimate = true
                    if (view == null || !isAdded) return

                    with(binding) {
                        fabBkg.isVisible = isFabOpen
                        addBtn.isVisible = isFabOpen
                        // Для того, чтобы не было точки на кнопке удаления если нет избранного
                        if (deviceAdapter.itemCount != 0 ||
                            skudAdapter.itemCount != 0 ||
                            cameraAdapter.itemCount != 0 ||
                            barrierAdapter.itemCount != 0
                        ) {
                            delBtn.isVisible = isFabOpen
                        }
                    }
                }
            }

        // The flag flips before the animation starts, so onAnimationEnd reads the new state and
        // hides the views after a close.
        if (isFabOpen) {
            isFabOpen = false
            with(binding) {
                delBtn.animate().translationY(0f).alpha(ICON_MENU_INVISIBLE)
                addBtn.animate().translationY(0f).alpha(ICON_MENU_INVISIBLE)
                fabBkg.animate().setListener(listener).alpha(ICON_MENU_INVISIBLE)
                menuBtn.setImageResource(R.drawable.ic_edit)
            }
        } else {
            isFabOpen = true
            with(binding) {
                addBtn.animate().translationY(-UtilsUI.dpToPx(65).toFloat()).alpha(ICON_MENU_VISIBLE)
                delBtn.animate().translationY(-UtilsUI.dpToPx(120).toFloat()).alpha(ICON_MENU_VISIBLE)
                fabBkg.animate().setListener(listener).alpha(ICON_MENU_VISIBLE)
                menuBtn.setImageResource(R.drawable.ic_close)
            }
        }
    }

    /**
     * When adding, every service the user has is offered. When removing, only services whose
     * adapter holds items are offered, so with no cameras cctv is left out. servicesKeys and the
     * ordered map are filled in the same order and must stay aligned.
     */
    private fun showSelectTypeFavorite(isAdding: Boolean) {
        val services = favViewModel.getActiveUser()?.services ?: emptyList()
        val servicesKeys: MutableList<String> = mutableListOf()
        val servicesMapList =
            listOf(
                Triple("smart_home", getString(R.string.smarthome), deviceAdapter.itemCount),
                Triple("skud", getString(R.string.serv_intercom), skudAdapter.itemCount),
                Triple("cctv", getString(R.string.serv_cams), cameraAdapter.itemCount),
                Triple(
                    "ucams_barrier",
                    getString(R.string.title_barrier),
                    barrierAdapter.itemCount,
                ),
            )
        val map: MutableMap<String?, Boolean?> = mutableMapOf()

        servicesMapList.forEach {
            if (services.contains(it.first) && (isAdding || it.third != 0)) {
                servicesKeys += it.first
                // The map is keyed by display name, so the names must stay distinct; a repeated
                // name would merge map entries while servicesKeys keeps both keys.
                map.put(it.second, true)
            }
        }

        if (isPublicCamerasAddable(isAdding)) {
            servicesKeys += "public_cctv"
            map.put(getString(R.string.serv_public_cams), true)
        }

        BottomSheetLayout.createListDialog(requireContext(), map) { dialog, which ->
            val serviceName = servicesKeys[which - 1]
            val simpleServiceName = servicesMapList.map { it.first }

            if (serviceName in simpleServiceName) {
                navigateToFavouriteItemSelection(
                    serviceName,
                    isAdding,
                )
            } else if (serviceName == "public_cctv") {
                // Public cameras open on the Google map only when the user has map settings, has
                // chosen Google, and the device has Google services; every other case opens the
                // OpenStreetMap fragment.
                if (cameraViewModel.let {
                        it.isUserHasSettings() && it.isSetToGoogleMap() && it.hasGoogleServices(
                            requireContext(),
                        )
                    }
                ) {
                    parentFragmentManager
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.rootMainServicesView, GoogleMapFragment())
                        .commit()
                } else {
                    parentFragmentManager
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.rootMainServicesView, OsmFragment())
                        .commit()
                }
            }
            dialog.dismiss()
        }
            .withTitle(
                getString(if (isAdding) R.string.add_to_favorite else R.string.remove_favorite),
            ).show(parentFragmentManager, null)
    }

    /**
     * Both story views are hidden first, so a null provider leaves them hidden. Otherwise the
     * first matching branch wins: video dozor when it is enabled and the content type is
     * VIDEO_WATCH, then provider stories for STORY, then a plain background with the card corners
     * animated from 16 dp to 0.
     */
    private fun initStories(providerModel: ProviderModel?) {
        binding.providerStoriesView.isVisible = false
        binding.dozorView.isVisible = false
        if (providerModel == null) {
            return
        }
        when {
            // Comparing with true treats a null result from the view model as disabled.
            favViewModel.isEnabledVideoDozor() == true &&
                providerModel.mobileContent == "VIDEO_WATCH" -> {
                binding.dozorView.isVisible = true
                val dozorManager = DozorManager(DOZOR_URL)
                AnalyticHelper.getInstance().setAnalyticsEventListener { data, cameraId, cameraName ->
                }
                favViewModel.loadStories(
                    dozorManager,
                    providerModel.isHasAdds,
                    object : IStoryCallback {
                        override fun OnGetStories(storiesList: List<Story?>) {
                            // The callbacks wait until the fragment is resumed and check the
                            // context before touching the views, because results can arrive after
                            // the view has gone.
                            this@FavouriteFragment.launchAtState(Lifecycle.State.RESUMED) {
                                context?.let {
                                    binding.dozorView.initStories(
                                        dozorManager,
                                        viewLifecycleOwner,
                                        storiesList,
                                        null,
                                    )
                                }
                            }
                        }

                        override fun OnGetContacts(contactsList: Contacts) {
                            this@FavouriteFragment.launchAtState(Lifecycle.State.RESUMED) {
                                context?.let {
                                    binding.dozorView.initContacts(contactsList)
                                }
                            }
                        }

                        override fun OnFail(cause: String) {
                            this@FavouriteFragment.launchAtState(Lifecycle.State.RESUMED) {
                                context?.let {
                                    binding.dozorView.isVisible = false
                                    binding.rootFavoriteView.setBackgroundColor(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.color.backgroundFill,
                                        ),
                                    )
                                }
                            }
                        }
                    },
                )
            }
            providerModel.mobileContent == "STORY" -> {
                binding.providerStoriesView.isVisible = true

                // Provider stories are requested only when the current user has an access token;
                // without one the strip stays visible with no request made.
                favViewModel.user?.getTokenAccess()?.let { token ->
                    storyViewModel.loadStories(token)
                }
                binding.rootFavoriteView.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.backgroundFill,
                    ),
                )
            }
            else -> {
                binding.rootFavoriteView.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.backgroundFill,
                    ),
                )
                cornerBackgroundAnimate(-16, 16)
            }
        }
    }

    /**
     * Returns true only when adding, the provider offers public_cctv and the active user has that
     * service.
     */
    private fun isPublicCamerasAddable(isAdding: Boolean): Boolean {
        if (BaseApp.instance.hasProviderService("public_cctv")) {
            val hasPublicCameras = favViewModel.getActiveUser()?.services?.contains("public_cctv") == true
            return hasPublicCameras && isAdding
        }
        return false
    }

    companion object {
        private const val ICON_MENU_INVISIBLE = 0f
        private const val ICON_MENU_VISIBLE = 1f

        private const val PARTNERS_BANNER_EVENT_CLICK = "partners_banner_click"

        /**
         * DOZOR_URL is the base address given to DozorManager, and the width constants are the
         * card widths in dp used for column counts and item widths.
         */
        const val DOZOR_URL = "https://video.example"
        const val ITEM_CAMERA_WIDTH_DP = 180
        const val ITEM_DEVICE_WIDTH_DP = 160
    }

    /**
     * Returns without starting anything when there is no access token or no provider; the early
     * return inside the argument list skips startActivity. The city passed is fixed, with id 1.
     */
    fun startPartnersPromotionActivity(needToCheck: Boolean = false) {
        startActivity(
            PartnersPromotionsActivity.getIntent(
                requireContext(),
                accessToken = favViewModel.user?.getTokenAccess() ?: return,
                contractId = (favViewModel.getProvider() ?: return).contractId,
                City(
                    cityId = 1,
                    cityName = "г. Уфа",
                ),
                isClickFromBanner = needToCheck,
            ),
        )
    }
}

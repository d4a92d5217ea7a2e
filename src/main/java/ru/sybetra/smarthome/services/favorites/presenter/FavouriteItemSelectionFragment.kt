/*
 * Lets the user pick items of one kind (cameras, skud, barriers or smart home devices) and then
 * add them to favourites or remove them. Two arguments set which kind is shown and whether the
 * screen adds or removes. initViews binds the matching adapter to the grid and starts one
 * observer, which fills the adapter and switches the refresher and placeholder. Each adapter's
 * selection callback shows or hides the action button. That button opens a confirmation dialog,
 * which sends the selection to the view model and pops the screen on success.
 */
package ru.sybetra.smarthome.services.favorites.presenter

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.filter
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentFavouriteItemSelectionBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.UtilsUIKt
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.findMasterNavController
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.BarrierFavSelectionAdapter
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.CameraFavSelectionPagingAdapter
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.DeviceFavSelectionAdapter
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.SkudFavSelectionAdapter
import ru.sybetra.smarthome.services.favorites.viewModels.FavouriteSelectionViewModel
import ru.sybetra.smarthomemodule.Callback

/**
 * Expects an arguments bundle holding ARG_SCREEN_TYPE and ARG_IS_ADDING. The same screen type
 * string picks the adapter, the observer, the refresh action, the selection count and the
 * add/remove call.
 */
class FavouriteItemSelectionFragment :
    BaseFragment(R.layout.fragment_favourite_item_selection) {
    val binding by FragmentViewBindingDelegate(FragmentFavouriteItemSelectionBinding::class.java, this)
    val viewModel by viewModels<FavouriteSelectionViewModel>()

    //argumentHandling
    private val screenType by lazy { requireArguments().getString(ARG_SCREEN_TYPE, "cctv") }
    /**
     * requireArguments throws if no bundle was set. A missing screen type falls back to "cctv" and
     * a missing flag to adding mode.
     */
    private val isAdding by lazy { requireArguments().getBoolean(ARG_IS_ADDING, true) }

    /**
     * Adapters are lazy and every branch touches only the one for the current screen type, so the
     * others are never built. The item width is the second value from getRecyclerDimensions, for
     * example a 1080 px screen with 3 columns gives 360 px, and it is read once when the adapter
     * is first built.
     */
    private val skudAdapter by lazy {
        val title =
            if (isAdding) getString(R.string.title_favorite_skud) else getString(R.string.select_elements_to_remove_from_fav)
        SkudFavSelectionAdapter(getRecyclerDimensions(180).last(),
            title,
            ::onSelectSkud)
    }

    /**
     * A paging adapter: it takes PagingData through setData and exposes refresh and loadStateFlow,
     * which observeCameras and the refresh listener use.
     */
    private val camerasAdapter by lazy {
        val title =
            if (isAdding) getString(R.string.title_favorite_camera) else getString(R.string.select_elements_to_remove_from_fav)
        CameraFavSelectionPagingAdapter(getRecyclerDimensions(180).last(),
            title,
            ::onSelectCamera)
    }
    /**
     * The preview lambda asks the view model for a barrier's camera preview and turns null into an
     * empty string.
     */
    private val barriersAdapter by lazy {
        val title =
            if (isAdding) getString(R.string.title_favorite_skud) else getString(R.string.select_elements_to_remove_from_fav)
        BarrierFavSelectionAdapter(title, { viewModel.getBarrierCameraPreview(it).orEmpty() }, ::onSelectBarrier)
    }

    /**
     * Device cards get a fixed 160 dp width converted to pixels rather than a column-derived
     * width.
     */
    private val devicesAdapter by lazy {
        val title =
            if (isAdding) getString(R.string.title_favorite_device) else getString(R.string.select_elements_to_remove_from_fav)
        DeviceFavSelectionAdapter(title, UtilsUI.dpToPx(160), ::onSelectDevice)
    }

    /**
     * Views and adapters are set up before the listeners, so a refresh or a button click always
     * finds the adapter for this screen type.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
    }

    /**
     * Turning off clipToPadding lets items scroll under the bottom system-bar padding (inset plus
     * 8) while the last item can still scroll clear of it.
     */
    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.appbar)
        binding.rvItems.also {
            it.clipToPadding = false
            setSystemBarPaddings(it, Inset.Bottom(8))
        }
    }

    /**
     * An unknown screen type still gets the toolbar and grid but no adapter, fetch or observer, so
     * the list stays empty.
     */
    private fun initViews() {
        setUpToolbar()
        setUpRV()
        when (screenType) {
            "smart_home" -> startAsSmartHomeHubsSelection()
            "cctv" -> startAsCameraSelection()
            "skud" -> startAsSkudSelection()
            "ucams_barrier" -> startAsBarrierSelection()
        }
    }

    /**
     * Cameras reload through the paging adapter's refresh; the other kinds fetch again through the
     * view model, with !isAdding passed the same way as on first load.
     */
    private fun initListeners() {
        binding.refresher.setOnRefreshListener {
            when (screenType) {
                "smart_home" -> viewModel.fetchDevices(!isAdding)
                "cctv" -> camerasAdapter.refresh()
                "skud" -> viewModel.fetchSkuds()
                "ucams_barrier" -> viewModel.fetchBarriers(!isAdding)
            }

        }
        binding.mbActionButton.setOnClickListener {
            // The count is read when the button is clicked, so it matches the selection shown in
            // the dialog text.
            showConfirmationDialog(getSelectedItemsCount())
        }
    }

    private fun setUpToolbar() {
        binding.toolbar.setNavigationOnClickListener { popUp() }
        binding.mbActionButton.icon =
            AppCompatResources.getDrawable(
                requireContext(),
                if (isAdding) R.drawable.ic_check
                else R.drawable.ic_delete
            )
        // The action button starts hidden and only the selection callbacks make it visible.
        MapUtils.gone(binding.mbActionButton)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilding the layout manager makes the column count follow the new screen width after
        // rotation.
        setUpRV()
    }

    private fun setUpRV() {
        // Device cards are 160 dp wide and all others 180 dp, matching the widths their adapters
        // use.
        val width = if (screenType == "smart_home") 160 else 180
        val columns = getRecyclerDimensions(width).first()
        binding.rvItems.apply {
            layoutManager = GridLayoutManager(
                requireContext(),
                columns
            ).apply {
                // Position 0 holds the title row. With 3 columns it spans 3 cells, and every other
                // item takes 1.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // the title row spans the full width
                    override fun getSpanSize(position: Int): Int = if (position == 0) columns else 1
                }
            }
        }

    }

    //cameras branch
    private fun startAsCameraSelection() {
        binding.toolbar.title = getString(R.string.cameras)
        // The menu item opens the camera search screen and returns true to mark the click as
        // handled.
        binding.toolbar.menu.add(R.string.search_cameras).setOnMenuItemClickListener {
            findMasterNavController().navigate(R.id.searchCameraListFragment)
            true
        }
        // No explicit fetch here; loading starts when observeCameras hands the paged flow to the
        // adapter.
        binding.rvItems.adapter = camerasAdapter
        observeCameras()
    }

    //skud branch
    private fun startAsSkudSelection() {
        binding.toolbar.title = getString(R.string.serv_intercom)
        binding.rvItems.adapter = skudAdapter
        // The fetch starts before the observer is attached; its result reaches the screen through
        // allSkuds.
        viewModel.fetchSkuds()
        observeSkuds()
    }

    //barriers branch
    private fun startAsBarrierSelection() {
        binding.toolbar.title = getString(R.string.title_barrier)
        binding.rvItems.adapter = barriersAdapter
        viewModel.fetchBarriers(!isAdding)
        observeBarriers()
    }

    //devices branch
    private fun startAsSmartHomeHubsSelection() {
        binding.toolbar.title = getString(R.string.serv_smarthome)
        binding.rvItems.adapter = devicesAdapter
        viewModel.fetchDevices(!isAdding)
        observeDevices()
    }

    //skud observations
    private fun observeSkuds() = viewModel.allSkuds
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .map { event ->
            event.copy(data = event.data?.filter { skud -> skud.isFav != isAdding })
        }
        .onEach {
            // Every event updates the spinner, so it stops on both success and error.
            binding.refresher.isRefreshing = it.status == Status.LOADING
            when (it.status) {
                // A success with a null or empty list shows the "nothing found" placeholder
                // instead of the list.
                Status.SUCCESS -> if (it.data?.isNotEmpty() == true) {
                    showPlaceholder(false)
                    skudAdapter.setData(it.data)
                } else showPlaceholder(true)

                // Errors show the placeholder with the error text.
                Status.ERROR -> showPlaceholder(true, true)
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

    //cams observations
    private fun observeCameras() {

        UtilsKt.launchAtState(viewLifecycleOwner, Lifecycle.State.RESUMED) {
            // Only the refresh state drives the spinner and placeholder. An error shows the error
            // text, and a finished load with zero items shows "nothing found".
            camerasAdapter.loadStateFlow
                .onEach { loadState ->
                    binding.refresher.isRefreshing = loadState.refresh is LoadState.Loading
                    if (loadState.refresh is LoadState.Error) showPlaceholder(true, true)
                    else if (loadState.refresh is LoadState.NotLoading) showPlaceholder(camerasAdapter.itemCount == 0)
                }
                .launchIn(this)
            // In adding mode, private cameras that are already favourites are filtered out. In
            // removal mode the favourite cameras are shown unfiltered. Each PagingData is handed
            // over in its own child coroutine, so collection of the flow is not held up by
            // setData.
            if (isAdding) viewModel.pagedPrivateCameras
                .map { pagingData -> pagingData.filter { camera -> !camera.isFav } }
                .onEach { launch { camerasAdapter.setData(it) } }
                .launchIn(this)
            else viewModel.pagedFavCameras
                .onEach { launch { camerasAdapter.setData(it) } }
                .launchIn(this)
        }

    }

    //barriers observations
    private fun observeBarriers() = viewModel.barriers
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .onEach {
            // Barriers are not filtered by favourite state here; which list comes back depends on
            // the !isAdding flag passed to fetchBarriers.
            binding.refresher.isRefreshing = it.status == Status.LOADING
            when (it.status) {
                Status.SUCCESS -> if (it.data?.isNotEmpty() == true) {
                    showPlaceholder(false)
                    barriersAdapter.setData(it.data)
                } else showPlaceholder(true)

                Status.ERROR -> showPlaceholder(true, true)
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

    //smart home observations
    private fun observeDevices() = viewModel.devices
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .onEach {
            binding.refresher.isRefreshing = it.status == Status.LOADING
            when (it.status) {
                Status.SUCCESS -> if (it.data?.isNotEmpty() == true) {
                    showPlaceholder(false)
                    devicesAdapter.setData(it.data)
                } else showPlaceholder(true)

                // For devices an error leaves the current list or placeholder as it is; only the
                // spinner stops.
                Status.ERROR -> Unit
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

    //callbacks on item interaction
    private fun onSelectSkud() {
        // The action button is visible exactly while at least one item is selected; the other
        // three callbacks do the same for their adapters.
        binding.mbActionButton.isVisible = skudAdapter.selectedItems.isNotEmpty()
    }

    private fun onSelectCamera() {
        binding.mbActionButton.isVisible = camerasAdapter.selectedItems.isNotEmpty()
    }

    private fun onSelectBarrier() {
        binding.mbActionButton.isVisible = barriersAdapter.selectedItems.isNotEmpty()
    }

    private fun onSelectDevice() {
        binding.mbActionButton.isVisible = devicesAdapter.selectedItems.isNotEmpty()
    }

    //Helpers
    private fun getRecyclerDimensions(itemWidthDP: Int): IntArray {//[numberOfCols, itemWidth in px]
        // Returns [columns, item width in px]. The width is the full screen width in pixels
        // divided by the column count, for example 1080 / 3 = 360.
        val metrics = resources.displayMetrics
        val width = metrics.widthPixels
        val columns = UtilsUIKt.calculateColumnsForRV(itemWidthDP)
        return intArrayOf(columns, width / columns)
    }

    private fun showPlaceholder(toShow: Boolean, isError: Boolean = false) {
        // The list and placeholder swap visibility, and the description text is set even when the
        // placeholder is hidden.
        binding.rvItems.isGone = toShow
        binding.placeholder.isVisible = toShow
        binding.tvProblemDescription.text = if (isError) getString(R.string.error)
        else getString(R.string.nothing_found)
    }

    private fun showConfirmationDialog(itemCount: Int) {
        // The plural form is picked by itemCount, and the count is also passed as the format
        // argument.
        val question =
            if (isAdding) resources.getQuantityString(
                R.plurals.favourite_device_addition_prompt,
                itemCount,
                itemCount
            )
            else resources.getQuantityString(
                R.plurals.favourite_device_deletion_prompt,
                itemCount,
                itemCount
            )
        val showConfirmationDialog = MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(getString(R.string.confirm_your_choice))
            setMessage(question)
            // The wait indicator stays up until one of the two callbacks runs. Success dismisses
            // the dialog and pops the screen; failure dismisses it and shows a toast while staying
            // on the screen.
            setPositiveButton(R.string.ok) { di, _ ->
                showWait(true)
                addRemoveDevices(onSuccess = {
                    showWait(false)
                    di.dismiss()
                    popUp()
                }, onFailure = {
                    showWait(false)
                    di.dismiss()
                    UtilsUI.coolToast(requireContext(), getString(R.string.error_add_remove_devices))
                })
            }
            setNegativeButton(R.string.cancel) { di, _ ->
                di.dismiss()
            }
        }.create()
        // The dialog's buttons exist only once it is shown, so the negative button is recoloured
        // in the show listener rather than on the builder.
        showConfirmationDialog.setOnShowListener {
            val negativeButton =
                showConfirmationDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            val textColor =
                ResourcesCompat.getColor(
                    requireContext().resources,
                    R.color.textDestructive,
                    requireContext().theme
                )
            negativeButton.setTextColor(textColor)
        }
        showConfirmationDialog.show()
    }

    private fun getSelectedItemsCount(): Int {
        // An unknown screen type counts as 0 selected items.
        return when (screenType) {
            "smart_home" -> devicesAdapter.selectedItems.size
            "cctv" -> camerasAdapter.selectedItems.size
            "skud" -> skudAdapter.selectedItems.size
            "ucams_barrier" -> barriersAdapter.selectedItems.size
            else -> 0
        }
    }

    /**
     * Smart home and skud changes report back through Callback.Result. Cameras and barriers use
     * suspend calls that return a Result. The callbacks are relaunched on lifecycleScope so
     * onSuccess and onFailure run on the main thread tied to the fragment.
     */
    private fun addRemoveDevices(onSuccess: () -> Unit, onFailure: () -> Unit) {
        when (screenType) {
            "smart_home" -> viewModel.addRemoveDevices(
                devicesAdapter.selectedItems,
                isAdding,
                object : Callback.Result {
                    override fun OnSuccess() {
                        lifecycleScope.launch { onSuccess() }
                    }

                    override fun OnFail(code: Int, cause: String) {
                        lifecycleScope.launch { onFailure() }
                    }
                })

            "cctv" -> lifecycleScope.launch {
                viewModel.addRemoveCameras(camerasAdapter.selectedItems, isAdding).also {
                    // A Result is either success or failure, so exactly one of the two handlers
                    // runs.
                    if (it.isSuccess) onSuccess()
                    if (it.isFailure) onFailure()
                }
            }

            "skud" -> viewModel.addRemoveSkud(skudAdapter.selectedItems.map { it.toInt() },
                isAdding,
                object : Callback.Result {
                    override fun OnSuccess() {
                        lifecycleScope.launch { onSuccess() }
                    }

                    override fun OnFail(code: Int, cause: String) {
                        lifecycleScope.launch { onFailure() }
                    }
                })

            "ucams_barrier" -> lifecycleScope.launch {
                viewModel.addRemoveBarriers(barriersAdapter.selectedItems, isAdding).also {
                    // The call returns the barriers whose change the server took, so it counts as
                    // done when that list is not empty.
                    if (it.isSuccess) if (it.getOrThrow().isNotEmpty()) onSuccess()
                    else onFailure()
                    // A failed request also counts as failure, so the user sees the error toast in
                    // every case but a non-empty result.
                    if (it.isFailure) onFailure()
                }
            }
        }
    }

    /**
     * Argument keys that callers must use when building this fragment's bundle.
     */
    companion object {
        const val ARG_SCREEN_TYPE = "arg_screen_type"
        const val ARG_IS_ADDING = "arg_is_adding"
    }
}

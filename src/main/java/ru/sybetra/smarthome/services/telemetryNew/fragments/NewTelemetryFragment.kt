/*
 * Shows meters and sensors for the currently chosen address as one grid of cards, fed from the
 * view model's flows. The meters and sensors adapters are chained in a ConcatAdapter on a single
 * RecyclerView. The grid's column count comes from the card width of the current view type. While
 * data loads, a shimmer placeholder grid replaces the list. Switching the view type, changing the
 * configuration or picking another address rebuilds or refills the adapters from the flows'
 * current values. onViewCreated creates the adapters in initViews before initObservers starts the
 * collectors that write to them.
 */
package ru.sybetra.smarthome.services.telemetryNew.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentNewTelemetryBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.UtilsUIKt
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.navigateToDeviceDetailsFragment
import ru.sybetra.smarthome.navigateToTelemetryGraphFragment
import ru.sybetra.smarthome.services.telemetryNew.adapters.MetersAdapter
import ru.sybetra.smarthome.services.telemetryNew.adapters.SensorsAdapter
import ru.sybetra.smarthome.services.telemetryNew.viewmodels.NewTelemetryViewModel
import ru.sybetra.smarthome.views.BottomSheetLayout

/**
 * Also serves as the pull-to-refresh listener of the swipe layout.
 */
class NewTelemetryFragment :
    BaseFragment(R.layout.fragment_new_telemetry, "telemetry"),
    SwipeRefreshLayout.OnRefreshListener {

    private val binding by FragmentViewBindingDelegate(FragmentNewTelemetryBinding::class.java, this)
    private val viewModel: NewTelemetryViewModel by viewModels()

    /**
     * Both adapters are created in setupRecyclerView and replaced on each rebuild, so any setData
     * call before the first initViews would throw UninitializedPropertyAccessException.
     */
    private lateinit var sensorsAdapter: SensorsAdapter
    private lateinit var metersAdapter: MetersAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initObservers()
        initListeners()
    }

    /**
     * Column counts depend on screen width, so the grid and adapters are rebuilt; the new adapters
     * start empty until resetDataInRV refills them.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initViews()
        resetDataInRV()
    }

    /**
     * With clipToPadding off, cards can scroll into the bottom system-bar padding instead of being
     * cut at it.
     */
    override fun setRuntimePadding() = with(binding.rvDevices) {
        clipToPadding = false
        setSystemBarPaddings(this, Inset.Bottom())
    }

    fun initViews() {
        initSwitchViewButton()
        setupMockLayout()
        setupRecyclerView()
    }

    private fun initObservers() {
        // Each collector gets its own child coroutine because these collect calls never return;
        // repeatOnLifecycle cancels all five when the view drops below RESUMED and restarts them
        // on return.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { observeLoading() }
                launch { observeErrors() }
                launch { observeMeters() }
                launch { observeSensors() }
                launch { observeAddress() }
            }
        }
    }

    /**
     * Loading and list are mutually exclusive: true shows the shimmer and hides the list, false
     * does the reverse.
     */
    private suspend fun observeLoading(): Nothing = viewModel.isDataLoading.collect { isLoading ->
        binding.sflMockLayout.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.rvDevices.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    /**
     * Every emitted error shows the same generic toast; the emitted value itself is ignored.
     */
    private suspend fun observeErrors() = viewModel.errors.collect {
        UtilsUI.coolToast(getString(R.string.error))
    }

    private suspend fun observeMeters(): Nothing = viewModel.metersByAddress.collect {
        metersAdapter.setData(it)
    }

    private suspend fun observeSensors(): Nothing = viewModel.sensorsByAddress.collect {
        sensorsAdapter.setData(it)
    }

    /**
     * A new address refreshes the title and re-feeds both adapters from the current meters and
     * sensors values.
     */
    private suspend fun observeAddress(): Nothing = viewModel.currentAddress.collect { address ->
        setCurrentAddressTitle(address)
        resetDataInRV()
    }

    fun initListeners() {
        // The view type is toggled first, so the icon, the column count and the new adapters all
        // read the new type.
        binding.mbSwitchView.setOnClickListener {
            viewModel.switchViewType()
            initSwitchViewButton()
            setupRecyclerView()
            resetDataInRV()
        }

        binding.mbChangeAddress.setOnClickListener {
            showChangeAddressDialog()
        }

        binding.toolbar.setOnClickListener {
            showChangeAddressDialog()
        }

        binding.srlSensors.setOnRefreshListener(this)

        // The details screen triggers a reload only when its result bundle has isChanged set to
        // true.
        setFragmentResultListener("SENSOR_DETAILS_RESULT") { _, bundle ->
            if (bundle.getBoolean("isChanged")) viewModel.loadData()
        }
    }

    private fun initSwitchViewButton() {
        with(binding.mbSwitchView) {
            // The button is hidden when both card widths give the same column count, since
            // switching would then not change the grid.
            if (checkIfSwitchViewButtonRequired()) show() else hide()
            // SMALL shows the 2x2 icon and MEDIUM the 3x3 icon.
            setIconResource(
                when (viewModel.getViewType()) {
                    NewTelemetryViewModel.TelemetryViewType.SMALL -> {
                        R.drawable.ic_table_2x2
                    }
                    NewTelemetryViewModel.TelemetryViewType.MEDIUM -> {
                        R.drawable.ic_table_3x3
                    }
                }
            )
        }
    }

    private fun setupMockLayout() {
        // The shimmer always uses the small card width, whatever the current view type.
        val columns = UtilsUIKt.calculateColumnsForRV(ITEM_CARD_SMALL_WIDTH_DP)

        try {
            binding.glShimmer.columnCount = columns
        } catch (e: IllegalArgumentException) {
            // The grid may reject the column count; the previous one is kept
        }
    }

    /**
     * Both adapters take the view type at construction, so a type change needs new adapters, not
     * just new data.
     */
    private fun setupRecyclerView() {
        val columns = calculateColumns()

        metersAdapter = MetersAdapter(
            headerTitle = getString(R.string.meters_title),
            telemetryViewType = viewModel.getViewType(),
            onItemClicked = { navigateToTelemetryGraphFragment(it.id) }
        )

        sensorsAdapter = SensorsAdapter(
            headerTitle = getString(R.string.sensors_title),
            telemetryViewType = viewModel.getViewType(),
            onItemClicked = { deviceId -> navigateToDeviceDetailsFragment(deviceId) }
        )

        resetDataInRV()

        // The ConcatAdapter lists every meters item first, followed by every sensors item.
        val adapter = ConcatAdapter(metersAdapter, sensorsAdapter)

        binding.rvDevices.apply {
            layoutManager = GridLayoutManager(this@NewTelemetryFragment.requireContext(), columns)
                .apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // Position 0 and position metersAdapter.itemCount are the first items of
                        // each adapter and fill the whole row. For example, with 5 items in
                        // metersAdapter and 3 columns, positions 0 and 5 span 3 columns and all
                        // others span 1.
                        override fun getSpanSize(position: Int): Int = when (position) {
                            0, metersAdapter.itemCount -> spanCount
                            else -> 1
                        }
                    }
                }
        }
        binding.rvDevices.adapter = adapter
    }

    /**
     * Reads the flows' current values directly, so the adapters are filled without waiting for a
     * new emission.
     */
    private fun resetDataInRV() {
        metersAdapter.setData(viewModel.metersByAddress.value)
        sensorsAdapter.setData(viewModel.sensorsByAddress.value)
    }

    private fun showChangeAddressDialog() {
        val addresses = viewModel.getUniqueAddresses()
        BottomSheetLayout.createScrollableListDialog(
            this.requireContext(),
            addresses.associateWithTo(mutableMapOf()) { true }
        ) { dialog, position ->
            val address = addresses[position]
            // The title and the lists are updated right away, without waiting for observeAddress
            // to see the new address.
            viewModel.changeCurrentAddress(address)
            resetDataInRV()
            setCurrentAddressTitle(address)
            dialog.dismiss()
        }.show(childFragmentManager, null)
    }

    private fun setCurrentAddressTitle(address: String) {
        binding.tvToolbarTitle.text = address
    }

    private fun calculateColumns(): Int {
        return when (viewModel.getViewType()) {
            NewTelemetryViewModel.TelemetryViewType.SMALL -> {
                UtilsUIKt.calculateColumnsForRV(ITEM_CARD_SMALL_WIDTH_DP)
            }
            NewTelemetryViewModel.TelemetryViewType.MEDIUM -> {
                UtilsUIKt.calculateColumnsForRV(ITEM_CARD_MEDIUM_WIDTH_DP)
            }
        }
    }

    /**
     * For example, if both widths give 2 columns on a narrow screen, this returns false and the
     * switch button is hidden.
     */
    private fun checkIfSwitchViewButtonRequired(): Boolean {
        val smallColumns = UtilsUIKt.calculateColumnsForRV(ITEM_CARD_SMALL_WIDTH_DP)
        val mediumColumns = UtilsUIKt.calculateColumnsForRV(ITEM_CARD_MEDIUM_WIDTH_DP)

        return smallColumns != mediumColumns
    }

    override fun onRefresh() {
        viewModel.loadData()
        // The swipe spinner is cleared as soon as the reload is requested; loading progress then
        // shows through the shimmer.
        binding.srlSensors.isRefreshing = false
    }

    companion object {
        /**
         * Card widths in dp, used to derive how many columns fit.
         */
        private const val ITEM_CARD_MEDIUM_WIDTH_DP = 180
        private const val ITEM_CARD_SMALL_WIDTH_DP = 125
    }
}

/*
 * Builds three lists from HomeManager data around the view model's current hub. When currentHub
 * changes, showHub points the device list at that hub's LiveData and loads its scenarios on IO.
 * Alarm events come from the shared active affects LiveData, which also redraws the device tiles.
 * Relay and scenario switches report failure with a toast, and the relay switch also flips back;
 * guard arming first goes through EnterPinActivity, which sets a PIN when the user has none.
 */
package ru.sybetra.smarthome.services.smartHome

import android.os.Bundle
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.UtilsUIKt
import ru.sybetra.smarthome.services.smartHome.Adapters.SmarthomeEventsRVAdapter
import ru.sybetra.smarthome.services.smartHome.Devices.DeviceRVAdapter
import ru.sybetra.smarthome.services.smartHome.Devices.DeviceViewHolder
import ru.sybetra.smarthome.services.smartHome.Scenario.ScenarioRVAdapter
import ru.sybetra.smarthome.services.smartHome.Scenario.ScenarioViewHolder
import ru.sybetra.smarthome.services.smartHome.Thermo.TermoGraphActivity
import ru.sybetra.smarthome.services.smartHome.mvvm.SmarthomeViewModel
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.smarthome.views.ItemRVDecoration
import ru.sybetra.smarthomemodule.Callback
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Device
import ru.sybetra.smarthomemodule.Models.Hub
import ru.sybetra.smarthomemodule.Models.Scenario.ScenarioAPI

/**
 * The smart home page of the services tab: the devices of the current hub with its guard tile and
 * relay switches, the hub's scenarios and the devices' alarm events. The hub is chosen from a list;
 * the thermostat charts open from the top bar.
 */
class SmarthomeFragment : Fragment(R.layout.fragment_smarthome) {

    private val viewModel: SmarthomeViewModel by viewModels()
    /**
     * Lazy because deviceClickListener is declared further down. Property initializers run in
     * order, so creating the adapter eagerly would hand it a listener that is still null.
     */
    private val deviceAdapter: DeviceRVAdapter by lazy { DeviceRVAdapter(deviceClickListener, false, true, false) }
    private val scenarioAdapter: ScenarioRVAdapter = ScenarioRVAdapter(object : ScenarioViewHolder.ISHClick {
        override fun OnClick(item: ScenarioAPI?) {}
        override fun OnClickSwitch(item: ScenarioAPI?) {
            item ?: return
            val token = viewModel.user.tokenAccess
            // Launched in the view's lifecycle scope, so the request's follow-up is dropped once
            // the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                // Asks for the opposite of the scenario's current isEnabled on the IO dispatcher
                // and returns whether it worked.
                val done = withContext(Dispatchers.IO) { HomeManager.get().withScenarios().switchScenario(token, item, !item.isEnabled) }
                if (!done) {
                    UtilsUI.coolToast(getString(R.string.error))
                    // On failure every row is bound again from the scenario data; on success
                    // nothing is redrawn here.
                    scenarioAdapter.notifyDataSetChanged()
                }
            }
        }
        override fun OnClickAddScenario() {}
    })
    private val affectsAdapter = SmarthomeEventsRVAdapter { _, _ -> }
    /**
     * The current hub's device LiveData is kept so its observer can be removed when the hub
     * changes.
     */
    private var devicesLD: LiveData<List<Device>>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires a user manager with an active user; it is set before anything reads
        // viewModel.user.
        viewModel.user = UserManager.get()!!.activeUser

        // The same 160 dp width sets both the tile size and the column count, so tiles fill the
        // row evenly.
        deviceAdapter.setWidth(UtilsUI.dpToPx(ITEM_WIDTH_DP))
        view.findViewById<RecyclerView>(R.id.rvDevices).apply {
            layoutManager = StaggeredGridLayoutManager(UtilsUIKt.calculateColumnsForRV(ITEM_WIDTH_DP), StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(ItemRVDecoration(requireContext(), UtilsUI.dpToPx(8)))
            adapter = deviceAdapter
        }
        scenarioAdapter.setWidth(UtilsUI.dpToPx(ITEM_WIDTH_DP))
        view.findViewById<RecyclerView>(R.id.rvScenarios).apply {
            layoutManager = GridLayoutManager(requireContext(), UtilsUIKt.calculateColumnsForRV(ITEM_WIDTH_DP))
            adapter = scenarioAdapter
        }
        view.findViewById<RecyclerView>(R.id.rvEvents).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = affectsAdapter
        }
        view.findViewById<View>(R.id.tvHub).setOnClickListener { chooseHub() }
        view.findViewById<View>(R.id.mbThermo).setOnClickListener {
            TermoGraphActivity.start(requireContext(), viewModel.currentHubId)
        }

        // A null hub is skipped.
        viewModel.currentHub.observe(viewLifecycleOwner) { it?.let { showHub(it) } }
        HomeManager.get().withAffects().activeAffectsLD.observe(viewLifecycleOwner) {
            // Alarms are read from withAffects().alarms rather than the emitted list, and every
            // device tile is redrawn on each change.
            affectsAdapter.setAffList(HomeManager.get().withAffects().alarms)
            deviceAdapter.notifyDataSetChanged()
        }
        viewModel.initData(null)
    }

    private fun showHub(hub: Hub) {
        requireView().findViewById<TextView>(R.id.tvHub).text = hub.address
        // The previous hub's LiveData loses its observer, so its devices can't overwrite the new
        // hub's list.
        devicesLD?.removeObservers(viewLifecycleOwner)
        devicesLD = HomeManager.get().withDevices().getDevicesByHubLD(hub.id).also { ld ->
            ld.observe(viewLifecycleOwner) { deviceAdapter.setList(ArrayList(it)) }
        }
        val token = viewModel.user.tokenAccess
        // Scenarios are fetched on IO for the hub just shown and set on the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            val scenarios = withContext(Dispatchers.IO) { HomeManager.get().withScenarios().loadScenarios(token, hub.id) }
            scenarioAdapter.setList(scenarios)
        }
    }

    private fun chooseHub() {
        // No dialog until the hub list has loaded. which indexes hubs, relying on associate
        // keeping insertion order.
        val hubs = viewModel.hubList.value ?: return
        BottomSheetLayout.createListDialog(requireContext(), hubs.associate { it.address to true }) { sheet, which ->
            viewModel.setCurrentHub(hubs[which].id)
            sheet.dismiss()
        }.show(childFragmentManager, null)
    }

    /** Runs [action] on the main thread once the relay or guard request has answered. */
    private fun resultOnMain(action: (String?) -> Unit) = object : Callback.Result {
        override fun OnSuccess() { BaseApp.handler.post { action(null) } }
        override fun OnFail(code: Int, cause: String?) { BaseApp.handler.post { action(cause ?: "") } }
    }

    private val deviceClickListener = object : DeviceViewHolder.ISHClick {
        override fun OnClick(item: Device) {
            DeviceInfoActivity.startActivity(item.id)
        }

        override fun OnSwitch(switcher: Switch, device: Device, isChecked: Boolean) {
            HomeManager.get().withDevices().switchRelay(device.id, isChecked, viewModel.user.tokenAccess, resultOnMain { error ->
                if (error != null) {
                    // Puts the switch back to where it was before the failed request.
                    switcher.isChecked = !isChecked
                    UtilsUI.coolToast(error.ifEmpty { getString(R.string.error) })
                }
            })
        }

        override fun OnClickGuard(isArm: Boolean, hubId: Int) {
            // Arming is wrapped in a lambda handed to EnterPinActivity, so the guard changes only
            // after a PIN is accepted. Success updates the guard tile for the hub, and failure
            // shows the cause.
            val arm = {
                viewModel.setArm(isArm, object : Callback.Result {
                    override fun OnSuccess() = deviceAdapter.setGuard(hubId)
                    override fun OnFail(code: Int, cause: String?) = UtilsUI.coolToast(cause)
                })
            }
            // A user without a PIN sets one first, and arming runs right after it is saved.
            if (viewModel.user.pin == null) EnterPinActivity.startSetPin(arm) else EnterPinActivity.requestPin(arm)
        }
    }

    companion object {
        private const val ITEM_WIDTH_DP = 160
    }
}

/*
 * Builds the sessions list as a RecyclerView in code and routes the adapter's three callbacks back
 * to this fragment. While the view is at least STARTED it collects the view model's activeDevices
 * and turns each successful answer into adapter rows, and each error into a toast. Ending one
 * session or all other sessions leads to onSessionsChanged, which fetches the list again, so rows
 * change only from a fresh server answer and are never edited in place.
 */
package ru.sybetra.smarthome.profile.active_devices.presenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevice
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.profile.active_devices.presenter.adapters.CurrentDevice
import ru.sybetra.smarthome.profile.active_devices.presenter.adapters.DeviceControlAdapter
import ru.sybetra.smarthome.profile.active_devices.presenter.adapters.DeviceControlItemDataUI
import ru.sybetra.smarthome.profile.active_devices.presenter.adapters.OtherActiveDevice

/**
 * The user's sessions: this device, the other devices (tap one to end its session), ending all
 * other sessions and, when the provider allows it, changing the password.
 */
class ActiveDevicesControlFragment : Fragment() {

    private val viewModel: ActiveDeviceViewModel by viewModels()
    private lateinit var adapter: DeviceControlAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = DeviceControlAdapter(
            onClickTerminateOtherSessions = ::terminateOtherSessions,
            onDeviceClick = ::unauthorizeDevice,
            onPasswordChangeClick = { findNavController().navigate(R.id.action_global_passwordChangeFragment) }
        )
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ActiveDevicesControlFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view's lifecycle: collection stops below STARTED, begins again on return,
        // and ends for good when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null event, or any status other than SUCCESS or ERROR, leaves the rows as they
                // are.
                viewModel.activeDevices.collect { event ->
                    when (event?.status) {
                        Status.SUCCESS -> adapter.items = toItems(event.data.orEmpty())
                        Status.ERROR -> UtilsUI.coolToast(event.error ?: getString(R.string.error))
                        else -> Unit
                    }
                }
            }
        }
        viewModel.fetchActiveDevices()
    }

    private fun toItems(devices: List<AuthorizedDevice>): List<DeviceControlItemDataUI?> {
        // Example: ids [a, b, c] with this deviceId b give current b and others [a, c]; with no
        // match, current is null, the card falls back to Build.MODEL and every device lands in
        // others.
        val deviceId = UserManager.get()?.deviceId
        val current = devices.firstOrNull { it.id == deviceId }
        val others = devices.filter { it.id != deviceId }
        // True only when there is a user, its provider is found and the provider's flag is true;
        // any null along the chain hides the button.
        val canChangePassword = viewModel.getUser()
            ?.let { UserManager.get()?.getProviderById(it.providerId) }?.isUserCanChangePassword == true
        return buildList {
            add(CurrentDevice(current?.getDefinitiveTitle() ?: android.os.Build.MODEL, others.isNotEmpty()))
            // The first row rounds its top and the last its bottom; a single other device gets
            // both.
            others.forEachIndexed { i, device -> add(OtherActiveDevice(device, i == 0, i == others.lastIndex)) }
            // null is the marker DeviceControlAdapter draws as the change-password button, always
            // placed after the devices.
            if (canChangePassword) add(null)
        }
    }

    private fun unauthorizeDevice(device: AuthorizedDevice) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.unauthorizeDevice(device, ::onSessionsChanged, ::onFailure)
        }
    }

    private fun terminateOtherSessions() {
        // Uses the last list received, or an empty one if nothing has loaded yet.
        viewModel.terminateAllOtherSessions(viewModel.activeDevices.value?.data.orEmpty(), ::onSessionsChanged, ::onFailure)
    }

    private fun onSessionsChanged() {
        viewModel.fetchActiveDevices()
    }

    private fun onFailure() {
        // Posting through the view runs the toast on the main thread; once the view is gone, view
        // is null and nothing is shown.
        view?.post { UtilsUI.coolToast(getString(R.string.error)) }
    }
}

/*
 * Reads the user's stored BLE key for args.skudId once, sets the switch from it, and then lets the
 * switch save or remove that key. Switching on fetches the key on the IO dispatcher, stores it and
 * asks BleScannerService to start. Switching off deletes the stored key, stops the service and
 * asks it to start again. While a key sits in `key` and the fragment is resumed, a foreground LE
 * scan filtered to that key feeds each RSSI into `distance`. The save button writes that RSSI back
 * as the key's preferred RSSI. Scanning stops in onPause and is skipped while the warning banner
 * would show.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.presentation

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Models.BleSkudKeyEntity
import ru.sybetra.skudmodule.Models.BleSkudKeyResponseDto
import ru.sybetra.skudmodule.Network.Network
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.blePermissions.presentation.BlePermissionsFragment
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.data.BleSkudKeyRepositoryImpl
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.device.backgroundWork.BleScannerService
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.presentation.mvi.BleIntercomDistanceSettingsState
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.presentation.mvi.BleIntercomWarningBannerState
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.presentation.mvi.DistanceSettingsSavingStatus
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.presentation.mvi.KeyPersistenceState
import ru.sybetra.smarthome.helpers.UtilsUI

/**
 * The "free hands" key of one intercom ("skudId"). Turning the switch on gets (or has the server
 * make) the intercom's BLE key, keeps it on the phone and starts the scanner; off removes the key,
 * and the scanner goes on only for the keys left. A banner tells when Bluetooth, location or a
 * permission is missing and opens [BlePermissionsFragment]. While the key is kept, the page shows
 * the reader's signal where the user stands and saves it as the distance the door opens at.
 */
@SuppressLint("MissingPermission")
class BleIntercomKeyFragment : Fragment() {

    /**
     * Supplies skudId, the intercom whose key this screen handles.
     */
    private val args: BleIntercomKeyFragmentArgs by navArgs()
    /**
     * Read again from the active user on each access; null when nobody is logged in, and then
     * saveKey and removeKey return without doing anything.
     */
    private val login: String? get() = UserManager.get()?.activeUser?.login

    private lateinit var switch: SwitchMaterial
    private lateinit var banner: TextView
    private lateinit var savedDistance: TextView
    private lateinit var currentDistance: TextView
    private lateinit var saveDistance: MaterialButton

    /**
     * The key currently kept for this intercom, or null. It is set by showKey and by saveDistance
     * after its write, and startReading and saveDistance act only while it is non-null.
     */
    private var key: BleSkudKeyEntity? = null
    /**
     * Written only by renderDistance, so the scan callback and saveDistance always copy from the
     * state that is on screen.
     */
    private var distance: BleIntercomDistanceSettingsState? = null
    /**
     * True while readingCallback is registered with the scanner; it stops startReading from
     * starting a second scan and lets stopReading stop only a scan it started.
     */
    private var reading = false
    /**
     * Looked up again on each access; it is null when any step of the lookup yields null, and
     * startReading then does not scan.
     */
    private val scanner get() = requireContext().getSystemService(BluetoothManager::class.java)?.adapter?.bluetoothLeScanner

    /**
     * Each result replaces only currentRssi and keeps savedRssi and the saving status; when no key
     * is shown, distance is null and renderDistance(null) keeps the distance views hidden.
     */
    private val readingCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            renderDistance(distance?.copy(currentRssi = result.rssi))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is built in code; tapping the banner navigates to the permissions screen.
        switch = SwitchMaterial(requireContext()).apply { text = getString(R.string.ble_free_hands) }
        banner = TextView(requireContext()).apply {
            text = getString(R.string.ble_warning_banner)
            setOnClickListener {
                findNavController().navigate(BleIntercomKeyFragmentDirections.actionToBlePermissionsFragment())
            }
        }
        savedDistance = TextView(requireContext())
        currentDistance = TextView(requireContext())
        saveDistance = MaterialButton(requireContext()).apply {
            text = getString(R.string.ble_distance_save)
            setOnClickListener { saveDistance() }
        }
        // The order of addView is the on-screen order: banner, switch, then the three distance
        // views.
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(banner)
            addView(switch)
            addView(savedDistance)
            addView(currentDistance)
            addView(saveDistance)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The switch stays disabled until the stored key has been read, so it cannot be toggled
        // before its real state is known.
        switch.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            // With no login the key counts as absent; first() takes the flow's current value once
            // and does not follow later changes.
            val saved = login?.let { BleSkudKeyRepositoryImpl().getSavedKeyAsFlow(it, args.skudId).first() }
            render(if (saved != null) KeyPersistenceState.SAVED else KeyPersistenceState.NOT_SAVED)
            showKey(saved)
            // The listener is attached only after render has set isChecked from storage, so that
            // first change does not call saveKey or removeKey.
            switch.setOnCheckedChangeListener { _, isChecked -> if (isChecked) saveKey() else removeKey() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, because Bluetooth, location or permissions may have changed
        // while the user was away, for example on the permissions screen.
        banner.isVisible = bannerState().shouldShow
        // startReading returns early on its own when there is no key, a scan is already running,
        // or the banner shows.
        startReading()
    }

    override fun onPause() {
        super.onPause()
        // The foreground scan runs only between onResume and onPause.
        stopReading()
    }

    /**
     * Combines Bluetooth and location availability with the granted requirements; its shouldShow
     * drives both the banner and whether startReading may scan.
     */
    private fun bannerState(): BleIntercomWarningBannerState {
        val availability = BleScannerService.availability(requireContext())
        return BleIntercomWarningBannerState(
            availability.isBluetoothOn,
            availability.isLocationOn,
            BlePermissionsFragment.grantedRequirements(requireContext())
        )
    }

    /**
     * LOADING disables the switch and leaves isChecked alone; SAVED or NOT_SAVED enables it and
     * checks it only for SAVED.
     */
    private fun render(state: KeyPersistenceState) {
        switch.isEnabled = state != KeyPersistenceState.LOADING
        if (state != KeyPersistenceState.LOADING) switch.isChecked = state == KeyPersistenceState.SAVED
    }

    private fun saveKey() {
        val login = login ?: return
        // Disables the switch while the request runs, so a second toggle cannot start another
        // request.
        render(KeyPersistenceState.LOADING)
        viewLifecycleOwner.lifecycleScope.launch {
            // The network and database work runs on IO; a null result means the fetch or the store
            // failed.
            val key = withContext(Dispatchers.IO) { fetchAndKeepKey(login) }
            if (key == null) {
                UtilsUI.coolToast(requireContext(), getString(R.string.connection_error))
                // NOT_SAVED unchecks the switch again after the failure.
                render(KeyPersistenceState.NOT_SAVED)
                return@launch
            }
            render(KeyPersistenceState.SAVED)
            showKey(key)
            // Runs only after the key has been inserted.
            BleScannerService.startServiceIfAvailable(viewLifecycleOwner.lifecycleScope, requireContext(), login)
        }
    }

    /**
     * The inline runCatching turns any exception from the request, the parsing or the insert into
     * null; `return null` inside it leaves the whole function when the response is unsuccessful or
     * the body is empty.
     */
    private fun fetchAndKeepKey(login: String): BleSkudKeyEntity? = runCatching {
        val token = UserManager.get()?.activeUser?.tokenAccess
        // execute() blocks the calling thread, which is why saveKey calls this function inside
        // Dispatchers.IO.
        val response = Network.getDataAPI().getOrCreateBleKey(token, args.skudId).execute()
        // The body is parsed with Gson only for a successful response.
        val dto = response.body()?.takeIf { response.isSuccessful }
            ?.let { Gson().fromJson(it, BleSkudKeyResponseDto::class.java).key } ?: return null
        // The intercom's reader advertises the service UUID that ends in the intercom's id.
        val uuid = "00000000-0000-0000-0000-%012d".format(args.skudId)
        // A new key starts with DEFAULT_RSSI (-70) as its preferred RSSI until the user saves a
        // distance; it is inserted before being returned.
        BleSkudKeyEntity(login, uuid, args.skudId, dto.keyId, dto.code, DEFAULT_RSSI)
            .also { SkudManager.get().withBleKeys().insertKey(it) }
    }.getOrNull()

    private fun removeKey() {
        val login = login ?: return
        // showKey(null) hides the distance views and stops the reading scan at once, before the
        // delete runs.
        showKey(null)
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) { SkudManager.get().withBleKeys().deleteKey(login, args.skudId) }
            // The stop and the new start both happen after the delete on IO has finished.
            stopScanner()
            BleScannerService.startServiceIfAvailable(viewLifecycleOwner.lifecycleScope, requireContext(), login)
        }
    }

    private fun stopScanner() {
        requireContext().stopService(Intent(requireContext(), BleScannerService::class.java))
    }

    /** Shows the distance settings of the kept key and reads its reader's signal, or hides them. */
    private fun showKey(kept: BleSkudKeyEntity?) {
        // Stops any scan filtered to the previous key first.
        stopReading()
        key = kept
        // A kept key starts with savedRssi equal to its preferredRssi, no current reading and
        // IDLE; null hides the distance views.
        renderDistance(kept?.let { BleIntercomDistanceSettingsState(it.preferredRssi, null, DistanceSettingsSavingStatus.IDLE) })
        // When the fragment is not resumed, onResume starts the scan later.
        if (isResumed) startReading()
    }

    private fun startReading() {
        val key = key ?: return
        if (reading || bannerState().shouldShow) return
        val scanner = scanner ?: return
        // The filter from BleScannerService.scanFilter(key) limits results to this key's reader;
        // ScanSettings are left at their defaults.
        scanner.startScan(listOf(BleScannerService.scanFilter(key)), ScanSettings.Builder().build(), readingCallback)
        reading = true
    }

    private fun stopReading() {
        // Calls stopScan only for a scan this fragment started.
        if (reading) scanner?.stopScan(readingCallback)
        reading = false
    }

    private fun renderDistance(state: BleIntercomDistanceSettingsState?) {
        distance = state
        // All three distance views show or hide together, depending on whether there is a state.
        listOf(savedDistance, currentDistance, saveDistance).forEach { it.isVisible = state != null }
        state ?: return
        savedDistance.text = getString(R.string.ble_distance_saved, state.savedRssi)
        currentDistance.text = state.currentRssi?.let { getString(R.string.ble_distance_current, it) } ?: getString(R.string.ble_distance_no_signal)
        // Example: savedRssi -70, currentRssi -58, IDLE enables the button, and a tap saves -58.
        // With no reading yet, or while SAVING, the button stays disabled.
        saveDistance.isEnabled = state.currentRssi != null && state.savingStatus != DistanceSettingsSavingStatus.SAVING
    }

    /** Keeps the signal read here as the key's preferred RSSI, and has the scanner read the key again. */
    private fun saveDistance() {
        val state = distance ?: return
        // Returns without doing anything when there is no current reading or no key.
        val kept = key?.copy(preferredRssi = state.currentRssi ?: return) ?: return
        // SAVING disables the button until the write finishes.
        renderDistance(state.copy(savingStatus = DistanceSettingsSavingStatus.SAVING))
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) { SkudManager.get().withBleKeys().insertKey(kept) }
            key = kept
            // Copies from `distance` rather than `state`, so readings that arrived during the
            // write keep their currentRssi.
            renderDistance(distance?.copy(savedRssi = kept.preferredRssi, savingStatus = DistanceSettingsSavingStatus.SAVED))
            BleScannerService.startServiceIfAvailable(viewLifecycleOwner.lifecycleScope, requireContext(), kept.userLogin)
        }
    }

    private companion object {
        /**
         * Preferred RSSI given to a key fetched by fetchAndKeepKey.
         */
        const val DEFAULT_RSSI = -70
    }
}

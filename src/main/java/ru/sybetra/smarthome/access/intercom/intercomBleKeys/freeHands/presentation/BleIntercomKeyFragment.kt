package ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.presentation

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
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.gson.Gson
import java.util.UUID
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
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.presentation.mvi.BleIntercomWarningBannerState
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.presentation.mvi.KeyPersistenceState
import ru.sybetra.smarthome.helpers.UtilsUI

/**
 * The "free hands" key of one intercom ("skudId"). Turning the switch on gets (or has the server
 * make) the intercom's BLE key, keeps it on the phone and starts the scanner; off stops the
 * scanner. A banner tells when Bluetooth, location or a permission is missing and opens
 * [BlePermissionsFragment].
 */
class BleIntercomKeyFragment : Fragment() {

    private val args: BleIntercomKeyFragmentArgs by navArgs()
    private val login: String? get() = UserManager.get()?.activeUser?.login

    private lateinit var switch: SwitchMaterial
    private lateinit var banner: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        switch = SwitchMaterial(requireContext()).apply { text = getString(R.string.ble_free_hands) }
        banner = TextView(requireContext()).apply {
            text = getString(R.string.ble_warning_banner)
            setOnClickListener {
                findNavController().navigate(BleIntercomKeyFragmentDirections.actionToBlePermissionsFragment())
            }
        }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(banner)
            addView(switch)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        switch.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            val saved = login?.let { BleSkudKeyRepositoryImpl().getSavedKeyAsFlow(it, args.skudId).first() }
            render(if (saved != null) KeyPersistenceState.SAVED else KeyPersistenceState.NOT_SAVED)
            switch.setOnCheckedChangeListener { _, isChecked -> if (isChecked) saveKey() else stopScanner() }
        }
    }

    override fun onResume() {
        super.onResume()
        val availability = BleScannerService.availability(requireContext())
        banner.isVisible = BleIntercomWarningBannerState(
            availability.isBluetoothOn,
            availability.isLocationOn,
            BlePermissionsFragment.grantedRequirements(requireContext())
        ).shouldShow
    }

    private fun render(state: KeyPersistenceState) {
        switch.isEnabled = state != KeyPersistenceState.LOADING
        if (state != KeyPersistenceState.LOADING) switch.isChecked = state == KeyPersistenceState.SAVED
    }

    private fun saveKey() {
        val login = login ?: return
        render(KeyPersistenceState.LOADING)
        viewLifecycleOwner.lifecycleScope.launch {
            val key = withContext(Dispatchers.IO) { fetchAndKeepKey(login) }
            if (key == null) {
                UtilsUI.coolToast(requireContext(), getString(R.string.connection_error))
                render(KeyPersistenceState.NOT_SAVED)
                return@launch
            }
            render(KeyPersistenceState.SAVED)
            BleScannerService.startServiceIfAvailable(viewLifecycleOwner.lifecycleScope, requireContext(), login)
        }
    }

    private fun fetchAndKeepKey(login: String): BleSkudKeyEntity? = runCatching {
        val token = UserManager.get()?.activeUser?.tokenAccess
        val response = Network.getDataAPI().getOrCreateBleKey(token, args.skudId).execute()
        val dto = response.body()?.takeIf { response.isSuccessful }
            ?.let { Gson().fromJson(it, BleSkudKeyResponseDto::class.java).key } ?: return null
        BleSkudKeyEntity(login, UUID.randomUUID().toString(), args.skudId, dto.keyId, dto.code, DEFAULT_RSSI)
            .also { SkudManager.get().withBleKeys().insertKey(it) }
    }.getOrNull()

    private fun stopScanner() {
        requireContext().stopService(Intent(requireContext(), BleScannerService::class.java))
    }

    private companion object {
        const val DEFAULT_RSSI = -70
    }
}

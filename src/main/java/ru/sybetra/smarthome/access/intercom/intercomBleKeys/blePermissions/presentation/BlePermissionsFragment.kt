/*
 * Lists each BleRequirement with the short name and state of its permission, and asks the system
 * for the missing permissions. The state is a map in BlePermissionsViewModel. grantedRequirements
 * builds that map by checking each permission, both for the first view model and after each
 * permission dialog returns. The view collects the map while started, updates one row per
 * requirement, and enables the button only while something is missing.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.blePermissions.presentation

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.device.scanner.requirements.BleRequirement

/**
 * What the "free hands" key needs from the phone: each [BleRequirement] with whether it is granted,
 * and a button that asks for the missing ones.
 */
class BlePermissionsFragment : Fragment() {

    private val viewModel: BlePermissionsViewModel by viewModels {
        // The factory runs only when no view model exists yet, so the initial map reflects the
        // permissions at first creation.
        BlePermissionsViewModel.Factory(grantedRequirements(requireContext()))
    }

    /**
     * Registered as a property, before the fragment is created, as the activity result API
     * requires; the callback ignores the result map and rechecks every permission.
     */
    private val permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        viewModel.onNewRequirements(grantedRequirements(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val container = view as LinearLayout
        // One row per requirement, keyed by it, so the collector can look each one up.
        val rows = BleRequirement.entries.associateWith { TextView(requireContext()).also(container::addView) }
        val grantButton = MaterialButton(requireContext()).apply {
            text = getString(R.string.ble_grant_permissions)
            setOnClickListener {
                // Only denied requirements are asked for; distinct keeps a permission shared by
                // several requirements to a single entry.
                val missing = viewModel.requirementsWithGrantedState.value.filterValues { !it }.keys
                permissionsLauncher.launch(missing.map { it.permission }.distinct().toTypedArray())
            }
        }
        container.addView(grantButton)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts after it, and on restart it gets the
            // latest map again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Labels use the text after the last dot, so android.permission.BLUETOOTH_SCAN
                // shows as BLUETOOTH_SCAN.
                viewModel.requirementsWithGrantedState.collect { requirements ->
                    requirements.forEach { (requirement, granted) ->
                        rows[requirement]?.text = getString(
                            R.string.ble_requirement_state,
                            requirement.permission.substringAfterLast('.'),
                            getString(if (granted) R.string.enabled_short_variant else R.string.disabled_short_variant)
                        )
                    }
                    // Disabled once all requirements are granted, and also for an empty map.
                    grantButton.isEnabled = requirements.values.any { !it }
                }
            }
        }
    }

    companion object {
        /** Each requirement with whether its permission is granted now. */
        fun grantedRequirements(context: Context): Map<BleRequirement, Boolean> =
            BleRequirement.entries.associateWith {
                // BleScannerService calls this too and scans only when no value is false.
                ContextCompat.checkSelfPermission(context, it.permission) == PackageManager.PERMISSION_GRANTED
            }
    }
}

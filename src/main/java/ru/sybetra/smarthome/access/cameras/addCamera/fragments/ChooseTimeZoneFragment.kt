/*
 * The list is built once in onCreateView from getUniqueTimezones; each row shows an entry's value
 * and passes its key on a tap. onZoneChosen then picks a path from the arguments. Without edit
 * mode or a device id, it hands the key back as a fragment result and closes. Otherwise it sends
 * the key to the server for that camera and closes only after the server reports success.
 */
package ru.sybetra.smarthome.access.cameras.addCamera.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.Status
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.network.ResponseWrapper
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.TIME_ZONE_KEY
import ru.sybetra.smarthome.TIME_ZONE_RESULT
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.getUniqueTimezones

/**
 * Выбор часового пояса камеры. С "isEdit" и "deviceId" выбранный пояс сохраняется у камеры на
 * сервере; иначе он возвращается результатом [TIME_ZONE_RESULT] тому, кто открыл экран.
 * Нынешний пояс ("timezone") стоит в списке первым.
 */
class ChooseTimeZoneFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val current = arguments?.getString(ARG_TIMEZONE)
        // true sorts before false in descending order and the sort is stable, so the current zone
        // comes first and the rest keep the map's order; if no key matches, the order stays as it
        // was.
        val zones = getUniqueTimezones().entries.sortedByDescending { it.key == current }
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
                ) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val zone = zones[position]
                    (holder.itemView as TextView).text = zone.value
                    holder.itemView.setOnClickListener { onZoneChosen(zone.key) }
                }

                override fun getItemCount() = zones.size
            }
        }
    }

    private fun onZoneChosen(timezone: String) {
        val deviceId = arguments?.getString(ARG_DEVICE_ID)
        if (arguments?.getBoolean(ARG_IS_EDIT) != true || deviceId == null) {
            // Set on the activity's fragment manager, so the screen waiting for the zone must
            // register its listener there under TIME_ZONE_RESULT.
            requireActivity().supportFragmentManager.setFragmentResult(TIME_ZONE_RESULT, bundleOf(TIME_ZONE_KEY to timezone))
            findNavController().popBackStack()
            return
        }
        // Without an active user the tap does nothing and the screen stays open.
        val token = UserManager.get()?.activeUser?.tokenAccess ?: return
        CamAgentManager.getInstance().updateDevice(token, DeviceType.CAMERA, deviceId, timezone, object : ResponseWrapper {
            override fun onResponse(status: Status, payload: List<Any>, message: String?, code: Int) {
                // Skipped when the view no longer exists; otherwise the outcome is handled on the
                // view's thread.
                view?.post {
                    when (status) {
                        Status.SUCCESS -> {
                            UtilsUI.coolToast(requireContext(), getString(R.string.camera_settings_updated))
                            findNavController().popBackStack()
                        }
                        // On error the picker stays open so another zone can be chosen.
                        Status.ERROR -> UtilsUI.coolToast(requireContext(), message ?: getString(R.string.error))
                        else -> Unit
                    }
                }
            }
        })
    }

    private companion object {
        const val ARG_DEVICE_ID = "deviceId"
        const val ARG_TIMEZONE = "timezone"
        const val ARG_IS_EDIT = "isEdit"
    }
}

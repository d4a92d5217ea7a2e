package ru.sybetra.smarthome.access.addNewDevice.presentation.finish

import android.os.Bundle
import android.view.View
import android.widget.TextView
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.BaseAddDeviceFragment
import ru.sybetra.smarthome.databinding.FragmentUcamsAddCameraSuccessfulBinding
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate

/**
 * The wizard's last screen: the device ("camera") is added ("isNewDevice") or its tariff changed.
 * The device stays; closing tells the device lists to refresh and ends the wizard.
 */
class FinishResultFragment : BaseAddDeviceFragment(R.layout.fragment_ucams_add_camera_successful) {

    private val binding by FragmentViewBindingDelegate(FragmentUcamsAddCameraSuccessfulBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val device = UtilsKt.obtainParcelable(requireArguments(), "camera", Device::class.java)!!
        val isNewDevice = requireArguments().getBoolean("isNewDevice", true)

        // Nothing is left half added, so the close button has nothing to remove.
        setCurrentDevice(null)
        showBackButton(false)
        showCloseButton(false)

        val title = if (isNewDevice) R.string.device_added_title else R.string.tariff_changed_title
        addLine(getString(title, device.name))
        addLine(getString(R.string.device_number_line, device.number))

        binding.btnClose.text = getString(R.string.add_camera_done)
        binding.btnClose.setOnClickListener { close() }
        overrideBackClick { close() }
    }

    private fun addLine(text: String) {
        binding.ll.addView(TextView(requireContext()).apply { this.text = text })
    }

    private fun close() {
        CamAgentManager.getInstance().triggerNewDeviceListeners()
        requireActivity().finish()
    }
}

/*
 * A single two-button menu layout is reused for several steps of the add-device flow. When the
 * view is created, the fragment clears the text and hides the optional views, then chooses a mode.
 * Extras on the host activity's intent are checked first: they select tariff change, QR camera
 * reset or the start page. Without extras, fragment arguments select device type selection,
 * connection type for a known camera, or connection type for a QR camera, with the start page as
 * the fallback. Each mode sets the title, both buttons and their navigation handlers, and network
 * steps run through the view model between showWait calls.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.selection

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.TariffCamera
import ru.dalmevia.camagentmodule.models.TariffIntercom
import ru.dalmevia.camagentmodule.models.UserType
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.navigateToConnectWifi
import ru.sybetra.smarthome.navigateToCatalog
import ru.sybetra.smarthome.navigateToEnterInn
import ru.sybetra.smarthome.navigateToMenuFirstStep
import ru.sybetra.smarthome.navigateToNeedAuth
import ru.sybetra.smarthome.navigateToPreview
import ru.sybetra.smarthome.navigateToQrInstructions
import ru.sybetra.smarthome.navigateToSelectTariff
import ru.sybetra.smarthome.navigateToSelectTypeDevice
import ru.sybetra.smarthome.access.addNewDevice.presentation.BaseAddDeviceFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.user_instructions.ConnectViaQrInstructionFragment
import ru.sybetra.smarthome.access.addNewDevice.viewModels.AddCameraViewModel
import ru.sybetra.smarthome.databinding.FragmentAddCamMenuPageBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.views.BottomSheetLayout

class SelectScreenFragment : BaseAddDeviceFragment(R.layout.fragment_add_cam_menu_page) {

    private val binding by FragmentViewBindingDelegate(FragmentAddCamMenuPageBinding::class.java, this)
    /**
     * The view model is scoped to this fragment, so a cached user type lasts only as long as this
     * fragment does.
     */
    private val viewModel by viewModels<AddCameraViewModel>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run before handleArgs, because each mode fills or re-shows views that
        // initViews has just blanked.
        initViews()
        handleArgs()
    }

    /**
     * Every mode starts from an empty title and description, with the description and offer text
     * hidden. Only initViewAsTypeConnection makes the description visible again.
     */
    private fun initViews() = with(binding){
        binding.screenDescription.text = null
        binding.screenTitle.text = null
        binding.screenDescription.visibility = View.GONE
        binding.oferta.visibility = View.GONE
        showCloseButton(true)
    }

    private fun handleArgs(){
        // This reads the host activity's intent, not the fragment arguments. Any non-null extras
        // bundle is handled here and then returns, so the arguments are never checked in that
        // case.
        val bundle = requireActivity().intent.extras
        if (bundle != null){
            // Only the presence of the key selects this mode; its value is never read.
            if (bundle.containsKey("change_tariff")){
                val device = UtilsKt.obtainParcelable(bundle, "device", Device::class.java)
                gotoChangeTariff(device!!)
            }else if (bundle.getBoolean("reset_qr_camera", false)){
                val camera = UtilsKt.obtainParcelable(bundle, "camera", Device::class.java)
                // The camera already exists at this point, so an empty catalog is passed together
                // with it.
                navigateToQrInstructions(
                    this,
                    DeviceCatalog.empty,
                    ConnectViaQrInstructionFragment.InstructionType.RESET_CAMERA,
                    camera
                )
            }else{
                // Extras that contain neither key fall through to the start page.
                initAsStartPage()
            }
            return
        }
        binding.rootv.show()
        // Branches are tried in order and the first key that matches wins. For example, arguments
        // that hold both "forHome" and "camera" show the device type selection.
        when {
            arguments?.containsKey("forHome") == true -> initViewAsTypeSelect()
            arguments?.containsKey("camera") == true -> {
                // If the parcelable cannot be read, nothing is set up and the screen stays with a
                // blank title.
                val device = arguments?.let { UtilsKt.obtainParcelable(it, "camera", Device::class.java) }
                device?.let { initViewAsTypeConnection(it) }
            }
            arguments?.containsKey(FOR_QR_CAMERA_ARG) == true -> {
                val catalog: DeviceCatalog? = arguments?.let { UtilsKt.obtainParcelable(it, QR_CAMERA_CATALOG_ARG, DeviceCatalog::class.java) }
                catalog?.let { initViewAsTypeConnectionForQrCamera(catalog) }
            }
            else -> initAsStartPage()
        }
    }

    private fun initAsStartPage(){
        binding.rootv.visibility = View.VISIBLE
        // A cached user type fills the page at once. Otherwise the getUserType flow is collected
        // only while the view lifecycle is active, and the page is filled on SUCCESS.
        if (viewModel.getUserTypeValue() == null) {
            viewModel.getUserType().flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
                when (it.status) {
                    Status.LOADING -> showWait(true)
                    Status.SUCCESS -> {
                        showWait(false)
                        populateStartPage()
                    }
                    Status.ERROR -> {
                        showWait(false)
                        // A null or blank error message falls back to the generic error string.
                        // Dismissing the dialog finishes the whole activity.
                        showError(it.error.takeUnless { error -> error.isNullOrBlank() } ?: getString(R.string.error)) {
                            requireActivity().finish()
                        }
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }else{
            populateStartPage()
        }
    }
    private fun populateStartPage() = with(binding){
        screenTitle.text = getString(R.string.select_connection_type)
        btOneTitle.text = getString(R.string.for_home)

        btnOneImg.setImageResource(R.drawable.add_cam_home_icon)
        btnOne.setOnClickListener {
            // A PHYSICAL user choosing home goes to device type selection with true. Any other
            // type goes to the need-auth screen, and a null type is sent there as LEGAL_ENTITY.
            if (viewModel.getUserTypeValue() == UserType.PHYSICAL) navigateToSelectTypeDevice(this@SelectScreenFragment, true)
            else {
                val userType = viewModel.getUserTypeValue() ?: UserType.LEGAL_ENTITY
                navigateToNeedAuth(this@SelectScreenFragment, userType)
            }
        }

        btTwoTitle.text = getString(R.string.for_business)
        btnTwoImg.setImageResource(R.drawable.add_cam_business_icon)
        btnTwo.setOnClickListener {
            // A PHYSICAL user choosing business must enter an INN first. Every other type,
            // including null, goes straight to device type selection with false.
            if (viewModel.getUserTypeValue() == UserType.PHYSICAL) navigateToEnterInn(this@SelectScreenFragment)
            else navigateToSelectTypeDevice(this@SelectScreenFragment, false)
        }
    }

    private fun initViewAsTypeSelect() = with(binding) {
        screenTitle.text = getString(R.string.what_do_you_want_tp_connect)
        // Links in the offer text open in an external viewer through ACTION_VIEW.
        UtilsKt.makeLinkable(oferta, getString(R.string.add_cam_oferta)) { url ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }

        btOneTitle.text = getString(R.string.camera)
        btnOneImg.setImageResource(R.drawable.add_cam_camera_icon)
        btnOne.setOnClickListener {
            loadCatalog(DeviceType.CAMERA)
        }

        btTwoTitle.text = getString(R.string.intercom)
        btnTwoImg.setImageResource(R.drawable.add_cam_intercom_icon)
        btnTwo.setOnClickListener {
            loadCatalog(DeviceType.INTERCOM)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun gotoChangeTariff(device: Device) {
        showWait(true)
        // This runs in the view's lifecycle scope, so the request is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The tariff list comes back untyped and is cast according to the device type. The
            // device's matching list is replaced in place before it is passed on. Other device
            // types keep their lists unchanged but still navigate.
            viewModel.getTariffs(device).fold({
                when (device.type){
                    DeviceType.CAMERA -> {
                        device.availableTariffCameras.clear()
                        device.availableTariffCameras.addAll(it as List<TariffCamera>)
                    }
                    DeviceType.INTERCOM -> {
                        device.availableTariffIntercom.clear()
                        device.availableTariffIntercom.addAll(it as List<TariffIntercom>)
                    }
                    else -> {}
                }

                navigateToSelectTariff(this@SelectScreenFragment, device, false)
            },{
                // A failed request shows a toast with the exception message and closes the
                // activity.
                UtilsUI.coolToast("Ошибка запроса: " + it.message)
                requireActivity().finish()
            })
            // This runs after fold on both the success and the failure path, so the wait indicator
            // is always cleared.
            showWait(false)
        }
    }

    /**
     * This launches in the fragment's lifecycleScope, not the view's, and returns the Job. On
     * failure the user stays on this screen to try again, and a blank message falls back to the
     * generic error string.
     */
    private fun loadCatalog(type:DeviceType) = lifecycleScope.launch {
        showWait(true)
        viewModel.loadCatalog(type).fold({
            navigateToCatalog(this@SelectScreenFragment, type, it)
            showWait(false)
        }, {
            showWait(false)
            UtilsUI.coolToast(it.localizedMessage.takeUnless { msg ->  msg.isNullOrBlank() } ?: getString(R.string.error))
        })
    }

    private fun initViewAsTypeConnection(cam: Device) = with(binding) {
        // An empty back handler is registered and the back button is hidden, so this step offers
        // no way back.
        overrideBackClick(this@SelectScreenFragment) {}
        showBackButton(false)
        screenTitle.text = getString(R.string.select_connection_type)
        screenDescription.visibility = View.VISIBLE
        screenDescription.text = getString(R.string.next_will_be_editable_later)
        btOneTitle.text = getString(R.string.via_internet_cable)
        btnOneImg.setImageResource(R.drawable.add_cam_by_lan)
        btnOne.setOnClickListener {
            navigateToPreview(this@SelectScreenFragment, cam)
        }

        btTwoTitle.text = getString(R.string.via_wireless_connection)
        btnTwoImg.setImageResource(R.drawable.add_cam_by_wifi)
        btnTwo.setOnClickListener {
            navigateToConnectWifi(this@SelectScreenFragment, cam)
        }
    }

    /**
     * The buttons are in the opposite order to initViewAsTypeConnection: Wi-Fi comes first and
     * cable second. Code that depends on button position must account for this.
     */
    private fun initViewAsTypeConnectionForQrCamera(deviceCatalog: DeviceCatalog) = with(binding) {
        screenTitle.text = getString(R.string.select_connection_type)
        MapUtils.gone(screenDescription)

        btOneTitle.text = getString(R.string.via_wireless_connection)
        btnOneImg.setImageResource(R.drawable.add_cam_by_wifi)
        btnOne.setOnClickListener {
            navigateToQrInstructions(this@SelectScreenFragment, deviceCatalog, ConnectViaQrInstructionFragment.InstructionType.PLUG_CAMERA_IN)
        }

        btTwoTitle.text = getString(R.string.via_internet_cable)
        btnTwoImg.setImageResource(R.drawable.add_cam_by_lan)
        btnTwo.setOnClickListener {
            // The cable path passes the catalog's minOrder as the starting value for the first
            // menu step.
            navigateToMenuFirstStep(this@SelectScreenFragment, deviceCatalog, deviceCatalog.minOrder)
        }
    }

    /**
     * The dialog cannot be cancelled. Its only button dismisses it first and then runs
     * onClickCancel.
     */
    private fun showError(message: String, onClickCancel: () -> Unit){
        BottomSheetLayout.createTextDialog(
            requireContext(),
            getString(R.string.error),
            message,
            {
                it.dismiss()
                onClickCancel.invoke()
            },
            getString(R.string.title_exit),
            null
        ).apply { setCancelable(false) }.show(childFragmentManager, null)
    }

    /**
     * These are the argument keys that handleArgs checks, so callers must build the fragment's
     * arguments with these same constants.
     */
    companion object{
        const val FOR_QR_CAMERA_ARG = "for_qr_camera_arg"
        const val QR_CAMERA_CATALOG_ARG = "qr_camera_catalog_arg"
    }
}

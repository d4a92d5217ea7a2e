/*
 * Shows one step of the add-camera wizard, picked by the "screen_type" argument: a catalog menu
 * page (info or MAC entry), device registration followed by a network check, a failure page, a
 * Wi-Fi finishing page, or a stream preview. Every screen first calls initEmptyViews to hide all
 * widgets, and then the chosen init method shows only the views it needs. Steps move forward
 * through navigation helpers that carry a Device or DeviceCatalog as arguments. The
 * fragment-scoped AddCameraWizardViewModel holds the current step, catalog, device and the event
 * flows. Registration must succeed before checkVpn runs, and both flows are collected on the view
 * lifecycle scope.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.wizard

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.Menu
import ru.dalmevia.camagentmodule.network.NoInternetException
import ru.dalmevia.camagentmodule.network.NoTUUException
import ru.sybetra.simpleplayer.PlayerView
import ru.sybetra.simpleplayer.SimplePlayer
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.navigateToFailedFindingMac
import ru.sybetra.smarthome.navigateToMenuFindingMac
import ru.sybetra.smarthome.navigateToMenuNextStep
import ru.sybetra.smarthome.navigateToPreview
import ru.sybetra.smarthome.navigateToQrCameraCreation
import ru.sybetra.smarthome.navigateToSelectConnectionType
import ru.sybetra.smarthome.navigateToSelectTariff
import ru.sybetra.smarthome.access.addNewDevice.presentation.BaseAddDeviceFragment
import ru.sybetra.smarthome.access.addNewDevice.viewModels.AddCameraWizardViewModel
import ru.sybetra.smarthome.databinding.FragmentAddCamMenuBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.views.GlideSVG.GlideToVectorYou
import ru.sybetra.ucamsmodule.UcamsManager
import ru.sybetra.utils.extensions.gone

class MenuWizardFragment : BaseAddDeviceFragment(R.layout.fragment_add_cam_menu) {

    /**
     * Values of the "screen_type" argument. onViewCreated handles only MENU, CREATE_CAMERA,
     * CAM_NOT_FOUND, FINISH_CONNECTION and PREVIEW; any other value leaves the screen in the empty
     * state set by initEmptyViews.
     */
    companion object {
        const val MENU = 1
        const val SELECT_CONNECTION_TYPE = 2
        const val CREATE_CAMERA = 3
        const val CAM_NOT_FOUND = 4

        const val PREVIEW = 5
        const val FINISH_CONNECTION = 6
        const val ENTER_NAME = 7
        const val SELECT_TARIFF = 8
        const val PAYMENT = 9
        const val FINAL_PAGE = 10
        const val CHECK_VPN = 11
    }

    val binding by FragmentViewBindingDelegate(FragmentAddCamMenuBinding::class.java, this)
    /**
     * viewModels() scopes the view model to this fragment instance, so each wizard screen fills
     * currentStep, cameraMenu and device from its own arguments.
     */
    val viewModel by viewModels<AddCameraWizardViewModel> ()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resetting first lets each init method turn on only its own views, whatever the layout's
        // defaults are.
        initEmptyViews()
        // A missing "screen_type" falls back to MENU, so the catalog menu is the default screen.
        val screenType = requireArguments().getInt("screen_type", MENU)
        when (screenType) {
            MENU -> initMenu()
            CREATE_CAMERA -> initAsCreateDevice()
            CAM_NOT_FOUND -> initAsFailed()
            FINISH_CONNECTION -> initAsWifiFinish()
            PREVIEW -> initAsPreview()
        }
    }

    /**
     * Puts the layout into a blank state: placeholder icon, progress hidden, every optional view
     * gone and the close button shown.
     */
    fun initEmptyViews() {
        with(binding) {
            icon.setImageResource(R.drawable.ic_empty_icon)
            panelFinding.gone()
            progress.hide()
            title.gone()
            description.gone()
            pic.gone()
            btnNext.gone()
            fieldMac.gone()
            fieldCamName.gone()
            panelFinding.gone()
            btnOpen.gone()
        }
        showCloseButton(true)
    }

    //first menu
    private fun initMenu() {
        setIndicatorProgress(10)
        // -1 marks "no step given". With no "step" argument, the check below replaces it with the
        // catalog's minOrder, so the wizard opens on its first page.
        viewModel.currentStep = requireArguments().getInt("step", -1)
        // The "device" argument is required here; the !! throws if it is absent.
        viewModel.cameraMenu = UtilsKt.obtainParcelable(requireArguments(), "device", DeviceCatalog::class.java)!!

        if (viewModel.currentStep < 0)
            viewModel.currentStep = viewModel.cameraMenu.minOrder

        val currentPage = viewModel.cameraMenu.getMenuByOrder(viewModel.currentStep)
        // Only INFO and MAC pages fill the screen; any other page type leaves it empty.
        when (currentPage.type) {
            Menu.Type.INFO -> initAsInfo(currentPage)
            Menu.Type.MAC -> initViewAsMac(currentPage)
        }
    }

    private fun initAsInfo(menu: Menu) = with(binding) {
        title.visibility = View.VISIBLE
        description.visibility = View.VISIBLE
        pic.visibility = View.VISIBLE
        btnNext.visibility = View.VISIBLE
        title.text = menu.title
        description.text = menu.description
        // The image address comes as a string and is parsed into a Uri for the vector loader.
        GlideToVectorYou.justLoadImage(activity, Uri.parse(menu.image), pic)
        btnNext.setOnClickListener {
            // Opens a new instance of this screen for the same catalog and the order returned by
            // nextItem, so each menu page is its own fragment holding its own step.
            navigateToMenuNextStep(
                viewModel.cameraMenu,
                viewModel.cameraMenu.nextItem(viewModel.currentStep)
            )
        }
    }

    private fun initViewAsMac(menu: Menu) = with(binding) {
        setIndicatorProgress(20, !viewModel.cameraMenu.isQrCamera())
        title.visibility = View.VISIBLE
        description.visibility = View.VISIBLE
        pic.visibility = View.VISIBLE
        btnNext.visibility = View.VISIBLE
        fieldMac.visibility = View.VISIBLE
        fieldCamName.visibility = View.VISIBLE
        // Next stays disabled until isNextEnabled passes; both text watchers below re-check it on
        // every edit.
        btnNext.isEnabled = false

        title.text = menu.title
        description.text = menu.description
        Glide.with(pic)
            .load(menu.image)
            .into(pic)

        // One shared lambda keeps the MAC field and the name field on the same enabling rule.
        val updateNext = {
            btnNext.isEnabled = isNextEnabled(binding)
        }
        teMac.doOnTextChanged { _, _, _, _ ->
            updateNext()
        }
        teCamName.doOnTextChanged { _, _, _, _ ->
            updateNext()
        }

        btnNext.setOnClickListener {
            val devType = viewModel.cameraMenu.devType
            val mac = teMac.editableText.toString()
            val name = teCamName.editableText.toString()
            // Builds the device to create from the catalog's devType as op_code, plus the typed
            // MAC and name.
            val createCamera = Device(op_code = devType, mac = mac, name = name)

            // QR-camera catalogs go to QR creation; all others go to the MAC-finding step with the
            // same Device.
            if (viewModel.cameraMenu.isQrCamera())
                navigateToQrCameraCreation(createCamera, false)
            else
                navigateToMenuFindingMac(createCamera)
        }
    }

    // 17 characters is a complete MAC address with separators
    private fun isNextEnabled(binding: FragmentAddCamMenuBinding) = with(binding) {
        // Only the length is checked: "AA:BB:CC:DD:EE:FF" has 17 characters and passes if a name
        // is typed, while 16 characters keep Next disabled.
        teMac.editableText.length == 17 && teCamName.editableText.isNotEmpty()
    }

    private fun initAsCreateDevice() = with(binding) {
        showBackButton(false)
        // back press is ignored while the device is being registered
        overrideBackClick { }
        panelFinding.visibility = View.VISIBLE
        progress.show()
        // The device under registration is read from the "camera" argument and kept in the view
        // model for the failure and next-step navigation.
        viewModel.device = getCameraArg()

        viewModel.deviceRegistrationEvent
            .onEach {
                // SUCCESS stores the registered device and moves on to the network check. ERROR
                // stops the spinner, shows the failed icon and opens the failure screen with a
                // message.
                when (it?.status) {
                    Status.SUCCESS -> {
                        setCurrentDevice(it?.data)
                        // The network check starts only while cameraVpnEvent holds no value, so a
                        // repeated success seen after the view is recreated does not start a
                        // second check.
                        if (viewModel.cameraVpnEvent.value == null)
                            checkVpn()
                    }

                    Status.ERROR -> {
                        progress.hide()
                        icon.setImageResource(ru.sybetra.smarthome.R.drawable.ic_dialog_failed)

                        // NoTUUException and NoInternetException map to fixed strings. Any other
                        // throwable uses the event's own error text, which may be null; the
                        // failure screen then shows its default message.
                        val msg = when (it?.throwable) {
                            is NoTUUException -> getString(R.string.no_tuu)
                            is NoInternetException -> getString(R.string.check_inet)
                            else -> it?.error
                        }
                        navigateToFailedFindingMac(viewModel.device!!, msg)
                    }

                    else -> {}
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Registration runs only when no registration event exists yet. A recreated view
        // re-collects the existing result instead of registering the device twice.
        if (viewModel.deviceRegistrationEvent.value == null) {
            viewModel.registerDevice()
        }
    }

    private fun checkVpn() = with(binding) {
        panelFinding.visibility = View.VISIBLE
        progress.show()
        // The same finding panel is reused, with its text switched to the network-connection
        // message.
        progressText.setText(getString(R.string.connecting_camera_to_network))
        overrideBackClick { /*nothing to do*/ }

        // SUCCESS shows a toast and moves on to choosing the connection type. ERROR maps the
        // throwable to a message the same way as registration and opens the failure screen.
        viewModel.cameraVpnEvent.onEach {
            when (it?.status) {
                Status.SUCCESS -> {
                    UtilsUI.coolToast(requireContext(), UtilsUI.DELAY_LONG ,R.string.new_camera_was_found)
                    navigateToSelectConnectionType(viewModel.device!!)
                }

                Status.ERROR -> {
                    progress.hide()
                    icon.setImageResource(ru.sybetra.smarthome.R.drawable.ic_dialog_failed)
                    val msg = when (it?.throwable) {
                        is NoTUUException -> getString(R.string.no_tuu)
                        is NoInternetException -> getString(R.string.check_inet)
                        else -> it?.error
                    }
                    navigateToFailedFindingMac(viewModel.device!!, msg)
                }

                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The check is started after the collector is attached, so its result events reach the
        // collector above.
        viewModel.runVpnCheck()
    }

    private fun initAsFailed() = with(binding) {
        title.visibility = View.VISIBLE
        description.visibility = View.VISIBLE
        pic.visibility = View.VISIBLE
        btnNext.visibility = View.VISIBLE
        title.text = getString(R.string.camera_not_found)
        // Uses the "msg" argument passed by the registration or network-check error handlers;
        // without it, the generic connection-failed text is shown.
        description.text = requireArguments().getString("msg", getString(R.string.camera_connection_failed_message))
        pic.setImageResource(R.drawable.add_camera_check_connection)
        btnNext.text = getString(R.string.retry)
        // Retry and Back both pop two back-stack entries, returning past the step that led to this
        // failure page.
        btnNext.setOnClickListener {
            popUp()
            popUp()
        }

        overrideBackClick {
            popUp()
            popUp()
        }
    }

    private fun initAsWifiFinish() = with(binding) {
        // The device comes from the "camera" argument and is passed on unchanged to the preview
        // step.
        viewModel.device = getCameraArg()

        title.visibility = View.VISIBLE
        description.visibility = View.VISIBLE
        pic.visibility = View.VISIBLE
        btnNext.visibility = View.VISIBLE
        title.text = getString(R.string.finishing_the_connection)
        description.text = getString(R.string.wifi_connection_finishing_steps_description)
        pic.setImageResource(R.drawable.add_camera_finish_connection)
        btnNext.text = getString(R.string.next)
        btnNext.setOnClickListener {
            navigateToPreview(viewModel.device!!)
        }
    }

    private fun initAsPreview() = with(binding) {
        viewModel.device = getCameraArg()

        // The player renders into playerView, which is placed inside picContainer further down and
        // fills it through MATCH_PARENT layout params.
        val player = SimplePlayer(requireContext())
        val playerView = PlayerView(requireContext(),
            PlayerView.UIViewContentMode.ScaleAspectFill)
        player.setRenderView(playerView)

        showBackButton(true)

        // Intercom devices also get the open button, and their skuds are loaded with a null
        // argument.
        if (viewModel.device?.type == DeviceType.INTERCOM) {
            MapUtils.visible(binding.btnOpen)
            viewModel.loadSkuds(null)
        }

        // Authorization and playback start only once the view reaches RESUMED. On success the RTSP
        // stream URL for the returned model is played; on any failure a load-error toast is shown.
        UtilsKt.launchAtState(viewLifecycleOwner, Lifecycle.State.RESUMED) {
            viewModel.authUcams().onSuccess { model ->
                player.play(
                    UcamsManager
                        .get()
                        .withMedia()
                        .getStreamURL(model, UcamsManager.StreamType.STREAM_TYPE_RTSP, 1)
                )
            }.let {
                if (it.isFailure) {
                    UtilsUI.coolToast(requireContext(), getString(R.string.camera_load_data_error))
                }
            }
        }

        // Ties the player to the view lifecycle: it pauses and resumes with it and is released
        // on ON_DESTROY. Without this, the player would keep running after the screen is left.
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when(event) {
                    Lifecycle.Event.ON_RESUME -> player.resume()
                    Lifecycle.Event.ON_PAUSE -> player.pause()
                    Lifecycle.Event.ON_DESTROY -> player.release()
                    else -> { /* Не используем другие */
                    }
                }
            }
        })

        title.visibility = View.VISIBLE
        description.visibility = View.VISIBLE
        pic.visibility = View.VISIBLE
        btnNext.visibility = View.VISIBLE
        title.text = getString(R.string.check_camera_stream)
        playerView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        picContainer.addView(playerView)
        btnNext.text = getString(R.string.next)
        btnNext.setOnClickListener {
            // Next moves to tariff selection for this device, passing true as the helper's flag.
            navigateToSelectTariff(viewModel.device!!, true)
        }
        btnOpen.setOnClickListener {
            // Sends an open command for the device's skudId with the user's access token, falling
            // back to 0 and an empty string when either is null. The callback only shows a success
            // or failure toast.
            SkudManager.get().withSkud().openSkudObject(
                viewModel.device?.skudId ?: 0,
                viewModel.user?.tokenAccess ?: "",
                object : Callback.Result {
                    override fun OnSuccess() {
                            UtilsUI.coolToast(requireContext(),
                                getString(R.string.toast_successful_gatesOpenCommand))
                    }

                    override fun OnFail(code: Int, cause: String?) {
                            UtilsUI.coolToast(requireContext(),
                                getString(R.string.skud_failed))
                    }
                }
            )
        }
    }

    /**
     * Reads the required "camera" Parcelable argument; the !! throws if it is missing, which is
     * why the CREATE_CAMERA, FINISH_CONNECTION and PREVIEW screens need it.
     */
    private fun getCameraArg(): Device = UtilsKt.obtainParcelable(
        requireArguments(),
        "camera",
        Device::class.java)!!
}

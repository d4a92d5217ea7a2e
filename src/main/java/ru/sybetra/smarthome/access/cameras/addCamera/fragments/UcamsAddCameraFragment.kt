/*
 * Runs a two-step flow for adding a camera. With no "camera" argument, the user types a MAC
 * address and a title, and Next registers the camera in a coroutine, then navigates onward with
 * the result. With a Device argument, the same layout shows that device read-only. The user picks
 * a tariff from the device's own tariff list and a timezone, and handles Wi-Fi. Next then shows
 * the final dialog at once if the tariff is unchanged, or runs a callback-based tariff update
 * first. The `firstStep`, `viewModel.device`, `selectedTariffId` and `userTimezone` fields carry
 * state between setup and the Next handler.
 */
package ru.sybetra.smarthome.access.cameras.addCamera.fragments

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.Status
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.network.NoInternetException
import ru.dalmevia.camagentmodule.network.NoTUUException
import ru.dalmevia.camagentmodule.network.ResponseWrapper
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.cameras.addCamera.viewModels.AddCameraViewModel
import ru.sybetra.smarthome.databinding.DialogFinalBinding
import ru.sybetra.smarthome.databinding.FragmentUcamsAddCameraBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.openLink
import ru.sybetra.smarthome.helpers.getDefaultTimeZone
import ru.sybetra.smarthome.helpers.getUniqueTimezones
import ru.sybetra.smarthome.navigateToAddNewCamera
import ru.sybetra.smarthome.navigateToBalance
import ru.sybetra.smarthome.navigateToChooseTimeZoneFragment
import ru.sybetra.smarthome.navigateToConnectWifi
import ru.sybetra.smarthome.navigateToMainFragment
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.views.BottomSheetLayout

class UcamsAddCameraFragment : BaseFragment(R.layout.fragment_ucams_add_camera) {

    private val binding: FragmentUcamsAddCameraBinding by FragmentViewBindingDelegate(
        FragmentUcamsAddCameraBinding::class.java,
        this
    )
    /**
     * True unless the arguments hold a non-null "camera" Device. It selects the branch in initView
     * and in the Next handler.
     */
    private var firstStep: Boolean = true
    /**
     * Starts from the user active at construction and is then replaced by the LiveData observer in
     * onViewCreated.
     */
    private var user: UserModel? = UserManager.get()?.getActiveUser()
    val viewModel by viewModels<AddCameraViewModel>()

    /**
     * Filled only in the second-step setup. In the first step it stays null unless set earlier,
     * and that null is what registerCamera receives.
     */
    private var userTimezone: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments bundle, firstStep keeps its default of true.
        arguments?.let {
            firstStep = it.getParcelable<Device?>("camera") == null
        }

        UserManager.get()?.getActiveUserLD()?.observe(viewLifecycleOwner) {
            user = it
        }


        // Order matters: firstStep must be set before initView branches on it. initListeners runs
        // after the second-step text inserts, so those inserts do not trigger the length watchers.
        initView()
        initListeners()
    }

    private fun initView() {
        getMainActivity()?.setTitleText(getString(R.string.ucams_add_camera_title))
        getMainActivity()?.hideToolbar(false)
        getMainActivity()?.showBackButton(true)

        with(binding) {
            // setup UI based on step
            if (firstStep) {
                detailContainer.visibility = View.GONE
                // Only the first step lets the user type a MAC. On the second step both MAC and
                // title come from the device and cannot be focused.
                teMac.isFocusable = true
            } else {
                detailContainer.visibility = View.VISIBLE
                teMac.isFocusable = false
                teTitle.isFocusable = false
                // The non-null assertion holds because firstStep is false only when this same
                // argument was non-null.
                viewModel.device = requireArguments().getParcelable<Device?>("camera")!!
                teMac.text?.insert(0, viewModel.device?.mac)
                teTitle.text?.insert(0, viewModel.device?.name)
                teTariff.setText("${viewModel.device?.tariffCamera?.name}")
                // Next starts enabled here because a tariff id is already preselected from the
                // device.
                btnNext.isEnabled = true
                btnAddWifi.setOnClickListener {
                    this@UcamsAddCameraFragment.navigateToConnectWifi(this@UcamsAddCameraFragment.viewModel.device!!)
                }

                // Starts as the current tariff id, or -1 if the device has none. The Next handler
                // refuses -1 with a toast.
                viewModel.selectedTariffId = viewModel.device?.tariffCamera?.id ?: -1

                if (viewModel.device != null) {
                    // Names are listed in the order of availableTariffCameras, so the click index
                    // below maps back to the same list entry.
                    teTariff.setAdapter(
                        ArrayAdapter(
                            root.context,
                            android.R.layout.simple_list_item_1,
                            viewModel.device?.availableTariffCameras?.map { it.name }!!
                        )
                    )
                }
                teTariff.setOnItemClickListener { _, _, index, _ ->
                    btnNext.isEnabled = true
                    // For example, picking the second name (index 1) stores the id of
                    // availableTariffCameras[1].
                    viewModel.selectedTariffId = viewModel.device!!.availableTariffCameras[index].id
                }

                // Keeps a timezone already chosen by this fragment instance when the view is
                // rebuilt; otherwise falls back to the default zone's key.
                userTimezone = userTimezone ?: getDefaultTimeZone().key

                // getUniqueTimezones is indexed by zone key to get the display text; a key absent
                // from it yields null text.
                etTimezone.setText(getUniqueTimezones()[userTimezone])
                etTimezone.setOnClickListener {
                    // The chooser's callback updates both the stored key and the shown text, so
                    // they stay in step.
                    navigateToChooseTimeZoneFragment(null, userTimezone ?: getDefaultTimeZone().key) {
                        userTimezone = it
                        binding.etTimezone.setText(getUniqueTimezones()[userTimezone])
                    }
                }

                // There are three Wi-Fi states. A device with isWifiSupport == false has the add
                // button hidden. A connected one shows its SSID. Any other case, including a null
                // isWifiSupport, shows the add button.
                if (viewModel.device?.isWifiSupport == false)
                    btnAddWifi.visibility = View.GONE
                else if (viewModel.device!!.isWifiConnected) {
                    wifiConnectedView.visibility = View.VISIBLE
                    btnAddWifi.visibility = View.GONE

                    wifiTitle.text = viewModel.device?.ssid
                    overrideBackClick(this@UcamsAddCameraFragment) {
                    }
                } else {
                    wifiConnectedView.visibility = View.GONE
                    btnAddWifi.visibility = View.VISIBLE
                }
            }
        }

        initTerms()
    }

    private fun initListeners() {
        // A second observer on the same LiveData keeps the view model's user current for its
        // requests.
        UserManager.get()?.getActiveUserLD()?.observe(viewLifecycleOwner) {
            viewModel.user = it
        }
        with(binding) {
            // A full MAC address (XX:XX:XX:XX:XX:XX) has 17 characters
            teMac.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Both watchers apply the same rule, so editing either field re-checks both.
                    // For example, "AA:BB:CC:DD:EE:FF" (17 chars) with title "Cam1" (4 chars)
                    // enables Next; the title "Cam" (3 chars) disables it.
                    binding.btnNext.isEnabled = binding.teMac.text!!.length == 17 && binding.teTitle.text!!.length > 3
                }
            })

            teTitle.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    binding.btnNext.isEnabled = binding.teMac.text!!.length == 17 && binding.teTitle.text!!.length > 3
                }
            })

            // The first step registers the camera. The second step validates and applies the
            // tariff choice.
            btnNext.setOnClickListener {
                if (!firstStep) {
                    if (viewModel.selectedTariffId < 0) {
                        UtilsUI.CoolToast(getString(R.string.tariff_not_selected), 1)
                        return@setOnClickListener
                    }
                    // Elvis binds tighter than ==, so this compares the selection with the current
                    // id or -1. An unchanged tariff skips the network call and goes straight to
                    // the success dialog.
                    if (viewModel.selectedTariffId == viewModel.device?.tariffCamera?.id ?: -1) {
                        showDialog(isOk = true)
                    } else {
                        updateTariff()
                    }
                } else {
                    registerCamera()
                }

            }
        }
    }

    private fun updateTariff() {
        // The callback may report LOADING before a final SUCCESS or ERROR. The wait indicator is
        // shown on LOADING and hidden on either outcome. On ERROR, Next is re-enabled and the
        // server message goes both to a toast and to the failure dialog.
        viewModel.updateTariff(object : ResponseWrapper {
            override fun onResponse(status: Status, payload: List<Any>, message: String?, code: Int) {
                when (status) {
                    Status.LOADING -> {
                        getMainActivity()?.showWait(true)
                    }
                    Status.SUCCESS -> {
                        getMainActivity()?.showWait(false)
                        showDialog(isOk = true)
                    }
                    Status.ERROR -> {
                        getMainActivity()?.showWait(false)
                        UtilsUI.CoolToast(message, 1)
                        binding.btnNext.isEnabled = true
                        showDialog(isOk = false, error = message)
                    }
                }
            }
        })
    }

    private fun registerCamera() {
        lifecycleScope.launch {
            getMainActivity()?.showWait(true)
            // Next stays disabled while the suspend call runs, so it cannot be pressed again
            // mid-request. Both outcomes re-enable it.
            binding.btnNext.isEnabled = false
            val response = viewModel.registerCamera(
                "${binding.teTitle.text}",
                DeviceType.CAMERA,
                "${binding.teMac.text}",
                userTimezone
            )
            // The response is a Result. On success its value is handed to the next screen.
            response.onSuccess {
                getMainActivity()?.showWait(false)
                binding.btnNext.isEnabled = true
                navigateToAddNewCamera(it)
            }
            response.onFailure {
                getMainActivity()?.showWait(false)
                binding.btnNext.isEnabled = true
                // The exceptions are matched as single instances by equality. A missing-TUU case
                // gets a toast, no internet gets the failure dialog, and anything else gets a
                // generic error toast.
                when (it) {
                    NoTUUException -> UtilsUI.coolToast(requireContext(), getString(R.string.no_tuu))
                    NoInternetException -> showDialog(false, getString(R.string.check_inet))
                    else -> UtilsUI.coolToast(getString(R.string.error))
                }
            }
        }
    }

    private fun showDialog(isOk: Boolean, error: String? = null) {
        val dialog = DialogFinalBinding.inflate(layoutInflater)
        // The sheet cannot be cancelled, so it closes only through its buttons.
        val sheet = BottomSheetLayout(dialog.root).apply {
            isCancelable = false
        }
        with(dialog) {
            if (isOk) {
                icon.setImageResource(R.drawable.ic_dialog_success)
                title.text = getString(R.string.add_camera_done)
                subtitle.text = getString(R.string.add_camera_new_camera_added)

                // On success the user can go to payment for the device's contract or close back to
                // the main screen.
                btnGoto.visibility = View.VISIBLE
                btnGoto.text = getString(R.string.to_payment)
                btnGoto.setOnClickListener {
                    sheet.dismiss()
                    getMainActivity()?.cToolbar?.hide()
                    // The contract id is read into a local before popUp and the balance navigation
                    // run.
                    val contractId = viewModel.device?.contractId

                    popUp()

                    navigateToBalance(contractId, null)
                }

                btnClose.setOnClickListener {
                    sheet.dismiss()

                    navigateToMainFragment()
                }
            } else {
                // The failure variant hides the payment button, and its close button only
                // dismisses the sheet, leaving the user on this screen.
                icon.setImageResource(R.drawable.ic_dialog_failed)
                title.text = getString(R.string.error)
                subtitle.text = error

                btnGoto.visibility = View.GONE
                btnClose.setOnClickListener {
                    sheet.dismiss()
                }
            }
            this.btnClose.text = getString(R.string.button_close)
        }
        sheet.show(parentFragmentManager, null)
    }

    private fun initTerms() {
        with(binding) {
            // The underline is added to tvTerms' paint flags and the result is applied to the link
            // view.
            tvTermsLink.paintFlags = tvTerms.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            tvTermsLink.setOnClickListener {
                "https://provider.example/files/smart_house_cloud_cctv_oferta.pdf".openLink(requireContext())
            }
        }
    }
}

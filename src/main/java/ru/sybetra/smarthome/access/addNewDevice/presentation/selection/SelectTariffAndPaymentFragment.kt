/*
 * Runs one of two screens, chosen by the integer "type" argument: a tariff list for the device or
 * a payment step for a tariff already picked. In selection mode the adapter reports option toggles
 * to onTariffChanged and picks to onItemClick. onItemClick fetches the user type, updates the
 * tariff and opens the payment screen. In payment mode the device and tariffs come from the
 * arguments into the view model, a shimmer is shown, and the payment-link result picks the
 * card-payment view, the nothing-to-pay view or an error dialog. The view model holds the state
 * both modes share, and the arguments must be copied into it before any request reads it.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.selection

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.TariffCamera
import ru.dalmevia.camagentmodule.models.TariffIntercom
import ru.dalmevia.camagentmodule.models.UserType
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.adapters.TariffAdapter
import ru.sybetra.smarthome.access.addNewDevice.presentation.BaseAddDeviceFragment
import ru.sybetra.smarthome.access.addNewDevice.viewModels.AddCameraTariffPaymentViewModel
import ru.sybetra.smarthome.databinding.FragmentAddCamTariffPaymentBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsKt.Companion.launchAtState
import ru.sybetra.smarthome.helpers.UtilsKt.Companion.makeLinkable
import ru.sybetra.smarthome.helpers.UtilsKt.Companion.obtainParcelable
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.navigateToAddingCameraFinishResult
import ru.sybetra.smarthome.navigateToPayment
import ru.sybetra.smarthome.navigateToTariffPay
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.gone
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.visible
import ru.sybetra.smarthome.views.BottomSheetLayout

/**
 * The layout id goes to the base class, and the binding delegate below reads its views.
 */
class SelectTariffAndPaymentFragment : BaseAddDeviceFragment(
    R.layout.fragment_add_cam_tariff_payment
) {

    val binding: FragmentAddCamTariffPaymentBinding by FragmentViewBindingDelegate(
        FragmentAddCamTariffPaymentBinding::class.java,
        this
    )
    val viewModel: AddCameraTariffPaymentViewModel by viewModels()

    /**
     * Read lazily from the arguments and true when the key is absent; only false lets the invoice
     * button be shown and used.
     */
    private val isPhysical: Boolean by lazy {
        requireArguments().getBoolean("isPhysical", true)
    }

    /**
     * Built at construction with method references bound to this fragment, so list events reach
     * onItemClick and onTariffChanged.
     */
    val adapter = TariffAdapter(this::onItemClick, this::onTariffChanged)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list, tariff panel and offer text start hidden so that neither mode shows views that
        // belong to the other.
        binding.apply {
            rv.gone()
            tarffPanel.gone()
            oferta.gone()
        }
        // A "type" other than TARIFF or PAYMENT runs no initialiser and leaves the screen in this
        // hidden state.
        when (requireArguments().getInt("type")) {
            TARIFF -> initAsSelectTariff()
            PAYMENT -> initAsPayment()
        }
    }

    /**
     * Hides every panel and button and stops the shimmer. Each state method below calls this
     * first, so only the views it turns on stay visible and the states cannot mix.
     */
    private fun resetView() {
        binding.apply {
            rv.visibility = View.GONE
            tarffPanel.visibility = View.GONE
            moneyEnoughPanel.visibility = View.GONE
            shimmer.hideShimmer()
            shimmer.stopShimmer()
            shimmer.visibility = View.GONE
            btnPayCard.visibility = View.GONE
            btnPaySbp.visibility = View.GONE
            btnNext.visibility = View.GONE
            btnSendInvoice.visibility = View.GONE
            showCloseButton(true)
        }
    }

    private fun initAsSelectTariff() {
        // Back pops to mainFragment and keeps it on the stack; returning true marks the back press
        // as handled.
        overrideBackClick(this) {
            findNavController().popBackStack(R.id.mainFragment, false)
            true
        }
        showBackButton(false)

        observeBannerAvailability()

        // Must run before adapter.setData, which reads viewModel.device.
        viewModel.device = getDevice()
        viewModel.isNewDevice = getIsNewDevice()

        binding.apply {
            title.text = getString(R.string.choose_tariff)
            oferta.visible()
            // Each link in the offer text opens its URL through an ACTION_VIEW intent.
            oferta.makeLinkable(getString(R.string.add_cam_oferta)) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            }
            rv.visible()
            rv.layoutManager = LinearLayoutManager(context)
            rv.adapter = adapter
        }

        adapter.setData(viewModel.device)
    }

    private fun observeBannerAvailability() {
        // Collection is bound to the view lifecycle. A false value is skipped, and each true value
        // builds and shows a new dialog that any click dismisses.
        viewLifecycleOwner.launchAtState {
            viewModel.isTariffBannerAvailable.collect { available ->
                if (!available) {
                    return@collect
                }

                val dialog = DialogPlus.newDialog(requireContext())
                    .setContentHolder(ViewHolder(R.layout.dialog_tariff_banner))
                    .setExpanded(false)
                    .setOnClickListener { dialog, _ -> dialog.dismiss() }
                    .create()

                dialog.show()
            }
        }
    }

    private fun initAsPayment() {
        // The arguments are stored in the view model before initAsPaymentGetPayUrl, because
        // getPaymentLink works on that state.
        resetView()

        viewModel.tariffCamera = getTariffCamera()
        viewModel.tariffIntercom = getTariffIntercom()
        viewModel.device = getDevice()
        viewModel.isNewDevice = getIsNewDevice()

        showBackButton(false)
        overrideBackClick(this) {
            findNavController().popBackStack(R.id.mainFragment, false)
            true
        }
        // The shimmer stays until the link result swaps in another state; an intercom with nothing
        // to pay replaces it at once.
        initAsPaymentShowLoading()
        binding.apply {
            title.text = getString(R.string.pay_payment)

            // A camera always requests a payment link. An intercom requests one only when its
            // enabled extras cost more than zero.
            when (viewModel.device.type) {
                DeviceType.CAMERA -> {
                    initAsPaymentGetPayUrl()
                    tariffName.text = viewModel.tariffCamera?.name
                    tariffPrice.text = getString(
                        R.string.price_per_month_roubles,
                        viewModel.tariffCamera?.price.toString()
                    )
                }

                DeviceType.INTERCOM -> {
                    tariffName.text = viewModel.tariffIntercom?.mainOptions?.description?.summary
                    // Sums only ENABLED extras, for example enabled 100 and 50 plus a disabled 30
                    // give 150. A null tariff or null extras give 0, which shows the enough panel
                    // and makes no request.
                    val price = viewModel.tariffIntercom?.extraOptions
                        ?.filter { it.state == TariffIntercom.State.ENABLED }?.sumOf { it.price } ?: 0
                    tariffPrice.text = getString(
                        R.string.price_per_month_roubles,
                        price.toString()
                    )
                    if (price > 0) {
                        initAsPaymentGetPayUrl()
                    } else {
                        initAsPaymentShowEnough()
                    }
                }

                else -> {}
            }

            // Set after the branch, so every device type gets a working Next that opens the finish
            // result screen.
            spacer.show()
            btnNext.visibility = View.VISIBLE
            btnNext.setOnClickListener {
                navigateToAddingCameraFinishResult(
                    viewModel.device,
                    viewModel.isNewDevice
                )
            }
            // For a non-physical user the invoice request runs in a coroutine on the fragment's
            // lifecycleScope; physical users never see the button.
            if (!isPhysical) {
                btnSendInvoice.setOnClickListener {
                    lifecycleScope.launch {
                        viewModel.sendPaymentInvoice()
                    }
                }
            } else {
                btnSendInvoice.hide()
            }
        }
    }

    private fun initAsPaymentShowLoading() {
        resetView()
        binding.apply {
            tarffPanel.visibility = View.VISIBLE
            shimmer.visibility = View.VISIBLE
            shimmer.showShimmer(true)
        }
    }

    /**
     * The click listener captures the URL from the link result and opens the payment screen with
     * it.
     */
    private fun initAsPaymentShowPayment(url: String) {
        resetView()
        binding.apply {
            tarffPanel.visibility = View.VISIBLE
            btnPayCard.visibility = View.VISIBLE
            btnNext.visibility = View.VISIBLE
            if (!isPhysical) {
                btnSendInvoice.visibility = View.VISIBLE
            }

            btnPayCard.setOnClickListener {
                navigateToPayment(url)
            }

            btnPaySbp.setOnClickListener {
            }

            // Waits for the "result" bundle from the payment screen; isSuccess true moves on to
            // the finish screen with the same device and flag.
            setFragmentResultListener("result") { requestKey, bundle ->
                if (bundle.getBoolean("isSuccess", false)) {
                    navigateToAddingCameraFinishResult(
                        viewModel.device,
                        viewModel.isNewDevice
                    )
                }
                if (bundle.getBoolean("onClose", true)) {
                }
            }
        }
    }

    /**
     * Shown when there is no link or no positive price: no payment buttons and no invoice button,
     * only the panel and Next.
     */
    private fun initAsPaymentShowEnough() {
        resetView()
        binding.apply {
            tarffPanel.visibility = View.VISIBLE
            btnSendInvoice.visibility = View.GONE
            moneyEnoughPanel.visibility = View.VISIBLE
            btnNext.visibility = View.VISIBLE
        }
    }

    private fun initAsPaymentGetPayUrl() {
        // The observer is registered before getPaymentLink is called so that the result reaches
        // it. SUCCESS with a URL shows payment and SUCCESS without one shows the enough view. Any
        // other status leaves the current view as it is.
        viewModel.urlLiveData.observe(viewLifecycleOwner) { event ->
            if (event.status == Status.SUCCESS) {
                if (event.data?.url != null) {
                    initAsPaymentShowPayment(event.data!!.url!!)
                } else {
                    initAsPaymentShowEnough()
                }
            }
            // The child fragment manager is destroyed along with this fragment, so the dialog must
            // be attached elsewhere to outlive popUp.
            if (event.status == Status.ERROR) {
                // The error dialog is shown on the parent manager, then the screen is popped.
                val dialogManager = parentFragmentManager
                BottomSheetLayout.createTextDialog(
                    requireContext(),
                    getString(R.string.error),
                    event.error,
                    { it.dismiss() },
                    getString(R.string.ok),
                    null,
                    null
                )
                    .show(dialogManager, null)
                popUp()
            }
        }
        viewModel.getPaymentLink()
    }

    /**
     * Finds the last device tariff that equals the old one and copies the option's state onto each
     * extra option with the same id. The view model's device is changed in place; with no match
     * nothing changes.
     */
    internal fun onTariffChanged(tariffIntercomOld: TariffIntercom, option: TariffIntercom.Option) {
        val deviceOldTariff =
            viewModel.device.availableTariffIntercom
                .findLast {
                    it == tariffIntercomOld
                }
        deviceOldTariff?.extraOptions?.forEach {
            if (it.id == option.id) {
                it.state = option.state
            }
        }
    }

    /**
     * Stores the picked tariffs in the view model, then asks for the user type and updates the
     * tariff in turn, all in the view's lifecycle scope. On success the pay screen opens with
     * isPhysical true only for a PHYSICAL user.
     */
    internal fun onItemClick(
        tariffCamera: TariffCamera?,
        tariffIntercom: TariffIntercom?
    ) {
        // Every branch below turns the wait indicator off again before it navigates or shows a
        // dialog.
        showWait(true)

        viewModel.tariffCamera = tariffCamera
        viewModel.tariffIntercom = tariffIntercom

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getUserType().onSuccess { userType ->
                viewModel.updateTariff().onSuccess { _ ->
                    showWait(false)
                    navigateToTariffPay(
                        tariffCamera,
                        tariffIntercom,
                        viewModel.device,
                        userType == UserType.PHYSICAL,
                        viewModel.isNewDevice
                    )
                }.onFailure { error ->
                    showWait(false)
                    // A failed tariff update keeps the user on the list, and the error dialog
                    // lives on the child manager.
                    BottomSheetLayout.createTextDialog(
                        requireContext(),
                        getString(R.string.error),
                        error.message,
                        { it.dismiss() },
                        getString(R.string.ok),
                        null,
                        null
                    )
                        .show(childFragmentManager, null)
                }
            }.onFailure { _ ->
                // Without a known user type the payment screen is opened as for a physical person
                showWait(false)
                navigateToTariffPay(
                    tariffCamera,
                    tariffIntercom,
                    viewModel.device,
                    true,
                    viewModel.isNewDevice
                )
            }
        }
    }

    /**
     * The device comes from the "camera" key; a missing value makes !! throw a
     * NullPointerException.
     */
    private fun getDevice(): Device = requireArguments().obtainParcelable("camera", Device::class.java)!!

    /**
     * Defaults to true when the argument is absent.
     */
    private fun getIsNewDevice(): Boolean = requireArguments().getBoolean("isNewDevice", true)

    private fun getTariffCamera(): TariffCamera? = requireArguments().obtainParcelable("tariffCamera", TariffCamera::class.java)

    private fun getTariffIntercom(): TariffIntercom? = requireArguments().obtainParcelable("tariffIntercom", TariffIntercom::class.java)

    companion object {
        private const val BANNER_DIALOG_TAG = "banner_dialog_tag"

        // Values of the "type" argument that onViewCreated reads to choose the mode.
        const val TARIFF = 1
        const val PAYMENT = 2
    }
}

/*
 * One screen switches between four forms by rewriting the same title, input field and two buttons:
 * INN search, e-mail entry, code entry and call-me request. resetViews returns the shared views to
 * a neutral state before each form sets its own texts, input type and handlers, so every form must
 * set everything it relies on. Each form that watches the view model starts its own collector in
 * the view's lifecycle scope. The path runs from INN, to a picked organisation's e-mail, to the
 * code; a confirmed code leads to business device selection, while a successful call-me request
 * ends the activity.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.yurik

import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.models.CustomerTypeInfoINN
import ru.dalmevia.camagentmodule.models.UserType
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.adapters.CustomersInnAdapter
import ru.sybetra.smarthome.access.addNewDevice.presentation.BaseAddDeviceFragment
import ru.sybetra.smarthome.access.addNewDevice.viewModels.YurikWizardViewModel
import ru.sybetra.smarthome.databinding.FragmentMenuYurikWizardBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToSelectTypeDevice
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.gone
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.visible

/**
 * The legal entity ("yurik") wizard. Without arguments it confirms a business by its INN: the
 * organisation is found, then confirmed by a code sent to its e-mail, and the wizard goes on to
 * business devices. With "userType" (an account that may not add home devices) it only takes a
 * call-me request, as it does for an organisation the user can't confirm by e-mail.
 */
class MenuYurikWizardFragment : BaseAddDeviceFragment(R.layout.fragment_menu_yurik_wizard) {

    private val binding by FragmentViewBindingDelegate(FragmentMenuYurikWizardBinding::class.java, this)
    private val viewModel by viewModels<YurikWizardViewModel>()

    /**
     * Created with the fragment, so it outlives each view; picking a customer in it opens the
     * e-mail form.
     */
    private val adapter = CustomersInnAdapter(::initAsEmail)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBackButton(true)
        showCloseButton(true)
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = adapter

        // Any value of "userType" opens the call-me form with no customer; only its presence
        // matters here.
        val userType = arguments?.let { BundleCompat.getSerializable(it, "userType", UserType::class.java) }
        if (userType != null) initAsCallMe(null) else initAsInn()
    }

    private fun resetViews() = with(binding) {
        // Hides the optional views, clears the input and removes the second button's handler, so a
        // handler left by the previous form can't fire.
        listOf(description, tePhone, rv, btnSecond).forEach { it.gone() }
        teInput.text = null
        teInput.visible()
        // Next is always re-enabled, whatever state the previous form left it in.
        btnNext.isEnabled = true
        btnSecond.setOnClickListener(null)
    }

    private fun initAsInn() = with(binding) {
        resetViews()
        title.text = getString(R.string.inn_title)
        teInput.hint = getString(R.string.inn_hint)
        teInput.inputType = InputType.TYPE_CLASS_NUMBER
        btnNext.text = getString(R.string.find)
        // The search only asks the view model; its results arrive through the collector below.
        btnNext.setOnClickListener { viewModel.fetchCustomersByInn(teInput.text.toString()) }

        // Null events are skipped. LOADING shows the wait state, SUCCESS fills the list and ERROR
        // shows the throwable's message.
        viewModel.customersEvent.filterNotNull().onEach {
            when (it.status) {
                Status.LOADING -> showWait(true)
                Status.SUCCESS -> {
                    showWait(false)
                    val customers = it.data.orEmpty()
                    // An empty result still replaces the list, so earlier results disappear while
                    // the toast explains why.
                    if (customers.isEmpty()) UtilsUI.coolToast(requireContext(), getString(R.string.nothing_found))
                    adapter.submitList(customers)
                    rv.visible()
                }
                Status.ERROR -> {
                    showWait(false)
                    UtilsUI.coolToast(requireContext(), it.throwable?.message ?: getString(R.string.error))
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initAsEmail(customer: CustomerTypeInfoINN) = with(binding) {
        // The chosen customer is kept in the view model before the form switches.
        viewModel.customer = customer
        resetViews()
        title.text = getString(R.string.email_title)
        description.text = getString(R.string.email_description, customer.inn)
        description.visible()
        teInput.hint = getString(R.string.email_hint)
        teInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        btnNext.text = getString(R.string.send_code)
        btnNext.setOnClickListener {
            val email = teInput.text.toString()
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                UtilsUI.coolToast(requireContext(), getString(R.string.error_not_correct_email))
                return@setOnClickListener
            }
            // The code form opens only after the code was sent successfully.
            sendCode(email) { initAsCode(email) }
        }
        btnSecond.text = getString(R.string.call_me)
        btnSecond.visible()
        // Call-me from here carries the customer's ID, unlike call-me opened through userType.
        btnSecond.setOnClickListener { initAsCallMe(customer.customerID) }
    }

    private fun initAsCode(email: String) = with(binding) {
        resetViews()
        title.text = getString(R.string.code_title)
        teInput.hint = getString(R.string.code_hint)
        teInput.inputType = InputType.TYPE_CLASS_NUMBER
        btnNext.text = getString(R.string.confirm)
        btnNext.setOnClickListener {
            // Launched in the fragment's own lifecycleScope, not the view's. A failed confirmation
            // leaves the form open so the code can be typed again.
            lifecycleScope.launch {
                showWait(true)
                viewModel.confirmEmailCode(teInput.text.toString())
                    .onSuccess {
                        showWait(false)
                        navigateToSelectTypeDevice(this@MenuYurikWizardFragment, false)
                    }
                    .onFailure {
                        showWait(false)
                        UtilsUI.coolToast(requireContext(), it.message ?: getString(R.string.wrong_pin))
                    }
            }
        }
        btnSecond.visible()
        // Resending passes an empty callback, so the form stays as it is while the timer restarts.
        btnSecond.setOnClickListener { sendCode(email) {} }
        // Resend is enabled only at 0 seconds. At 42, for example, the button is disabled and
        // shows the countdown text with 42.
        viewModel.resendCodeSeconds.filterNotNull().onEach { seconds ->
            btnSecond.isEnabled = seconds == 0
            btnSecond.text = if (seconds == 0) getString(R.string.resend_code)
            else getString(R.string.resend_code_in, seconds)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun sendCode(email: String, onSent: () -> Unit) {
        // Runs in the fragment's lifecycleScope. The resend timer starts only after a successful
        // send and before onSent switches forms.
        lifecycleScope.launch {
            showWait(true)
            viewModel.requestEmailCode(email)
                .onSuccess {
                    showWait(false)
                    viewModel.startResendCodeTimer()
                    onSent()
                }
                .onFailure {
                    showWait(false)
                    UtilsUI.coolToast(requireContext(), it.message ?: getString(R.string.error))
                }
        }
    }

    private fun initAsCallMe(customerID: Int?) = with(binding) {
        resetViews()
        title.text = getString(R.string.call_me_title)
        description.text = getString(R.string.call_me_description)
        description.visible()
        teInput.hint = getString(R.string.enter_name_hint)
        teInput.inputType = InputType.TYPE_CLASS_TEXT
        tePhone.visible()
        btnNext.text = getString(R.string.call_me)
        btnNext.setOnClickListener {
            // Name and phone are sent as typed. customerID is null when the form was opened
            // through userType.
            viewModel.createRequest(teInput.text.toString(), tePhone.text.toString(), customerID)
        }
        viewModel.creatingRequest.filterNotNull().onEach {
            // The wait state follows the request status: shown during LOADING and hidden for every
            // other status.
            showWait(it == Status.LOADING)
            when (it) {
                Status.SUCCESS -> {
                    UtilsUI.coolToast(requireContext(), getString(R.string.request_created))
                    // A created request ends the whole wizard activity, not just this form.
                    requireActivity().finish()
                }
                // An error shows a generic message and keeps the form for another try.
                Status.ERROR -> UtilsUI.coolToast(requireContext(), getString(R.string.error))
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}

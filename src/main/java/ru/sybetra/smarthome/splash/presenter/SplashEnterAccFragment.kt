/*
 * Runs the first sign-in step. It loads countries into a spinner, and each chosen country asks the
 * view model which ways in it offers, so only those buttons are shown. The call and SMS buttons
 * join the country's code to the typed digits. On success they open the call screen or the SMS
 * code screen with the request data; the login button opens the password screen. The chosen
 * country lives in the activity-scoped SplashViewModel, so it outlives this fragment.
 */
package ru.sybetra.smarthome.splash.presenter

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.CountryModel
import ru.sybetra.authmodule.Models.auth.PhoneAuth
import ru.sybetra.authmodule.Models.auth.PhoneCallRequest
import ru.sybetra.authmodule.Models.auth.SMSrequest
import ru.sybetra.authmodule.Status
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentSplashEnterAccBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel

/**
 * Account entry: the country, the phone number and the ways in that the provider offers for that
 * country (phone call, SMS code, login and password).
 */
class SplashEnterAccFragment : BaseFragment(R.layout.fragment_splash_enter_acc) {

    private val binding by FragmentViewBindingDelegate(FragmentSplashEnterAccBinding::class.java, this)
    /**
     * Activity-scoped, so the currentCountry set here is seen by other fragments of the same
     * activity that use this view model.
     */
    private val viewModel: SplashViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button shows only when the arguments ask for it; with no arguments it stays
        // hidden.
        mainActivity?.showBackButton(arguments?.getBoolean(SplashFragment.CONSTANT_IS_SHOW_BACK_BTN) == true)
        viewModel.loadCountries(object : Callback.CountriesResult {
            override fun OnSuccess(countries: List<CountryModel>) {
                // Results are posted to the view's thread before any widget is touched.
                view.post { showCountries(countries) }
            }

            override fun OnFail(code: Int, cause: String?) {
                view.post { showError(cause) }
            }
        })
        binding.callBtn.setOnClickListener { signInByCall() }
        binding.smsBtn.setOnClickListener { signInBySms() }
        binding.loginBtn.setOnClickListener {
            findNavController().navigate(
                SplashEnterAccFragmentDirections.actionSplashEnterAccFragmentToSplashEnterPassFragment()
            )
        }
    }

    private fun showCountries(countries: List<CountryModel>) {
        // The post can run after the view is destroyed, and then nothing is shown.
        if (view == null) return
        binding.countrySpinner.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item,
            countries.map { "+${it.phoneCode} ${it.name}" }
        )
        // Selects the country kept in the view model. If it is not in the list, indexOf gives -1,
        // which is raised to the first item.
        binding.countrySpinner.setSelection(countries.indexOf(viewModel.currentCountry).coerceAtLeast(0))
        // The spinner also reports its first selection, so ways in for the shown country load
        // without a tap.
        binding.countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                viewModel.currentCountry = countries[position]
                loadAuthMethods(countries[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /** Shows only the ways in that the provider offers for the country. */
    private fun loadAuthMethods(country: CountryModel) {
        // On success the data must be a PhoneAuth, or the cast throws.
        viewModel.getAuthMethods(country.id) { status, authType, message, _ ->
            view?.post {
                // Checked again inside the post, because the view may be gone by the time it runs.
                if (view == null) return@post
                when (status) {
                    Status.SUCCESS -> {
                        val auth = authType as PhoneAuth
                        binding.callBtn.visibility = if (auth.isCall) View.VISIBLE else View.GONE
                        binding.smsBtn.visibility = if (auth.isSms) View.VISIBLE else View.GONE
                        binding.loginBtn.visibility = if (auth.isPassword) View.VISIBLE else View.GONE
                    }
                    Status.ERROR -> showError(message)
                    else -> {}
                }
            }
        }
    }

    private fun phone(): String? {
        // Keeps only digits, so "(912) 345-67" becomes "91234567".
        val number = binding.phoneEt.text.toString().filter { it.isDigit() }
        if (number.isEmpty()) {
            showError(getString(R.string.phone_hint))
            return null
        }
        // Puts the country's phone code in front, with no plus sign: code 7 and digits 9123456789
        // give "79123456789". With no country chosen, only the bare digits are returned.
        return (viewModel.currentCountry?.phoneCode ?: "") + number
    }

    private fun signInByCall() {
        // Stops quietly after phone() has shown its error.
        val phone = phone() ?: return
        viewModel.authPhone(phone) { status, data, message, _ ->
            view?.post {
                if (view == null) return@post
                // The wait indicator shows only while the status is LOADING, and every other
                // status hides it.
                mainActivity?.showWait(status == Status.LOADING)
                when (status) {
                    Status.SUCCESS -> {
                        val request = data as PhoneCallRequest
                        // The call screen receives the request's call, phone, reqId and timeout as
                        // arguments.
                        findNavController().navigate(
                            R.id.action_splashEnterAccFragment_to_splashPhoneFragment,
                            bundleOf(
                                "call" to request.call, "phone" to request.phone,
                                "reqId" to request.reqId, "timeout" to request.timeout
                            )
                        )
                    }
                    Status.ERROR -> showError(message)
                    else -> {}
                }
            }
        }
    }

    private fun signInBySms() {
        val phone = phone() ?: return
        // With no country chosen, country id 1 is sent.
        viewModel.authSMSRequest(phone, viewModel.currentCountry?.id ?: 1) { status, request, message, _ ->
            if (view == null) return@authSMSRequest
            mainActivity?.showWait(status == Status.LOADING)
            when (status) {
                // The SMS screen receives the full phone with its code and the timeout from the
                // response.
                Status.SUCCESS -> findNavController().navigate(
                    R.id.action_splashEnterAccFragment_to_splashSmsAuthFragment,
                    bundleOf("phone" to phone, "timeout" to (request as SMSrequest).data.timeout)
                )
                Status.ERROR -> showError(message)
                else -> {}
            }
        }
    }

    /**
     * A null message falls back to the generic error text. Nothing in this screen hides the error
     * again once shown.
     */
    private fun showError(message: String?) {
        if (view == null) return
        binding.errorTv.text = message ?: getString(R.string.title_something_wrong)
        binding.errorTv.visibility = View.VISIBLE
    }
}

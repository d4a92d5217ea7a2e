/*
 * Runs a phone login in which the user calls a given number and the screen waits for the server to
 * confirm that call. On view creation it reads the phone, call number, request id and timeout from
 * the arguments, passes the request id to SplashViewModel and subscribes to its request-creation
 * stream; each resume polls the call status and runs the countdown timer. A successful request
 * leads to applyPhoneAuth, which either opens the main screen or shows a contract picker whose
 * choice repeats the auth call with that index. A failed request shows a retry dialog that
 * restarts the timer and the polling.
 */
package ru.sybetra.smarthome.splash.presenter

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentSplashPhoneBinding
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToMainFragment
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel
import ru.sybetra.smarthome.views.SelectContractDialog

class SplashPhoneFragment : BaseFragment(R.layout.fragment_splash_phone) {

    private companion object {
        const val ERROR_USER_DEACTIVATED = "user_deactivated"
    }

    private val binding by FragmentViewBindingDelegate(FragmentSplashPhoneBinding::class.java, this)
    internal val viewModel: SplashViewModel by viewModels()

    /**
     * The arguments are read lazily on first use, so a missing "phone" or "call" becomes an empty
     * string and a missing timeout becomes 120.
     */
    private val phone: String by lazy { requireArguments().getString("phone", "") }
    private val callNumber: String by lazy { requireArguments().getString("call", "") }
    private val reqId: String? by lazy { requireArguments().getString("reqId") }
    private val timeout: Int by lazy { requireArguments().getInt("timeout", 120) }

    /**
     * Holds the contract picker so the success and 408 handlers can dismiss it; it is set only by
     * showContracts.
     */
    var d: SelectContractDialog? = null

    /**
     * Because this observer is registered with observeForever, the UI work is deferred through
     * launchAtState until the fragment is resumed. On SUCCESS it detaches itself first, so a later
     * emission cannot start applyPhoneAuth again.
     */
    val creatingRequestObserver = Observer<Event<Any>> {
        when (it.status) {
            Status.LOADING -> UtilsKt.launchAtState(this, Lifecycle.State.RESUMED) {
                mainActivity?.showWait(true)
            }
            Status.SUCCESS -> {
                removeObservr()
                UtilsKt.launchAtState(this, Lifecycle.State.RESUMED) {
                    mainActivity?.showWait(false)
                    applyPhoneAuth()
                }
            }
            Status.ERROR -> UtilsKt.launchAtState(this, Lifecycle.State.RESUMED) {
                mainActivity?.showWait(false)
                showRetry()
            }
        }
    }

    private fun removeObservr() {
        viewModel.creatingRequestResponse.removeObserver(creatingRequestObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.showBackButton(true)?.setTitleText(getString(R.string.login_by_phone))
        mainActivity?.lockOrientation()
        viewModel.callResponse.observe(viewLifecycleOwner) {}
        // A forever observer has no lifecycle owner, so it must be removed by hand, which the
        // SUCCESS branch and onDestroyView both do.
        viewModel.creatingRequestResponse.observeForever(creatingRequestObserver)
        viewModel.reqId = reqId
        initView()
    }

    override fun onResume() {
        super.onResume()
        // A status check starts only while no timer exists, so a resume with a live timer does not
        // start a second check; runTimer still runs on every resume.
        if (viewModel.timer == null) viewModel.checkCallStatus()
        viewModel.runTimer()
    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        binding.toolbar.apply {
            setTitle(getString(R.string.login_by_phone))
            setNavigationOnClickListener { mainActivity?.onBackPressed() }
        }
        // Every "%" in the layout text becomes the phone number and every "$" becomes the timeout,
        // so with the default timeout "$" reads as "120".
        binding.callText.text = binding.callText.text.toString().replace("%", phone).replace("$", timeout.toString())
        binding.callBtn.text = callNumber
        binding.callBtn.setOnClickListener {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in; a failure such as
                // having no dialer ends in an error toast.
                val intent = Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:" + callNumber) }
                startActivity(intent)
            } catch (e: Exception) {
                UtilsUI.CoolToast(requireContext().getString(R.string.error), Toast.LENGTH_LONG)
            }
        }

        // A negative countdown means it was never set, so a recreated view keeps the countdown
        // already in progress instead of restarting it.
        if (viewModel.countdown < 0) viewModel.countdown = timeout
    }

    internal fun applyPhoneAuth() {
        // Index 0 is used before any contract is chosen; Status.valueOf maps the callback's status
        // to Status by name and throws if that name is absent.
        viewModel.authPhoneApply(0) { status, _, msg, _ ->
            when (Status.valueOf(status.name)) {
                Status.LOADING -> mainActivity?.showWait(true)
                Status.SUCCESS -> {
                    mainActivity?.showWait(false)
                    UtilsKt.launchAtState(this, Lifecycle.State.RESUMED) {
                        if (viewModel.authContracts.contracts.isEmpty()) startMain() else showContracts()
                    }
                }
                Status.ERROR -> UtilsKt.launchAtState(this, Lifecycle.State.RESUMED) {
                    mainActivity?.showWait(false)
                    UtilsUI.CoolToast(handleError(msg), Toast.LENGTH_LONG)
                }
            }
        }
    }

    internal fun startMain() {
        lifecycleScope.launch {
            navigateToMainFragment()
        }
    }

    internal fun navigateBack() {
        try {
            lifecycleScope.launch {
                popUp()
            }
        } catch (e: Exception) {
        }
    }

    internal fun showContracts() {
        // The picker calls this with the chosen index, and a null index throws at i!!.
        val f = { i: Int? ->
            viewModel.authPhoneApply(i!!) { status, _, _, code ->
                when (Status.valueOf(status.name)) {
                    Status.LOADING -> mainActivity?.showWait(true)
                    Status.SUCCESS -> {
                        mainActivity?.showWait(false)
                        UtilsKt.launchAtState(this, Lifecycle.State.RESUMED) {
                            d?.dismiss()
                            startMain()
                        }
                    }
                    Status.ERROR -> {
                        mainActivity?.showWait(false)
                        // Only code 408 gets handling here (a toast, closing the picker and going
                        // back); any other error code just hides the wait indicator.
                        BaseApp.handler.post {
                            // 408: the request was not found or has timed out
                            if (code == 408) {
                                UtilsUI.CoolToast(getString(R.string.req_not_found_or_timeout), Toast.LENGTH_LONG)
                                d!!.dismiss()
                                navigateBack()
                            }
                        }
                    }
                }
            }
        }
        d = SelectContractDialog(f, viewModel.authContracts.contracts)
        try {
            // Any exception while showing the picker is ignored, so no picker appears.
            d!!.show(childFragmentManager, null)
        } catch (e: Exception) {
        }
    }


    internal fun showRetry() = AlertDialog.Builder(requireContext())
        .setTitle(R.string.timeout)
        .setMessage(R.string.try_again)
        .setCancelable(false)
        .setNegativeButton(getString(R.string.cancel)) { _, _ -> if (isDetached) {} else navigateBack() }
        .setPositiveButton(getString(R.string.yes)) { dialog, _ ->
            dialog.dismiss()
            // Clearing the timer and resetting the countdown to the full timeout makes runTimer
            // start over, and checkCallStatus polls again; the request observer is still attached
            // after an error, so the new result reaches it.
            viewModel.timer = null
            viewModel.countdown = timeout
            viewModel.runTimer()
            viewModel.checkCallStatus()
        }.create().show()

    /**
     * Only the exact text "user_deactivated" gets its own message; null or any other value gives
     * the generic error.
     */
    internal fun handleError(errorMessage: String?): String =
            if (errorMessage == ERROR_USER_DEACTIVATED) getString(R.string.error_user_deactivated) else getString(R.string.error)

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.callResponse.removeObservers(viewLifecycleOwner)
        removeObservr()
        // Undoes the orientation lock taken in onViewCreated.
        mainActivity?.unlockOrientation()
    }
}

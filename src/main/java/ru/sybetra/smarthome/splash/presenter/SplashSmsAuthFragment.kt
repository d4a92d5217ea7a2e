/*
 * Runs the SMS-code step of phone sign-in. It reads the phone and a timeout from the arguments,
 * starts a resend timer, and on "next" sends the typed digits to the shared view model to fetch
 * contracts. With zero or one contract it signs in at once through authAndNavigate. With several,
 * the pin view's right action opens a contract picker, and launchTimer limits how long the choice
 * may take. The mutable fields (phone, contractsList, contractsTimeout) are written in network
 * callbacks and read later by the picker and the timer, so the contracts response must be stored
 * before the picker opens.
 */
package ru.sybetra.smarthome.splash.presenter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.Models.auth.AuthContract
import ru.sybetra.authmodule.Models.auth.AuthContracts
import ru.sybetra.authmodule.Models.auth.SMSrequest
import ru.sybetra.authmodule.Status
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.BaseFragment
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentSmsAuthBinding
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.navigateBackToSplashEnterAcc
import ru.sybetra.smarthome.navigateToMainFragment
import ru.sybetra.smarthome.push.PushUtils
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.smarthome.views.SelectContractDialog
import ru.sybetra.smarthome.views.customView.pinCodeView.PinCodeView

class SplashSmsAuthFragment : BaseFragment() {

    companion object {
        const val ZERO = 0
        /**
         * Starting value of enterAttempts: with 5, failed checks one to four show the wrong-code
         * message and the fifth triggers the overflow state.
         */
        const val MAX_ENTER_ATTEMPTS = 5
        const val REQUEST_LIMIT = 5
        const val BLANK = ""
    }

    private var _binding: FragmentSmsAuthBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, because _binding is null in that
     * window.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so this fragment shares one SplashViewModel instance with other
     * fragments of the same activity.
     */
    val viewModel: SplashViewModel by activityViewModels()
    private var phone: String = BLANK
    /**
     * Seconds from the arguments at first, then replaced by the timeout from each successful
     * resend.
     */
    private var timeout = ZERO
    /**
     * Seconds the user has to pick a contract, taken from the contracts response and read by
     * launchTimer.
     */
    private var contractsTimeout = ZERO
    /**
     * Filled by the contracts response before onRight is called, and read by the picker built in
     * setActionOnRight.
     */
    private var contractsList = emptyList<AuthContract>()
    private var contractsDialog: SelectContractDialog? = null
    /**
     * Assigned in onCreateView through resendCodeTimer, so it is initialised before onDestroyView
     * cancels it.
     */
    private lateinit var timerJob: Job
    private var contractsTimerJob: Job? = null
    /**
     * Remaining resend requests; it is decremented before the call, so a failed request also uses
     * one up.
     */
    internal var requestLimit = REQUEST_LIMIT
    private var dialog: BottomSheetLayout? = null
    private var enterAttempts = MAX_ENTER_ATTEMPTS

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSmsAuthBinding.inflate(inflater, container, false)
        // The activity toolbar is hidden because this screen has its own toolbar.
        mainActivity.hideToolbar(true)
        binding.toolbar.apply {
            title = getString(R.string.enter_by_phone)
            this@SplashSmsAuthFragment.setSystemBarPaddings(this, Inset.Top())
            setNavigationOnClickListener {
                mainActivity.onBackPressed()
            }
        }
        requireArguments().let {
            phone = it.getString("phone").toString()
            // Bundle.getInt returns 0 when the key is absent, so the timer then starts with a zero
            // timeout.
            timeout = it.getInt("timeout")

            binding.smsSentTv.text = getString(R.string.sent_by_sms_to, phone)
            resendCodeTimer(timeout)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pinCodeView: PinCodeView = binding.pinCodeView
        setUpPinCodeView(pinCodeView)
        setNextBtnClick(pinCodeView)
        val inputMethodManager =
            mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The focused view is read only when the posted block runs, 200 ms later, not at this
        // point.
        BaseApp.handler.postDelayed({
            inputMethodManager.showSoftInput(
                mainActivity.currentFocus, InputMethodManager.SHOW_IMPLICIT
            )
        }, 200L)
        binding.resendCodeTv.setOnClickListener {
            requestSms()
        }
    }

    /**метод для кнопки "далее"
     * @param pinCodeView - текущий контроллер ввода пин кода
     * проверяет, что код введен полностью и состоит из цифр, и отправляет запрос на получение контрактов;
     * если контрактов нет или он один, сразу выполняется вход
     */
    private fun setNextBtnClick(pinCodeView: PinCodeView) {
        binding.nextBtn.setOnClickListener {
            // An empty string passes this check, but the length comparison below still rejects it.
            fun isNumber(s: String): Boolean {
                for (element in s) {
                    if (!element.isDigit()) return false
                }

                return true


            }
            val number = isNumber(pinCodeView.currentPinCode)
            when (number) {
                false -> return@setOnClickListener
                else -> {
                    // Only a code that fills every pin cell is sent; a shorter code is ignored
                    // without any message.
                    if (pinCodeView.currentPinCode.length == pinCodeView.pinViews.size) {
                        viewModel.authGetContracts(
                            phone,
                            pinCodeView.currentPinCode
                        ) { status, any, message, code ->
                            when (status) {
                                Status.SUCCESS -> {
                                    // The SUCCESS payload of authGetContracts is assumed to be
                                    // AuthContracts; any other type throws here.
                                    val auth = any as AuthContracts
                                    contractsList = auth.contracts.toList()
                                    contractsTimeout = auth.timeout
                                    if (contractsList.isEmpty()) {
                                        authAndNavigate(pinCodeView.currentPinCode, null)
                                    } else {
                                        //если одно, то автоматом входим в аккаунт
                                        if (contractsList.size == 1) {
                                            authAndNavigate(
                                                pinCodeView.currentPinCode,
                                                contractsList.first().id
                                            )
                                        } else {
                                            //если много, то открываем диалоговое окно выбора адреса
                                            pinCodeView.onRight()
                                            // Starts the picker deadline, e.g. contractsTimeout 60
                                            // gives 60000 ms before the expiry dialog appears.
                                            launchTimer()
                                        }
                                    }
                                }
                                Status.ERROR -> {
                                    // Every ERROR counts as a failed attempt, whatever the cause.
                                    enterAttempts--
                                    if(enterAttempts == 0){
                                        pinCodeView.onOverflow()
                                    }else{
                                        pinCodeView.onWrong()
                                    }
                                }
                                // LOADING is ignored here, so no wait indicator is shown while
                                // contracts load.
                                Status.LOADING -> {

                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /** метод, вызываемый при инициализации пин кода,
     * здесь реализованы методы, вызываемые при успехе, ошибке и при исчерпании авторизационных запросов
     * @param pinCodeView - текущий контроллер ввода пин кода
     */
    private fun setUpPinCodeView(pinCodeView: PinCodeView) {
        pinCodeView.apply {
            // The picker is built from contractsList as it stands when onRight fires; the chosen
            // id goes to authAndNavigate, and the dialog is then dismissed.
            setActionOnRight {
                contractsDialog = SelectContractDialog({
                    authAndNavigate(currentPinCode, it)
                    contractsDialog?.dismiss()
                }, contractsList)
                contractsDialog?.show(childFragmentManager, null)

            }
            setActionOnWrong {
                animateWrongPinCode()
                binding.wrongCodeMessage.text = getString(R.string.wrong_pin)
                binding.wrongCodeMessage.visibility = View.VISIBLE
            }
            // Hides resend and disables next, so no further code can be entered or requested from
            // this screen.
            setActionOnOverflow{
                animateWrongPinCode()
                binding.wrongCodeMessage.text = getString(R.string.wrong_pin_limit_reached)
                binding.wrongCodeMessage.visibility = View.VISIBLE
                binding.resendCodeTv.visibility = View.GONE
                binding.nextBtn.isEnabled = false
            }
        }
    }
    /** создание таймера
     * @param timeout время в секундах
     * делает кнопку "далее" активной, а [binding.resendCodeTv] неактивной
     * и запускает таймер [resendCodeTimerCoroutine]
     */
    private fun resendCodeTimer(timeout: Int) {

        // Each start of the timer re-enables next, even after the overflow state had disabled it.
        binding.nextBtn.isEnabled = true
        binding.resendCodeTv.isEnabled = false
        binding.resendCodeTv.alpha = 0.5f
        // Runs in the fragment's lifecycleScope, not the view's, so onDestroyView has to cancel it
        // itself.
        timerJob = lifecycleScope.launch {
            resendCodeTimerCoroutine(timeout, this@SplashSmsAuthFragment)
        }

    }

    /** метод, повторно отправляющий запрос на отправку смс,
     * если истек лимит запросов на отправку смс, метод ничего не делает
     * если повторный запрос был успешен, вызывается метод [resendCodeTimer]
     * если запрос неуспешен, отображается BottomDialog с сообщением об ошибке
     */
    private fun requestSms() {
        // Once five requests have been made, further taps on resend do nothing.
        if (requestLimit == 0) return
        requestLimit--
        val id = viewModel.currentCountry.id //id выбранной страны
        // On success the new timeout restarts the timer; on error the server message is shown in a
        // dialog.
        viewModel.authSMSRequest(phone, id) { status, any, message, code ->
            when (status) {
                Status.SUCCESS -> {
                    val smsRequest =
                        any as SMSrequest //получение данных об успешности запроса и времени жизни кода
                    timeout = smsRequest.data.timeout //обновление таймаута
                    resendCodeTimer(timeout)
                }
                Status.ERROR -> {
                    val textDialog = BottomSheetLayout.createTextDialog(
                        requireContext(),
                        getString(R.string.error),
                        message,
                        { dialog -> dialog.dismiss() },
                        getString(R.string.ok),
                        null
                    )
                    textDialog.show(childFragmentManager, null)
                }
                else -> {}
            }
        }
    }

    /** метод авторизации
     * если авторизация успешна, через [UserManager] ищется провайдер пользователя;
     * если он найден, применяется его цветовая тема.
     * Затем происходит переход на главный экран и регистрация устройства для push-уведомлений.
     * если авторизация неуспешна, форматирует сообщение и отображает его в [BottomSheetLayout]
     */
    private fun authAndNavigate(pinCode: String, contractID: Int?) {

            // contractID is null when the contracts list was empty; otherwise it is the single or
            // chosen contract id.
            viewModel.authSmsApply(
                phone, pinCode, contractID
            ) { status, any, message, code ->
                when (status) {
                    Status.SUCCESS -> {
                        //если авторизация успешна
                        mainActivity.showWait(false)
                        // The SUCCESS payload is assumed to be UserModel.
                        val user = any as UserModel
                        // Theme, navigation and push registration run in this order on the main
                        // handler. The theme is set on the activity before the main screen is
                        // opened.
                        BaseApp.handler.post {
                            // When no provider is found for the login, currentTheme keeps its
                            // previous value.
                            if (UserManager.get()?.getProviderByUser(user.login) != null)
                                BaseApp.instance.currentTheme =
                                    UserManager.get()?.getProviderByUser(user.login)!!.colorTheme
                            activity?.setTheme(BaseApp.instance.currentTheme)
                            mainActivity.showWait(false)
                            navigateToMainFragment()
                            PushUtils.registerDevice(BaseApp.instance)
                        }
                    }
                    Status.ERROR -> {
                        //если авторизация неуспешна
                        mainActivity.showWait(false)
                        // The picker is closed first so the error dialog is not stacked under it.
                        contractsDialog?.dismiss()
                        val errorMessage = when (code) {
                            // A 500 code is shown as a connection error; any other code shows the
                            // server message.
                            500 -> getString(R.string.connection_error)
                            else -> message
                        }
                        BottomSheetLayout.createTextDialog(
                            requireContext(),
                            getString(R.string.error),
                            errorMessage,
                            { dialog -> dialog.dismiss() },
                            getString(R.string.ok),
                            null
                        ).show(childFragmentManager, null)
                    }
                    Status.LOADING -> {
                        // The wait indicator shown here is hidden again in both the SUCCESS and
                        // ERROR branches.
                        mainActivity.showWait(true)
                    }
                }
            }

    }

    /** метод для запуска таймера
     * по истечении времени выбора контракта показывает диалог и возвращает на экран ввода аккаунта
     */
    private fun launchTimer() {
        // Cancelling the previous job keeps repeated picker openings from stacking several expiry
        // dialogs.
        contractsTimerJob?.cancel()
        // Tied to the view lifecycle, so the job is cancelled when the view is destroyed.
        contractsTimerJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(contractsTimeout * 1000L)
            dialog = BottomSheetLayout.createTextDialog(
                requireContext(),
                getString(R.string.time_is_up),
                getString(R.string.auth_expired_message),
                { dialog ->
                    dialog.dismiss()
                    navigateBackToSplashEnterAcc()
                },
                getString(R.string.ok), null
            )
            // The dialog cannot be dismissed by back or an outside tap, so only OK closes it and
            // returns to account entry.
            dialog?.isCancelable = false
            dialog?.show(childFragmentManager, null)
        }
    }

    /** метод для анимации неверного пин кода,
     * объединяет анимации для [PinCodeView], [binding.wrongCodeMessage], [binding.resendCodeTv]
     * в набор последовательно идущих анимаций,
     * непосредственно запускает отрисовку анимации
     */
    private fun animateWrongPinCode() {
        val animatorSet = AnimatorSet()

        fun animateBounce(element: View) {
            // Each call chains only its own two animators. Calls for different views are not
            // linked, so all three views start their shake together.
            animatorSet.playSequentially(
                ObjectAnimator.ofFloat(element, "translationX", 0f, 25f),
                ObjectAnimator.ofFloat(element, "translationX", 25f, 0f),
            )
        }

        animateBounce(binding.pinCodeView)
        animateBounce(binding.wrongCodeMessage)
        animateBounce(binding.resendCodeTv)
        animatorSet.apply {
            // The set's duration is applied to each child animator, so each half of a shake lasts
            // 70 ms and a full shake about 140 ms.
            duration = 70
            interpolator = BounceInterpolator()
        }
        animatorSet.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The job outlives the view in the fragment's scope, so it is stopped here together with
        // the binding.
        timerJob.cancel()
    }
}

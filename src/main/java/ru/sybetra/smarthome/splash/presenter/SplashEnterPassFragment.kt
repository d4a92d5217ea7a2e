/*
 * Signs in by login and password. The login may be prefilled from the arguments, and both fields
 * must hold text. The view model's auth call then runs with the wait indicator shown. Results are
 * posted to the app's handler, which hides the indicator first and skips the rest if the view is
 * gone. Success registers the device for push and opens the main screen.
 */
package ru.sybetra.smarthome.splash.presenter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentSplashEnterPassBinding
import ru.sybetra.smarthome.navigateToMainFragment
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.push.PushUtils
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel

/** Sign-in by login and password; on success the main screen opens with the signed-in login. */
class SplashEnterPassFragment : BaseFragment(R.layout.fragment_splash_enter_pass) {

    private val binding by FragmentViewBindingDelegate(FragmentSplashEnterPassBinding::class.java, this)
    private val viewModel: SplashViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.showBackButton(true)
        // A missing login argument, or one holding the literal text "null", leaves the field
        // empty.
        arguments?.getString("login")?.takeIf { it != "null" }?.let { binding.loginEt.setText(it) }
        binding.enterBtn.setOnClickListener { signIn() }
    }

    private fun signIn() {
        // Only the login is trimmed; the password is sent as typed.
        val login = binding.loginEt.text.toString().trim()
        val password = binding.passwordEt.text.toString()
        if (login.isEmpty() || password.isEmpty()) {
            showError(getString(R.string.empty_logpass))
            return
        }
        mainActivity?.showWait(true)
        viewModel.authByLogin(login, password, object : Callback.UserAuthResult {
            override fun OnSuccess(user: UserModel) {
                BaseApp.handler.post {
                    mainActivity?.showWait(false)
                    // The wait indicator is hidden before this check, so it is turned off even
                    // when the view is gone.
                    if (view == null) return@post
                    PushUtils.registerDevice(BaseApp.instance)
                    navigateToMainFragment()
                }
            }

            override fun OnFail(code: Int, cause: String?) {
                BaseApp.handler.post {
                    mainActivity?.showWait(false)
                    if (view == null) return@post
                    // Any code from 400 to 499, such as 401, shows the wrong-credentials text.
                    // Other codes show the returned cause, or the generic text when the cause is
                    // null.
                    showError(if (code in 400..499) getString(R.string.login_pass_wrong) else cause)
                }
            }
        })
    }

    private fun showError(message: String?) {
        if (view == null) return
        binding.errorTv.text = message ?: getString(R.string.title_something_wrong)
        binding.errorTv.visibility = View.VISIBLE
    }
}

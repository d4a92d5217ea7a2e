/*
 * Shows the about-app screen with a version line, the provider logo, an offices row and a
 * user-agreement link. onViewCreated first fills the views from ProfileViewModel's provider, then
 * attaches click handlers. The view model comes from viewModels(), so it is scoped to this
 * fragment.
 */
package ru.sybetra.smarthome.profile.about_app

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentAboutAppBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.loadImage
import ru.sybetra.smarthome.helpers.extension.openLink
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.profile.profile.presenter.viewModel.ProfileViewModel
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.navigateToOffice

class AboutAppFragment : BaseFragment(R.layout.fragment_about_app) {
    private val binding by FragmentViewBindingDelegate(FragmentAboutAppBinding::class.java, this)
    private val profileViewModel: ProfileViewModel by viewModels()

    override fun setRuntimePadding(): Unit = with(binding) {
        setSystemBarPaddings(toolbar)
        // clipToPadding is turned off so the scroll content can draw into the bottom inset padding
        // instead of being cut off above it.
        setSystemBarPaddings(svAboutApp.apply { clipToPadding = false }, Inset.Bottom())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
    }

    private fun initViews() = with(binding) {
        // The version is a fixed literal passed as the format argument of app_vers.
        tvAppVersion.text = getString(R.string.app_vers, "3.0.87")
        // With no provider, no logo is loaded and lbOffices keeps the visibility set in the
        // layout.
        profileViewModel.provider?.let { provider ->
            ivLogo.loadImage(provider.logoUrl, true)

            // The row shows only when contacts is non-empty and the default contact has offices.
            // For example, contacts present but defaultContact null gives null offices, which
            // isNullOrEmpty treats as empty, so the row is hidden.
            lbOffices.isVisible = !provider.contacts.isNullOrEmpty() && !provider.defaultContact?.offices.isNullOrEmpty()
        }
    }

    private fun initListeners() {
        binding.apply {
            toolbar.setOnBackButtonClickListener { popUp() }
            lbOffices.setOnClickListener { navigateToOffice() }
            lbUserAgreement.setOnClickListener {
                "https://provider.example/legal/user_agreement.html".openLink(requireContext())
            }
        }
    }
}

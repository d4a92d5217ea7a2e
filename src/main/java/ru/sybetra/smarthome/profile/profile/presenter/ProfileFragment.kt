/*
 * Shows the profile screen for the active user. Each non-null user emitted by the user manager is
 * stored in the view model with its provider, and the screen is then filled in: contract,
 * notification badge, provider links and logo, and click handlers. A promo banner is collected
 * from the view model's flow while the view is started. It is shown when a model arrives and
 * hidden on null. Logout goes through a bottom sheet, and success or error alike clears sibling
 * fragments and activity view models before navigating to the splash screen.
 */
package ru.sybetra.smarthome.profile.profile.presenter

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.Constants
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.BottomDialogLogoutBinding
import ru.sybetra.smarthome.databinding.FragmentProfileBinding
import ru.sybetra.smarthome.helpers.MainAppActions
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.loadImage
import ru.sybetra.smarthome.helpers.extension.openLink
import ru.sybetra.smarthome.helpers.extension.openTelegaLink
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.navigateToAboutApp
import ru.sybetra.smarthome.navigateToBalance
import ru.sybetra.smarthome.navigateToInvoicesListFragment
import ru.sybetra.smarthome.navigateToNotification
import ru.sybetra.smarthome.navigateToSettings
import ru.sybetra.smarthome.navigateToSplash
import ru.sybetra.smarthome.profile.feedback.presenter.FeedbackBottomFragment
import ru.sybetra.smarthome.profile.notification.presenter.NotificationBaseFragment
import ru.sybetra.smarthome.profile.profile.model.ProfileBannerModel
import ru.sybetra.smarthome.profile.profile.presenter.viewModel.ProfileViewModel
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.views.BottomSheetLayout

/**
 * Implements the preference listener itself so it can register and unregister this same instance
 * around the view's lifetime.
 */
class ProfileFragment : BaseFragment(R.layout.fragment_profile), SharedPreferences.OnSharedPreferenceChangeListener {
    private val binding by FragmentViewBindingDelegate(FragmentProfileBinding::class.java, this)
    /**
     * Scoped to this fragment; holds the user, provider and banner flow that the methods below
     * read.
     */
    private val profileViewModel by viewModels<ProfileViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle; null emissions are ignored, and each non-null user reruns
        // configureViews and initListeners so visibility and handlers follow the latest user and
        // provider.
        UserManager.get()?.activeUserLD?.observe(viewLifecycleOwner) { user ->
            user?.also {
                profileViewModel.user = it
                // May be null when no provider matches the login; the provider-dependent rows then
                // keep their current state.
                profileViewModel.provider = UserManager.get()?.getProviderByUser(it.login)
                configureViews()
                initListeners()
            }
        }

        // Runs before any user arrives, so settings, support, about and logout already respond
        // while the provider is still null.
        initListeners()
        initObservers()
    }

    /**
     * Pads only the toolbar container for the system bars.
     */
    override fun setRuntimePadding() {
        setSystemBarPaddings(
            fragment = this,
            container = binding.clToolbarContainer
        )
    }

    private fun configureViews() {
        profileViewModel.user?.also {
            binding.tvContract.text = it.login
        }
        initNotificationButton()

        initProviderInfo()
    }

    private fun initProviderInfo() {
        // Does nothing while provider is null.
        profileViewModel.provider?.also { provider ->
            binding.llFacebook.visibility = if (provider.soc_fb.isNullOrEmpty())
                    View.GONE else View.VISIBLE
            binding.llVk.visibility = if (provider.soc_vk.isNullOrEmpty())
                    View.GONE else View.VISIBLE
            binding.llLdin.visibility = if (provider.soc_ldin.isNullOrEmpty())
                    View.GONE else View.VISIBLE
            binding.llSite.visibility = if (provider.site.isNullOrEmpty())
                    View.GONE else View.VISIBLE
            binding.llOk.visibility = if (provider.soc_ok.isNullOrEmpty())
                    View.GONE else View.VISIBLE
            binding.llTelegram.visibility = if (provider.soc_telegram.isNullOrEmpty())
                    View.GONE else View.VISIBLE
            // Vacancies stay hidden for every provider, and the invoices row follows
            // isPaymentEnabled alone.
            binding.llVacancies.visibility = View.GONE
            binding.lbInvoicesPayment.visibility = if (provider.isPaymentEnabled) View.VISIBLE else View.GONE

            binding.ivLogo.loadImage(provider.logoUrl, true)
        }
    }

    private fun initListeners() {
        // Hidden by default; only a provider whose id is in SYBETRA_PROVIDERS shows it.
        binding.btnDeta2il.visibility = View.GONE

        // Branch order matters: the null check comes first, so the !! in the second branch is only
        // reached with a provider present. Only a provider id in SYBETRA_PROVIDERS gets the
        // balance click handler and a visible button.
        when {
            profileViewModel.provider == null -> binding.btnDeta2il.visibility = View.GONE
            profileViewModel.provider!!.id in Constants.SYBETRA_PROVIDERS -> {
                binding.mbDetail.setOnClickListener { navigateToBalance(
                    this, null, null
                ) }
                binding.btnDeta2il.visibility = View.VISIBLE
            }
            else -> binding.btnDeta2il.visibility = View.GONE
        }

        binding.lbSetting.setOnClickListener { navigateToSettings(this) }

        binding.lbInvoicesPayment.setOnClickListener { navigateToInvoicesListFragment(fragment = this) }

        // The devices row is hidden regardless of provider.
        MapUtils.gone(binding.lbDevices)
        binding.lbNotification.setOnClickListener { navigateToNotification(this) }

        binding.lbSupport.setOnClickListener {
            FeedbackBottomFragment.getInstance().show(childFragmentManager, FeedbackBottomFragment::class.java.name)
        }

        // The questions row is only made visible here; for other providers it keeps whatever
        // visibility it already had.
        if(profileViewModel.provider != null)
            if (profileViewModel.provider!!.id in Constants.SYBETRA_PROVIDERS){
                binding.lbQuestionsAboutSmartHome.visibility = View.VISIBLE
                binding.lbQuestionsAboutSmartHome.setOnClickListener {
                    openLink(QUESTIONS_ABOUT_SMART_HOME_LINK, requireContext())
                }
            }

        binding.lbAbout.setOnClickListener { navigateToAboutApp(this) }
        binding.mbLogout.setOnClickListener { showLogoutDialog() }

        // Each handler reads the provider at click time, so it uses the latest provider; a null
        // field makes the click a no-op. Telegram links go through openTelegaLink instead of
        // openLink.
        binding.tvVk.setOnClickListener { profileViewModel.provider?.soc_vk?.also { openLink(it, requireContext()) } }
        binding.tvLdin.setOnClickListener { profileViewModel.provider?.soc_ldin?.also { openLink(it, requireContext()) } }
        binding.tvFacebook.setOnClickListener { profileViewModel.provider?.soc_fb?.also { openLink(it, requireContext()) } }
        binding.tvSite.setOnClickListener { profileViewModel.provider?.site?.also { openLink(it, requireContext()) } }
        binding.tvOk.setOnClickListener { profileViewModel.provider?.soc_ok?.also { openLink(it, requireContext()) } }
        binding.tvTelegram.setOnClickListener { profileViewModel.provider?.soc_telegram?.also { openTelegaLink(it, requireContext()) } }

        // Paired with the unregister in onDestroyView.
        BaseApp.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    private fun initObservers() {
        // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it
        // on return; the view's scope ends it at onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeBanner()
            }
        }
    }

    private suspend fun observeBanner() {
        // A null model hides the banner container, and a non-null one fills and shows it.
        profileViewModel.bannerFlow.collect { profileBannerModel ->
            profileBannerModel?.run {
                initBanner(profileBannerModel)
            } ?: hide(binding.flPromoBanner)
        }
    }

    private fun initBanner(bannerModel: ProfileBannerModel) {
        with(binding) {
            tvPromoTitle.text = bannerModel.title
            setBannerImage(ivPromoBackground, bannerModel.imageUrl)
            show(flPromoBanner)

            // The handler captures this model, so a later emission replaces both content and
            // target.
            flPromoBanner.setOnClickListener { openBannerWebPage(bannerModel) }
        }
    }

    private fun openBannerWebPage(bannerModel: ProfileBannerModel) {
        val webPageUrl = bannerModel.webPageUrl

        // An empty URL gives a toast and a log entry instead of launching; otherwise the page
        // opens in a custom tab.
        if (webPageUrl.isEmpty()) {
            UtilsUI.coolToast(getString(R.string.error_getting_url))
            Utils.printError("-- openBannerWebPage -- Ошибка получения URL")
        } else {
            CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(webPageUrl))
        }
    }

    private fun setBannerImage(imageView: ImageView, imageUrl: String?) {
        // A null URL leaves the view's current image untouched.
        imageUrl ?: return

        // Caches the fetched source data on disk but bypasses the memory cache.
        Glide.with(imageView)
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .skipMemoryCache(true)
            .into(imageView)
    }

//region   Logout bottomSheet
    private fun showLogoutDialog() {
        // This local binding shadows the fragment's binding, so inside this method it refers to
        // the dialog's views.
        val binding = BottomDialogLogoutBinding.inflate(layoutInflater)
        val layout = BottomSheetLayout(binding.root)
        binding.ivClose.setOnClickListener { layout.dismiss() }
        binding.mbCancel.setOnClickListener { layout.dismiss() }
        binding.mbLogout.setOnClickListener {
            (requireActivity() as MainActivity).showWait(true)
            // Passes whether the delete checkbox is ticked; the returned LiveData is observed on
            // the view lifecycle.
            profileViewModel.logout(binding.cbDelete.isChecked).observe(viewLifecycleOwner) { task ->

                when (task.status) {
                    Status.LOADING -> {
                        (requireActivity() as MainAppActions).showWait(true)
                    }

                    // The success and error branches end the same way: the dialog closes, the
                    // stack is cleared and the user lands on the splash screen.
                    Status.SUCCESS -> {
                        (requireActivity() as MainAppActions).showWait(false)
                        layout.dismiss()
                        clearStack()
                        navigateToSplash()
                    }

                    Status.ERROR -> {
                        (requireActivity() as MainAppActions).showWait(false)
                        layout.dismiss()
                        clearStack()
                        navigateToSplash()
                    }
                }
            }
        }
        layout.show(childFragmentManager, null)
    }
//endregion

//region   Costil Stack Clean
    private fun clearStack() {
        // Removes every fragment of the parent manager except the NavHostFragment, each in its own
        // transaction.
        val fragmentList = parentFragmentManager.fragments
        for (fragment in fragmentList)
            if (fragment !is NavHostFragment)
                parentFragmentManager.beginTransaction().remove(fragment).commit()

        // Clears every view model held by the activity, so activity-scoped view models are created
        // anew on next access.
        requireActivity().viewModelStore.clear()
    }
//endregion

//region   Notificarion
    private fun initNotificationButton() {
        // Sets the badge from NotificationBaseFragment's unread count.
        binding.lbNotification.setCount(NotificationBaseFragment.getUnReadableCount())
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Kotlin's equals on a nullable String returns false for a null key, so only changes to
        // "info_messages" refresh the badge.
        if (key.equals("info_messages"))
            initNotificationButton()
    }
//endregion

    override fun onDestroyView() {
        // Unregisters before super so no callback reaches this fragment after its view is gone.
        BaseApp.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroyView()
    }

    companion object {
        private const val QUESTIONS_ABOUT_SMART_HOME_LINK = "https://provider.example/pages/instrukciya-umnyj-domofon/"
    }
}

/*
 * Shows one of three mutually exclusive contact panels, picked from the navigation arguments, and
 * wires the toolbar and contact buttons to navigation and external intents. onViewCreated runs
 * initViews and then initListeners, and both rely on args supplied by the navigation destination.
 * The panel choice and the call button both use the same phone argument.
 */
package ru.sybetra.smarthome.access.intercom.addIntercom.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentAccessSybetraContactsBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.helpers.extension.show

class SybetraContactsFragment : BaseFragment(R.layout.fragment_access_sybetra_contacts) {
    /**
     * The binding is obtained through the delegate from the fragment's view, so it is only usable
     * between view creation and view destruction.
     */
    private val binding by FragmentViewBindingDelegate(FragmentAccessSybetraContactsBinding::class.java, this)
    val args: SybetraContactsFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
    }

    /**
     * The toolbar takes the system bar padding, while the root receives only the bottom inset so
     * its content clears the navigation bar.
     */
    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.toolbar)
        setSystemBarPaddings(binding.root, Inset.Bottom())
    }

    private fun initViews() {
        // Each branch shows exactly one panel and hides the other two, so exactly one panel is
        // visible whatever the layout's initial visibility.
        when (checkScreenType()) {
            ScreenType.SYBETRA -> {
                binding.clSybetra.show()
                binding.llProvider.hide()
                binding.llHouseNotConnected.hide()
            }

            ScreenType.PROVIDER -> {
                binding.llProvider.show()
                binding.clSybetra.hide()
                binding.llHouseNotConnected.hide()
            }

            ScreenType.NO_SERVICES -> {
                binding.llHouseNotConnected.show()
                binding.clSybetra.hide()
                binding.llProvider.hide()
            }
        }
    }

    private fun initListeners() {
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        binding.mbVk.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(SYBETRA_VK)))
        }

        binding.mbTelegram.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(SYBETRA_TELEGRAM)))
        }

        // The call button does nothing when the phone argument is null; otherwise the number goes
        // into a tel: URI with ACTION_VIEW, which opens the dialer rather than placing the call.
        binding.mbCall.setOnClickListener {
            args.phone?.let { phone ->
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("tel:$phone"))
                )
            }
        }
    }

    private enum class ScreenType {
        SYBETRA, PROVIDER, NO_SERVICES
    }

    // The company's own support numbers mean the house is served directly, any other number belongs to a provider
    private fun checkScreenType(): ScreenType {
        // Example: hasSybetraOrProvider true and phone equal to SYBETRA_PHONE_SECOND gives SYBETRA;
        // true with any other phone, including null, gives PROVIDER; false gives NO_SERVICES
        // whatever the phone is.
        return if (args.hasSybetraOrProvider) {
            if (args.phone == SYBETRA_PHONE || args.phone == SYBETRA_PHONE_SECOND) ScreenType.SYBETRA
            else ScreenType.PROVIDER
        } else ScreenType.NO_SERVICES
    }

    companion object {
        const val SYBETRA_VK = "https://vk.com/im?sel=-1000000"
        const val SYBETRA_TELEGRAM = "https://t.me/Example_ChatBot"
        const val SYBETRA_PHONE = "01234"
        const val SYBETRA_PHONE_SECOND = "+70000000000"
    }
}

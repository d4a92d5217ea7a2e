package ru.sybetra.smarthome

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.sybetra.authmodule.UserManager

/** Opens the about-app screen. */
fun navigateToAboutApp(fragment: Fragment) {
    fragment.findMasterNavController().navigate(NavMainDirections.actionGlobalAboutAppFragment())
}

/** Opens the provider's offices. */
fun Fragment.navigateToOffice() {
    findMasterNavController().navigate(NavMainDirections.actionGlobalOfficeFragment())
}

/**
 * Opens the city picker with the city now chosen ("city"); the picker answers with the fragment
 * result "response_city" holding "id_city".
 */
fun navigateToCities(fragment: Fragment, city: String) {
    fragment.findMasterNavController()
        .navigateWithArgs(NavMainDirections.actionGlobalCityFragment(), bundleOf("city" to city))
}

/** Opens the app settings. */
fun navigateToSettings(fragment: Fragment) {
    fragment.findMasterNavController().navigate(NavMainDirections.actionGlobalAllSettingsFragment())
}

/** Opens the list of invoices to pay. */
fun Fragment.navigateToInvoicesListFragment(fragment: Fragment = this) {
    fragment.findMasterNavController().navigate(NavMainDirections.actionGlobalInvoicesListFragment())
}

/**
 * Opens the balance and services screen, made current for billing contract [contractId] when one
 * is given; [billingId] goes along as argument "billingId".
 */
fun Fragment.navigateToBalance(contractId: Int?, billingId: String?) {
    contractId?.let { UserManager.get()?.setCurrentBillingContract(it) }
    findMasterNavController().navigateWithArgs(
        NavMainDirections.actionGlobalContractBalanceFragment(),
        bundleOf("billingId" to billingId)
    )
}

/** [navigateToBalance] for [fragment]. */
@JvmName("navigateToBalanceFrom")
fun navigateToBalance(fragment: Fragment, contractId: Int?, billingId: String?) {
    fragment.navigateToBalance(contractId, billingId)
}

package ru.sybetra.smarthome

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import ru.sybetra.smarthome.splash.presenter.SelectAccountFragmentDirections
import ru.sybetra.smarthome.splash.presenter.SplashFragmentDirections

/** Back to the splash screen with the whole nav_main stack cleared (logout, relogin). */
fun Fragment.navigateToSplash() {
    findMasterNavController().navigate(NavMainDirections.actionGlobalSplashFragment2())
}

/**
 * Opens account entry: from the account list ([fromAccountList], the "add" row) so that back
 * returns to the list, otherwise from the splash screen, which is left off the stack.
 */
fun Fragment.navigateToSplashEnterAcc(fromAccountList: Boolean, fragment: Fragment) {
    if (fromAccountList) {
        fragment.findNavController()
            .navigate(SelectAccountFragmentDirections.actionSelectAccountFragmentToSplashEnterAccFragment())
    } else {
        fragment.findNavController().navigate(
            SplashFragmentDirections.actionSplashFragmentToSplashEnterAccFragment(),
            navOptions { popUpTo(R.id.splashFragment) { inclusive = true } }
        )
    }
}

/** Opens the list of stored accounts from the splash screen, which is left off the stack. */
fun Fragment.navigateToSelectAccSplash() {
    findNavController().navigate(
        SplashFragmentDirections.actionSplashFragmentToSelectAccountFragment(),
        navOptions { popUpTo(R.id.splashFragment) { inclusive = true } }
    )
}

/** Returns to account entry, dropping the sign-in screens opened from it. */
fun Fragment.navigateBackToSplashEnterAcc() {
    findNavController().popBackStack(R.id.splashEnterAccFragment, false)
}
